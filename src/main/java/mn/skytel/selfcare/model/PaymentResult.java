package mn.skytel.selfcare.model;

import java.io.Serializable;

/**
 * How a submitted order is paid: type is the payment type ("bank" opens url in the bank's
 * web page). Serializable so that it can travel in an Intent.
 */
public class PaymentResult implements Serializable {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PaymentResult{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
