/*
 * Holds eight text fields describing one package's contents, all stored and returned as given and
 * all null until set. There is no toString override, so printing an instance gives Object's
 * default class name and hash rather than the field values. Nothing here strips or escapes the
 * markup that content and service may carry.
 */
package mn.skytel.selfcare.model;

/**
 * What one package holds, per kind of content, as text to show. content and service may carry
 * HTML.
 */
public class TPPackage {
    private String channel;
    /**
     * Returned exactly as stored, so any HTML in it reaches the caller untouched.
     */
    private String content;
    private String internet;
    private String ip76;
    private String movie;
    private String service;
    private String skygo;
    private String svod;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public String getIp76() {
        return ip76;
    }

    public void setIp76(String ip76) {
        this.ip76 = ip76;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSkygo() {
        return skygo;
    }

    public void setSkygo(String skygo) {
        this.skygo = skygo;
    }

    public String getSvod() {
        return svod;
    }

    public void setSvod(String svod) {
        this.svod = svod;
    }
}
