package mn.skytel.selfcare.model;

/**
 * One choice of a product option. optionId names the Option it belongs to, and valueId is
 * matched against the option value ids of the variants.
 */
public class OptionValue {
    private long optionId;
    private long valueId;
    private String valueName;

    public long getOptionId() {
        return optionId;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    public long getValueId() {
        return valueId;
    }

    public void setValueId(long valueId) {
        this.valueId = valueId;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    @Override
    public String toString() {
        return "OptionValue{" +
                "optionId=" + optionId +
                ", valueId=" + valueId +
                ", valueName='" + valueName + '\'' +
                '}';
    }
}
