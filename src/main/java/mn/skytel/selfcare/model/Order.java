/*
 * Holds one order's header values and, when set, its lines as plain fields with getters and
 * setters. Nothing here checks or converts a value, so status text, the isShip number and the
 * totals are kept exactly as set. Primitive fields read as 0 or false until a setter runs, and the
 * object fields, the line list included, read as null. toString prints every field and, through
 * the list, each line's own toString.
 */
package mn.skytel.selfcare.model;

import java.util.ArrayList;

/**
 * An order. status is "created", "pending_payment" or "paid"; isShip is 1 for delivery and
 * 0 for pick-up. address, receiverPhone and createdAt stay null when not given.
 */
public class Order {
    private long id;
    private String status;
    private int isShip;
    private boolean skipAddress;
    private String address;
    private String receiverPhone;
    private String createdAt;
    /**
     * itemCount is stored apart from orderItemList, and nothing here keeps it equal to that list's
     * size.
     */
    private int itemCount;
    /**
     * A long, so totals beyond the int range fit. It is not summed from the lines here.
     */
    private long totalAmount;
    private ArrayList<OrderItem> orderItemList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsShip() {
        return isShip;
    }

    public void setIsShip(int isShip) {
        this.isShip = isShip;
    }

    public boolean isSkipAddress() {
        return skipAddress;
    }

    public void setSkipAddress(boolean skipAddress) {
        this.skipAddress = skipAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the held list itself rather than a copy, so adding or removing lines through it
     * changes this order.
     */
    public ArrayList<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here.
     */
    public void setOrderItemList(ArrayList<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    @Override
    public String toString() {
        return "Order{" +
                "id=" + id +
                ", status='" + status + '\'' +
                ", isShip=" + isShip +
                ", skipAddress=" + skipAddress +
                ", address='" + address + '\'' +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", itemCount=" + itemCount +
                ", totalAmount=" + totalAmount +
                ", orderItemList=" + orderItemList +
                '}';
    }
}
