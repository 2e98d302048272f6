/*
 * Feeds a fragment pager with one ImageFragment per image, built from that image's imgSrc. The
 * page count is the list size, and the list is read directly on each call, so it must not change
 * without notifying the pager.
 */
package mn.skytel.selfcare.adapter.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.fragment.shop.ImageFragment;
import mn.skytel.selfcare.model.Image;

public class ProductImageAdapter extends FragmentPagerAdapter {

    private List<Image> imageList;

    public ProductImageAdapter(FragmentManager fm, ArrayList<Image> imageList) {
        super(fm);
        this.imageList = imageList;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(this.imageList.get(position).getImgSrc());
    }

    @Override
    public int getCount() {
        return this.imageList.size();
    }
}
