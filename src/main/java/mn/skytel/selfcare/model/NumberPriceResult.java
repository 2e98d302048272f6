/*
 * Groups a list of number prices and a list of price plans with a success flag that is held as
 * text rather than a boolean. Each setter stores the given list reference and each getter returns
 * that same reference, so changes made through a returned list show up here.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class NumberPriceResult {
    private List<NumberPrice> numberPriceList;
    private List<NumberPricePlan> pricePlanList;
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<NumberPrice> getNumberPriceList() {
        return numberPriceList;
    }

    public void setNumberPriceList(List<NumberPrice> numberPriceList) {
        this.numberPriceList = numberPriceList;
    }

    public List<NumberPricePlan> getPricePlanList() {
        return pricePlanList;
    }

    public void setPricePlanList(List<NumberPricePlan> pricePlanList) {
        this.pricePlanList = pricePlanList;
    }
}
