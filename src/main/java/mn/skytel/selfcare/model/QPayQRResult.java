/*
 * Carries a QR code value, a URL and a tip message as strings, with a toString that quotes each
 * one for log output.
 */
package mn.skytel.selfcare.model;

public class QPayQRResult {

    private String QRCode;
    private String QRUrl;
    private String tipMsg;

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getQRUrl() {
        return QRUrl;
    }

    public void setQRUrl(String QRUrl) {
        this.QRUrl = QRUrl;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    @Override
    public String toString() {
        // An unset field prints as the word null inside quotes, e.g. QRUrl='null'.
        return "QPayQRResult{" +
                "QRCode='" + QRCode + '\'' +
                ", QRUrl='" + QRUrl + '\'' +
                ", tipMsg='" + tipMsg + '\'' +
                '}';
    }
}
