/*
 * Holds one buyable combination of a product's options: an id, one option id, three option value
 * ids as text and a unit price. Only the first option has its own id field while three value slots
 * exist, and nothing here checks how they relate. The values are compared as text, so for a
 * two-option variant optionValueId3 holds the empty string and the first two hold ids.
 */
package mn.skytel.selfcare.model;

/**
 * A buyable variant of a product. The option value ids are kept as text, empty when the slot
 * is not used, and variantPrice is the price of one unit.
 */
public class Variant {
    private long id;
    /**
     * The only option id stored. Values in slots 2 and 3 have no option id of their own here.
     */
    private String optionId1;
    private String optionValueId1;
    private String optionValueId2;
    private String optionValueId3;
    /**
     * Unit price only. For quantity 3 at 20000 the line total would be 60000, which this class
     * does not compute.
     */
    private long variantPrice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOptionId1() {
        return optionId1;
    }

    public void setOptionId1(String optionId1) {
        this.optionId1 = optionId1;
    }

    public String getOptionValueId1() {
        return optionValueId1;
    }

    public void setOptionValueId1(String optionValueId1) {
        this.optionValueId1 = optionValueId1;
    }

    public String getOptionValueId2() {
        return optionValueId2;
    }

    public void setOptionValueId2(String optionValueId2) {
        this.optionValueId2 = optionValueId2;
    }

    public String getOptionValueId3() {
        return optionValueId3;
    }

    public void setOptionValueId3(String optionValueId3) {
        this.optionValueId3 = optionValueId3;
    }

    public long getVariantPrice() {
        return variantPrice;
    }

    public void setVariantPrice(long variantPrice) {
        this.variantPrice = variantPrice;
    }

    @Override
    public String toString() {
        return "Variant{" +
                "id=" + id +
                ", optionId1='" + optionId1 + '\'' +
                ", optionValueId1='" + optionValueId1 + '\'' +
                ", optionValueId2='" + optionValueId2 + '\'' +
                ", optionValueId3='" + optionValueId3 + '\'' +
                ", variantPrice=" + variantPrice +
                '}';
    }
}
