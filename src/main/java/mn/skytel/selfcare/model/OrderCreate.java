package mn.skytel.selfcare.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A created order with the banks it can be paid through. discount is null when no discount
 * applies. message is set only when the server declines the purchase with a reason to show.
 */
public class OrderCreate {
    private Order order;
    private ArrayList<OrderItem> orderItemList;
    private List<Bank> bankList;
    private Discount discount;
    private String message;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public ArrayList<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(ArrayList<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public List<Bank> getBankList() {
        return bankList;
    }

    public void setBankList(List<Bank> bankList) {
        this.bankList = bankList;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "OrderCreate{" +
                "order=" + order +
                ", orderItemList=" + orderItemList +
                ", bankList=" + bankList +
                ", discount=" + discount +
                ", message='" + message + '\'' +
                '}';
    }
}
