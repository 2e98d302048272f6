package mn.skytel.selfcare.model;

/**
 * The end date of the VAT receipt list.
 */
public class NuatED {
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "NuatED{" +
                "endDate='" + endDate + '\'' +
                '}';
    }
}
