/*
 * Supplies a fixed run of four guide pages, each a GuideFragment created for its position from 0
 * to 3.
 */
package mn.skytel.selfcare.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mn.skytel.selfcare.fragment.GuideFragment;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count is fixed, so getItem only receives positions 0 through pagerCount - 1.
     */
    private int pagerCount = 4;

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return GuideFragment.newInstance(position);
    }

    @Override
    public int getCount() {

        // Return how many items you have
        return pagerCount;
    }
}
