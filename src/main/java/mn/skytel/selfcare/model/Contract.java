package mn.skytel.selfcare.model;

/**
 * A prepaid contract: the unit balance and the date the units expire.
 */
public class Contract {
    private String unit;
    private String endDate;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "Contract{" +
                "unit='" + unit + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
