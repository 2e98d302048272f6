/*
 * Mutable holder for one bill record: phone number, total price, bill id, print date, lottery, QR
 * code, end date and nuat. All are strings, stored and returned unchanged through plain accessors.
 */
package mn.skytel.selfcare.model;

public class NuatList {

    private String phoneNumber;
    /**
     * totalPrice and nuat are text, so arithmetic on them needs parsing by the caller, and no
     * relation between them is checked.
     */
    private String totalPrice;
    private String billID;
    private String vatPrintDate;
    private String lottery;
    /**
     * qrCode holds whatever string is supplied and is neither generated nor decoded here.
     */
    private String qrCode;
    /**
     * endDate and vatPrintDate are unparsed strings, so their format and order are whatever the
     * source provided.
     */
    private String endDate;
    private String nuat;

    public String getEndDate() {
        return endDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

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

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getNuat() {
        return nuat;
    }

    public void setNuat(String nuat) {
        this.nuat = nuat;
    }

    @Override
    public String toString() {
        // Each listed field is quoted, so a null value appears as 'null' inside quotes after the
        // NUAT label.
        return "NUAT{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", billID='" + billID + '\'' +
                ", vatPrintDate='" + vatPrintDate + '\'' +
                ", lottery='" + lottery + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", nuat='" + nuat + '\'' +
                '}';
    }
}
