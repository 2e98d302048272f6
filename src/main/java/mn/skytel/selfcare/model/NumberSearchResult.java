/*
 * Holds one page of a number search: page is its index, hasNextPage says whether another page
 * exists, and numberList holds this page's numbers.
 */
package mn.skytel.selfcare.model;

import java.util.ArrayList;

/**
 * One page of a phone number search.
 */
public class NumberSearchResult {
    private int page;
    /**
     * A caller paging through results asks for page + 1 while this is true and stops once it is
     * false.
     */
    private boolean hasNextPage;
    private ArrayList<Number> numberList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public ArrayList<Number> getNumberList() {
        return numberList;
    }

    public void setNumberList(ArrayList<Number> numberList) {
        this.numberList = numberList;
    }

    @Override
    public String toString() {
        return "NumberSearchResult{" +
                "page=" + page +
                ", hasNextPage=" + hasNextPage +
                ", numberList=" + numberList +
                '}';
    }
}
