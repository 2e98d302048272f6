package mn.skytel.selfcare.model;

/**
 * VAT receipt request for a single order. There are no setters, so every field keeps the value its
 * constructor gave it.
 */
public class VatReceiptInfo {
    private long orderId;
    private String type;
    private String companyName;
    private String companyRegId;

    /**
     * These are the accepted type values. The constructors store whatever string is passed,
     * without checking it against them.
     */
    public static final String TYPE_INDIVIDUAL = "I";
    public static final String TYPE_ORGANIZATION = "O";

    /**
     * @param orderId long - Order id
     * @param type    String - "I" | "O",
     *                <p> "I" - Indicates it is a personal bill
     *                <p> "O" - Indicates it is an organization bill
     * @param companyName String - company name
     * @param companyRegId String - company registration id
     * */
    public VatReceiptInfo(long orderId, String type, String companyName, String companyRegId) {
        this.orderId = orderId;
        this.type = type;
        this.companyName = companyName;
        this.companyRegId = companyRegId;
    }

    /**
    * @param orderId long - Order id
    * @param type    String - "I" | "O",
    *                <p> "I" - Indicates it is a personal bill
    *                <p> "O" - Indicates it is an organization bill
    * */
    public VatReceiptInfo(long orderId, String type) {
        // With this constructor, companyName and companyRegId stay null.
        this.orderId = orderId;
        this.type = type;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyRegId() {
        return companyRegId;
    }
}
