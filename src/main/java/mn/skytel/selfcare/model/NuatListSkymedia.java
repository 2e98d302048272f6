/*
 * Holds one bill record entirely as text, filled field by field through setters and read back
 * through getters, with a one-line toString for logs. Nothing is parsed or checked, so a price or
 * date keeps whatever form it arrived in, and a field never set stays null.
 */
package mn.skytel.selfcare.model;

public class NuatListSkymedia {
    private String billID;
    private String lottery;
    private String qrCode;
    /**
     * Text, not a number, so a caller must parse it before doing any arithmetic with it.
     */
    private String totalPrice;
    private String vatPrintDate;


    public String getTotalPrice() {
        return totalPrice;
    }

    public String getBillID() {
        return billID;
    }

    public String getVatPrintDate() {
        return vatPrintDate;
    }

    public String getLottery() {
        return lottery;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setVatPrintDate(String vatPrintDate) {
        this.vatPrintDate = vatPrintDate;
    }

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public String toString() {
        // Prints totalPrice first rather than in field order, and shows an unset field as the word
        // null inside quotes, e.g. totalPrice='null'.
        return "NUAT{" +
                "totalPrice='" + totalPrice + '\'' +
                ", billID='" + billID + '\'' +
                ", vatPrintDate='" + vatPrintDate + '\'' +
                ", lottery='" + lottery + '\'' +
                ", qrCode='" + qrCode + '\'' +
                '}';
    }
}
