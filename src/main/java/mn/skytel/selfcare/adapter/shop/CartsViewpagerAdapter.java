/*
 * Builds one pager page per product category. Each page is a CartDetailFragment made from the
 * category's name and id, and the same name is used as the tab title. The page count always equals
 * the size of the category list.
 */
package mn.skytel.selfcare.adapter.shop;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.fragment.CartDetailFragment;
import mn.skytel.selfcare.model.ProductCategory;

public class CartsViewpagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<ProductCategory> categoryList;

    public CartsViewpagerAdapter(FragmentManager fm, Context context, ArrayList<ProductCategory> categoryList) {
        super(fm);
        this.categoryList = categoryList;
        this.context = context;
    }

    /**
     * The fragment is created from the category at this position, so the list order sets the page
     * order.
     */
    @Override
    public Fragment getItem(final int position) {
        return CartDetailFragment.newInstance(
                categoryList.get(position).getName(),
                categoryList.get(position).getId()
        );
    }

    @Override
    public int getCount() {
        return this.categoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryList.get(position).getName();
    }
}
