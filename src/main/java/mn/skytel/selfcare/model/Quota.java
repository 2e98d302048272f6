package mn.skytel.selfcare.model;

import java.io.Serializable;

/**
 * The size of a package allowance: amount in its unit (KB for data), with its type and unit.
 */
public class Quota implements Serializable {
    private long amount;
    private String type;
    private String unit;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "Quota{" +
                "amount=" + amount +
                ", type='" + type + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }
}
