/*
 * Groups search hits into three separate lists for pages, products and content, each set and read
 * independently.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class SearchResult {
    private List<SearchPage>        pageList;
    private List<SearchProduct>     productList;
    private List<SearchContent>     contentList;

    /**
     * Explicit no-argument constructor; all three lists stay null until their setters run, so
     * callers must check for null before iterating.
     */
    public SearchResult() {
    }

    public List<SearchPage> getPageList() {
        return pageList;
    }

    public void setPageList(List<SearchPage> pageList) {
        this.pageList = pageList;
    }

    public List<SearchProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<SearchProduct> productList) {
        this.productList = productList;
    }

    public List<SearchContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<SearchContent> contentList) {
        this.contentList = contentList;
    }
}
