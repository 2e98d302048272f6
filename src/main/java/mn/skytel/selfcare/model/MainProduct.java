/*
 * Describes a main product: monthly fee, tariff and remaining-usage lists, prepaid, youth and
 * WCDMA flags, a product code, a state string and a NewQuotas block. All values are set
 * independently through setters, and nothing here derives one value from another.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class MainProduct {

    private long monthlyFee;
    /**
     * Both lists are stored by reference and stay null until their setters are called.
     */
    private List<Tariff> tariffList;
    private List<UsageRemain> usageRemainList;
    /**
     * The boolean flags all default to false until set.
     */
    private boolean isPrepaid;
    private boolean isYouth;

    private boolean isWcdma;
    private String prodCode;
    private String state;

    public boolean isWcdma() {
        return isWcdma;
    }

    /**
     * setWcdma and setIsWcdma both write the same field, so either bean-style name fills isWcdma.
     */
    public void setWcdma(boolean wcdma) {
        isWcdma = wcdma;
    }

    public void setIsWcdma(boolean wcdma) {
        isWcdma = wcdma;
    }

    public long getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(long monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public List<Tariff> getTariffList() {
        return tariffList;
    }

    public void setTariffList(List<Tariff> tariffList) {
        this.tariffList = tariffList;
    }

    public List<UsageRemain> getUsageRemainList() {
        return usageRemainList;
    }

    public void setUsageRemainList(List<UsageRemain> usageRemainList) {
        this.usageRemainList = usageRemainList;
    }

    public boolean isYouth() {
        return isYouth;
    }

    public void setYouth(boolean youth) {
        isYouth = youth;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isPrepaid() {
        return isPrepaid;
    }

    public void setPrepaid(boolean prepaid) {
        isPrepaid = prepaid;
    }

    /**
     * newQuotas is declared after the accessors but is an ordinary field that stays null until
     * setNewQuotas is called.
     */
    private NewQuotas newQuotas;

    public NewQuotas getNewQuotas() {
        return newQuotas;
    }

    public void setNewQuotas(NewQuotas newQuotas) {
        this.newQuotas = newQuotas;
    }
}
