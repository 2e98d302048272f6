/*
 * Holds a tip_message and a url as strings, and the url is stored as given without being checked
 * or parsed.
 */
package mn.skytel.selfcare.model;

public class LendQRResult {
    private String tip_message;
    private String url;

    public String getTip_message() {
        return tip_message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTip_message(String tip_message) {
        this.tip_message = tip_message;
    }
}
