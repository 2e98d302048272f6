/*
 * Holds nine independent String fields, each with one getter and one setter that pass the value
 * through unchanged; no field depends on another, so the setters can be called in any order. Every
 * field starts null and no method parses the text, so a caller that needs a number or flag from it
 * must convert it itself.
 */
package mn.skytel.selfcare.model;

public class UpPackage
{

    /**
     * Kept as text like the others; nothing here limits it to a fixed set of values.
     */
    private String type;
    private String channel;
    private String content;
    private String internet;
    private String ip76;
    private String mongoldoo;
    private String movie;
    private String skygo;
    private String svod;

    public String getType() {
        return type;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getInternet() {
        return internet;
    }

    public String getIp76() {
        return ip76;
    }

    public String getMongoldoo() {
        return mongoldoo;
    }

    public String getMovie() {
        return movie;
    }

    public String getSkygo() {
        return skygo;
    }

    public String getSvod() {
        return svod;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public void setIp76(String ip76) {
        this.ip76 = ip76;
    }

    public void setMongoldoo(String mongoldoo) {
        this.mongoldoo = mongoldoo;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public void setSkygo(String skygo) {
        this.skygo = skygo;
    }

    public void setSvod(String svod) {
        this.svod = svod;
    }
}
