/*
 * Describes one order line as plain fields: type and serviceType as free text, a quantity, a line
 * total and an optional product and discount. totalPrice is stored as given and is not computed
 * here from quantity and any product price, so the two can disagree without any check.
 */
package mn.skytel.selfcare.model;

/**
 * One line of an order. product is null for payments, cards and new numbers, which are
 * shown by type. discountData is null when the line has no discount.
 */
public class OrderItem {
    private String type;
    private String phoneNumber;
    private String serviceType;
    /**
     * An int that reads as 0 until set. A line read before setQuantity runs shows a quantity of
     * zero.
     */
    private int quantity;
    /**
     * A long holding the whole line's amount as sent, not a per-unit price.
     */
    private long totalPrice;
    private Product product;
    private Discount discountData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Discount getDiscountData() {
        return discountData;
    }

    public void setDiscountData(Discount discountData) {
        this.discountData = discountData;
    }

    @Override
    public String toString() {
        // Nests the toString output of product and discountData, or prints null for each when it
        // is absent.
        return "OrderItem{" +
                "type='" + type + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", quantity=" + quantity +
                ", totalPrice=" + totalPrice +
                ", product=" + product +
                ", discountData=" + discountData +
                '}';
    }
}
