/*
 * Describes one SIM entry with its ICCID, QR code, country, status, price, day count, expiry and
 * remaining versus total amount. All of these are held as Strings behind plain getters and
 * setters.
 */
package mn.skytel.selfcare.activity.Airolo.Lists;

public class ModelSims {
    private String price;
    private String day;
    private String status;
    private String countryName;
    /**
     * Kept as the raw text received. No date parsing happens here, so comparing expiry times needs
     * a conversion first.
     */
    private String expiredAt;
    private String iccid;
    private String qrCode;
    /**
     * remain and total are both text, so a ratio such as remain over total needs each value parsed
     * first.
     */
    private String remain;
    /**
     * Spelled countryID here, unlike countryId in ModelPackage and ModelPackageObject, so code
     * that moves a country id between these classes must use getCountryID and setCountryID.
     */
    private String countryID;
    private String total;

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getPrice() {
        return price;
    }

    public String getDay() {
        return day;
    }

    public String getStatus() {
        return status;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public String getIccid() {
        return iccid;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getRemain() {
        return remain;
    }

    public String getTotal() {
        return total;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
