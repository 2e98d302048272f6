/*
 * Holds a reply made up of a balance, the qr field, a URL, an integer error code and a message,
 * all read and written through plain getters and setters.
 */
package mn.skytel.selfcare.model;

public class QpaySkymedia {
    private String balance;
    private String qr;
    private String url;
    /**
     * A primitive int, so it reads 0 when never set, and a caller cannot tell an unset code from a
     * real 0.
     */
    private int errorCode;
    private String message;

    public String getBalance() {
        return balance;
    }

    public String getQr() {
        return qr;
    }

    public String getUrl() {
        return url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
