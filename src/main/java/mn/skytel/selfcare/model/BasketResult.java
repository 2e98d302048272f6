/*
 * Groups the basket id, its lines and the total as plain fields. Nothing here recomputes
 * totalPrice from the lines, so the total is whatever was set and can differ from the sum of the
 * line totals if one side changes.
 */
package mn.skytel.selfcare.model;

import java.util.ArrayList;

/**
 * The user's basket: its id (sent back when the order is made), its lines and their total.
 */
public class BasketResult {
    private long id;
    /**
     * The same ArrayList goes in and out, so edits through the getter change this basket. It is
     * null until set.
     */
    private ArrayList<BasketItem> basketItems;
    private long totalPrice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ArrayList<BasketItem> getBasketItems() {
        return basketItems;
    }

    public void setBasketItems(ArrayList<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return "BasketResult{" +
                "id=" + id +
                ", basketItems=" + basketItems +
                ", totalPrice=" + totalPrice +
                '}';
    }
}
