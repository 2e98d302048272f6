/*
 * Carries one page of products and the category list as plain fields. page and limit are stored as
 * given and no total is held, so this object alone cannot tell whether more pages follow.
 */
package mn.skytel.selfcare.model;

import java.util.ArrayList;

/**
 * One page of products with the categories of the requested type. Both lists stay null
 * until set.
 */
public class ProductsResult {
    private int page;
    private int limit;
    private ArrayList<Product> productList;
    /**
     * Kept exactly as set, with both parent and top-level categories. This class does no filtering
     * by parentId.
     */
    private ArrayList<ProductCategory> productCategoryList;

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

    /**
     * Returns the held list itself, so changes made through it stay in this result.
     */
    public ArrayList<Product> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<Product> productList) {
        this.productList = productList;
    }

    public ArrayList<ProductCategory> getProductCategoryList() {
        return productCategoryList;
    }

    public void setProductCategoryList(ArrayList<ProductCategory> productCategoryList) {
        this.productCategoryList = productCategoryList;
    }

    @Override
    public String toString() {
        return "ProductsResult{" +
                "page=" + page +
                ", limit=" + limit +
                ", productList=" + productList +
                ", productCategoryList=" + productCategoryList +
                '}';
    }
}
