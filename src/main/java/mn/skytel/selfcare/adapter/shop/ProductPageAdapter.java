/*
 * Feeds a fragment pager with one ProductListFragment per product. Each fragment gets the
 * product's image URL, title and id plus the productType shared by the whole adapter. Each page is
 * 40 percent of the pager width, so about two and a half pages are visible at once.
 */
package mn.skytel.selfcare.adapter.shop;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.fragment.shop.ProductListFragment;
import mn.skytel.selfcare.model.Product;

public class ProductPageAdapter extends FragmentPagerAdapter {

    private List<Product> productList;
    private Context context;
    private int productType;
    /**
     * These values are refilled by getItem for each page, so a product without an image or title
     * passes an empty string rather than null.
     */
    private String imgUrl = "", title = "";
    private long id;

    public ProductPageAdapter(FragmentManager fm, Context context, ArrayList<Product> productList, int productType) {
        super(fm);
        this.productList = productList;
        this.context = context;
        this.productType = productType;
    }

    @Override
    public Fragment getItem(int position) {
        // Reset on every call so a page never inherits the previous product's image or title. The
        // image comes from imgUrl, else from the first entry of images.
        imgUrl = "";
        title = "";
        if (this.productList.get(position).getImgUrl() != null) {
            imgUrl = this.productList.get(position).getImgUrl();
        } else {
            if (this.productList.get(position).getImages() != null && !this.productList.get(position).getImages().isEmpty()) {
                imgUrl = this.productList.get(position).getImages().get(0).getImgSrc();
            }
        }
        if (this.productList.get(position).getTitle() != null)
            title = this.productList.get(position).getTitle();
        id = this.productList.get(position).getId();
        return ProductListFragment.newInstance(imgUrl, title, id, this.productType);
    }

    @Override
    public int getCount() {
        return this.productList.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.40 of the pager width, so a 1000 px pager shows each page 400 px wide.
        return 0.40f;
    }

}
