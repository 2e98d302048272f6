/*
 * Carries one page of orders together with the bank list, stored as plain fields and handed back
 * as the same references. No page count is stored: with totalCount 45 and limit 10 it would take
 * ceil(45 / 10) = 5 pages, the last holding 5 orders.
 */
package mn.skytel.selfcare.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's orders. totalCount counts all orders, not just this page.
 */
public class OrderHistoryResult {
    private int page;
    private int limit;
    private int totalCount;
    /**
     * Stays null until setOrderList runs, so a result with no orders may read as null rather than
     * as an empty list.
     */
    private ArrayList<Order> orderList;
    private List<Bank> bankList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<Order> orderList) {
        this.orderList = orderList;
    }

    public List<Bank> getBankList() {
        return bankList;
    }

    public void setBankList(List<Bank> bankList) {
        this.bankList = bankList;
    }

    @Override
    public String toString() {
        return "OrderHistoryResult{" +
                "page=" + page +
                ", limit=" + limit +
                ", totalCount=" + totalCount +
                ", orderList=" + orderList +
                ", bankList=" + bankList +
                '}';
    }
}
