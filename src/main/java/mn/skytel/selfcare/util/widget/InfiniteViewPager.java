package mn.skytel.selfcare.util.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mn.skytel.selfcare.adapter.InfinitePagerAdapter;

/**
 * ViewPager that wraps around. An InfinitePagerAdapter repeats its pages; the pager starts in the
 * middle of the repeated run and, each time it comes to rest, moves without animation to the same
 * page nearest the middle, so there is always a page to swipe to on either side. With any other
 * adapter it is a plain ViewPager.
 */
public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        this(context, null);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    recentre();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        recentre();
    }

    /**
     * The number of different pages: the wrapped adapter's count when the pages repeat.
     */
    int getRealCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    /**
     * The shown page among the different pages, from 0 to getRealCount() - 1.
     */
    int getRealCurrentItem() {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : getCurrentItem() % realCount;
    }

    private void recentre() {
        int realCount = getRealCount();
        if (!(getAdapter() instanceof InfinitePagerAdapter) || realCount == 0) {
            return;
        }
        int count = getAdapter().getCount();
        float middle = (count - 1) / 2f;
        int best = getCurrentItem();
        for (int position = best % realCount; position < count; position += realCount) {
            if (Math.abs(position - middle) < Math.abs(best - middle)) {
                best = position;
            }
        }
        if (best != getCurrentItem()) {
            setCurrentItem(best, false);
        }
    }
}
