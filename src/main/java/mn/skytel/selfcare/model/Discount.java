/*
 * Holds a discount outcome: amounts without and with discount, a description and a percent, all
 * stored as given with no calculation linking them.
 */
package mn.skytel.selfcare.model;

public class Discount {

    /**
     * The float fields default to 0.0f when unset, and percent is not derived from the two amounts
     * here.
     */
    private float nodiscount_amount;
    private float discount_amount;
    private String desc;
    private float percent;

    public float getNodiscount_amount() {
        return nodiscount_amount;
    }

    public void setNodiscount_amount(float nodiscount_amount) {
        this.nodiscount_amount = nodiscount_amount;
    }

    public float getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(float discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }


}
