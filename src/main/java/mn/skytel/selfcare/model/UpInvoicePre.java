package mn.skytel.selfcare.model;

/**
 * One line of last month's invoice: what was charged and the amount, as text.
 */
public class UpInvoicePre {
    private String name;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
