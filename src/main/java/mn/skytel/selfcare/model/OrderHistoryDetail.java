/*
 * Pairs an order header with its line list. Both references are stored and returned as given, with
 * no copy and no link between them, so orderItems need not match the order's own orderItemList.
 */
package mn.skytel.selfcare.model;

import java.util.ArrayList;

/**
 * One order with its lines, for the order detail screen.
 */
public class OrderHistoryDetail {
    private Order order;
    private ArrayList<OrderItem> orderItems;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    @Override
    public String toString() {
        return "OrderHistoryDetail{" +
                "order=" + order +
                ", orderItems=" + orderItems +
                '}';
    }
}
