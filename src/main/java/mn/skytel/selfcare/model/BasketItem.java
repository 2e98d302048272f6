package mn.skytel.selfcare.model;

/**
 * One line of the basket. type is "product", "new_number" or "payment"; product is set only
 * for products and phoneNo only for new numbers. totalPrice is the price of the whole line.
 */
public class BasketItem {
    private long id;
    private String type;
    private String phoneNo;
    private int quantity;
    private long totalPrice;
    private Product product;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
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

    @Override
    public String toString() {
        return "BasketItem{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", quantity=" + quantity +
                ", totalPrice=" + totalPrice +
                ", product=" + product +
                '}';
    }
}
