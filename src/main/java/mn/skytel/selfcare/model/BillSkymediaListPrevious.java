/*
 * Holds the same 24 string fields and accessors as BillSkymediaList, but as a separate type with
 * no shared parent or conversion. The two are therefore not interchangeable, and a field added to
 * one does not appear in the other. All values are kept as unparsed strings that start null, so
 * callers format them and do any arithmetic themselves.
 */
package mn.skytel.selfcare.model;

public class BillSkymediaListPrevious {
    /**
     * Each amount is stored as the raw string it was set to; a blank or non-numeric value is
     * accepted here and fails only where a caller parses it.
     */
    private String monthlyfeeBill;
    private String balance;
    private String addvasamount;
    private String addStbAmt;
    private String addNetFee;
    private String devDisPrice;
    private String deviceMainPrice;
    private String devicePrice;
    private String devRefPrice;
    private String installFee;
    /**
     * This name is kept as written, and its getter and setter use the same spelling, so a rename
     * must change all three together.
     */
    private String ip76Balanc;
    private String mobileTvAmt;
    private String paidPrice;
    private String reducePckgAmt;
    private String contractSuspendPrice;
    private String serDisPrice;
    private String serRefPrice;
    private String vachAmt;
    private String vasAmt;
    private String vodAmt;
    /**
     * beginBalance, endBalance and balance are three separate fields, and none of them is derived
     * from another here.
     */
    private String beginBalance;
    private String deviceSuspendPrice;
    private String endBalance;
    private String monthlyInvoice;

    public String getBalance() {
        return balance;
    }

    /**
     * Setters assign the reference as given, with no validation, so null is allowed and simply
     * clears the field.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAddvasamount() {
        return addvasamount;
    }

    public void setAddvasamount(String addvasamount) {
        this.addvasamount = addvasamount;
    }

    /**
     * Getters below return exactly the stored string; if a field was never set, its getter returns
     * null.
     */
    public String getDevDisPrice() {
        return this.devDisPrice;
    }

    public String getAddStbAmt() {
        return this.addStbAmt;
    }

    public String getAddNetFee() {
        return this.addNetFee;
    }

    public String getDeviceMainPrice() {
        return this.deviceMainPrice;
    }

    public String getDevicePrice() {
        return this.devicePrice;
    }

    public String getDevRefPrice() {
        return this.devRefPrice;
    }

    public String getInstallFee() {
        return this.installFee;
    }

    public String getPaidPrice() {
        return this.paidPrice;
    }

    public String getIp76Balanc() {
        return this.ip76Balanc;
    }

    public String getMobileTvAmt() {
        return this.mobileTvAmt;
    }

    public String getReducePckgAmt() {
        return this.reducePckgAmt;
    }

    public String getContractSuspendPrice() {
        return this.contractSuspendPrice;
    }

    public String getSerDisPrice() {
        return this.serDisPrice;
    }

    public String getSerRefPrice() {
        return this.serRefPrice;
    }

    public String getVachAmt() {
        return this.vachAmt;
    }

    public String getVasAmt() {
        return this.vasAmt;
    }

    public String getVodAmt() {
        return this.vodAmt;
    }

    public String getBeginBalance() {
        return this.beginBalance;
    }

    public String getDeviceSuspendPrice() {
        return this.deviceSuspendPrice;
    }

    public String getEndBalance() {
        return this.endBalance;
    }

    public String getMonthlyfeeBill() {
        return this.monthlyfeeBill;
    }

    public String getMonthlyInvoice() {
        return this.monthlyInvoice;
    }

    /**
     * These setters use an underscore-suffixed parameter to tell it apart from the field; each
     * assigns only its own field and has no side effects.
     */
    public void setAddNetFee(String addNetFee_) {
        this.addNetFee = addNetFee_;
    }

    public void setAddStbAmt(String addStbAmt_) {
        this.addStbAmt = addStbAmt_;
    }

    public void setContractSuspendPrice(String contractSuspendPrice_) {
        this.contractSuspendPrice = contractSuspendPrice_;
    }

    public void setDevDisPrice(String devDisPrice_) {
        this.devDisPrice = devDisPrice_;
    }

    public void setDeviceMainPrice(String deviceMainPrice_) {
        this.deviceMainPrice = deviceMainPrice_;
    }

    public void setDevicePrice(String devicePrice_) {
        this.devicePrice = devicePrice_;
    }

    public void setDevRefPrice(String devRefPrice_) {
        this.devRefPrice = devRefPrice_;
    }

    public void setInstallFee(String installFee_) {
        this.installFee = installFee_;
    }

    public void setIp76Balanc(String ip76Balanc_) {
        this.ip76Balanc = ip76Balanc_;
    }

    public void setPaidPrice(String paidPrice_) {
        this.paidPrice = paidPrice_;
    }

    public void setMobileTvAmt(String mobileTvAmt_) {
        this.mobileTvAmt = mobileTvAmt_;
    }

    public void setDeviceSuspendPrice(String deviceSuspendPrice_) {
        this.deviceSuspendPrice = deviceSuspendPrice_;
    }

    public void setReducePckgAmt(String reducePckgAmt_) {
        this.reducePckgAmt = reducePckgAmt_;
    }

    public void setSerDisPrice(String serDisPrice_) {
        this.serDisPrice = serDisPrice_;
    }

    public void setSerRefPrice(String serRefPrice_) {
        this.serRefPrice = serRefPrice_;
    }

    public void setVachAmt(String vachAmt_) {
        this.vachAmt = vachAmt_;
    }

    public void setVasAmt(String vasAmt_) {
        this.vasAmt = vasAmt_;
    }

    public void setVodAmt(String vodAmt_) {
        this.vodAmt = vodAmt_;
    }

    public void setBeginBalance(String beginBalance_) {
        this.beginBalance = beginBalance_;
    }

    public void setEndBalance(String endBalance_) {
        this.endBalance = endBalance_;
    }

    public void setMonthlyfeeBill(String monthlyfeeBill_) {
        this.monthlyfeeBill = monthlyfeeBill_;
    }

    public void setMonthlyInvoice(String monthlyInvoice_) {
        this.monthlyInvoice = monthlyInvoice_;
    }
}
