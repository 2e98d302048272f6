package mn.skytel.selfcare.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mn.skytel.selfcare.R;

/**
 * Row of tabs for a ViewPager, one per page, titled with the adapter's page titles. Tapping a tab
 * shows its page, and a bar under the tabs follows the pager while it scrolls. The selected tab
 * view is marked selected. When the tabs are wider than the view, the row scrolls sideways to keep
 * the selected one in sight.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int TAB_PADDING_DP = 16;
    private static final int BAR_HEIGHT_DP = 3;

    private final TabStrip strip;
    private final int tabPadding;
    private ViewPager viewPager;
    private boolean distributeEvenly;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            strip.moveTo(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            markSelected(position);
            // A jump without scrolling moves the bar here; a scroll moves it in onPageScrolled.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                strip.moveTo(position, 0);
                scrollToTab(position, 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    };

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View tab) {
            viewPager.setCurrentItem(strip.indexOfChild(tab));
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabPadding = Math.round(TAB_PADDING_DP * getResources().getDisplayMetrics().density);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives every tab the same width, sharing the width of the view.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds each tab from this layout, with the title in the TextView of the given id, instead of
     * a plain TextView.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int color) {
        strip.barPaint.setColor(color);
        strip.invalidate();
    }

    /**
     * Makes the tabs for the pager's adapter as it is now, with its current page selected. Call
     * it again when the pager gets another adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, strip, false);
                title = tab.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
                tab = title;
            }
            title.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(tabClickListener);
            strip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final int current = viewPager.getCurrentItem();
        markSelected(current);
        strip.moveTo(current, 0);
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTab(current, 0);
            }
        });
    }

    private void markSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
    }

    private void scrollToTab(int position, float positionOffset) {
        View tab = strip.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft() + Math.round(positionOffset * tab.getWidth());
        // From the second tab on, part of the previous tab stays in sight.
        scrollTo(position > 0 || positionOffset > 0 ? x - tabPadding * 3 : 0, 0);
    }

    private class TabStrip extends LinearLayout {
        final Paint barPaint = new Paint();
        private final int barHeight;
        private int position;
        private float positionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            barHeight = Math.round(BAR_HEIGHT_DP * getResources().getDisplayMetrics().density);
            barPaint.setColor(ContextCompat.getColor(context, R.color.orange));
        }

        void moveTo(int position, float positionOffset) {
            this.position = position;
            this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (positionOffset > 0 && next != null) {
                left += positionOffset * (next.getLeft() - left);
                right += positionOffset * (next.getRight() - right);
            }
            canvas.drawRect(left, getHeight() - barHeight, right, getHeight(), barPaint);
        }
    }
}
