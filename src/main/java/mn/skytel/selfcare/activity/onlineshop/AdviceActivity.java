/*
 * Shows shopping advice in three swipeable tabs (card, device, warranty) backed by a ViewPager and
 * SlidingTabLayout. PageAdapter supplies each tab's fragment and title, and the activity listens
 * for page changes. On each change it either refills one shared set of advice texts or swaps to
 * the warranty container. The close button finishes the activity with a fade transition.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.codesgood.views.JustifiedTextView;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.fragment.product.post.Post10kFragment;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.SlidingTabLayout;

public class AdviceActivity extends AppCompatActivity implements
        View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private final String TAG = getClass().getSimpleName();

    private ImageButton btnClose;
    private SlidingTabLayout tab;
    private ViewPager viewpager;

    /**
     * Only one of these two containers is visible at a time; onPageSelected toggles them so the
     * shop advice views and the warranty views occupy the same area.
     */
    private FrameLayout shopAdviceContainer, warrantyContainer;

    /**
     * The filter, list and info texts are shared by the card and device tabs; onPageSelected
     * rewrites their contents rather than switching between separate views.
     */
    private Regular filterTitle, listTitle, infoTitle, filterText;
    private JustifiedTextView listText, infoText;

    private PageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_advice);

        btnClose = findViewById(R.id.btn_close);

        tab = findViewById(R.id.advice_tab);
        viewpager = findViewById(R.id.advice_viewpager);

        shopAdviceContainer = findViewById(R.id.advice_shop_container);
        warrantyContainer = findViewById(R.id.warranty_container);

        filterTitle = findViewById(R.id.shop_advice_filter_title);
        listTitle = findViewById(R.id.shop_advice_list_title);
        infoTitle = findViewById(R.id.shop_advice_info_title);
        filterText = findViewById(R.id.shop_advice_filter_text);
        listText = findViewById(R.id.shop_advice_list_text);
        infoText = findViewById(R.id.shop_advice_info_text);

        // The adapter gets the application context, not the activity, and only uses it to read
        // title strings in getPageTitle.
        adapter = new PageAdapter(getSupportFragmentManager(), getApplicationContext());
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);

        // The tab strip is fully configured before being bound to the pager on the last call.
        tab.setDistributeEvenly(true);
        tab.setCustomTabView(R.layout.title, R.id.title);
        tab.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
        tab.setViewPager(viewpager);

        btnClose.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Positions 0 and 1 share the shop advice layout and differ only in which string set is
     * loaded. For example, swiping to position 1 fills the three texts with the device strings.
     * Position 2, the only other value getCount allows, hides that layout and shows the warranty
     * container instead.
     */
    @Override
    public void onPageSelected(int position) {

        if ( position == 0 ) {
            shopAdviceContainer.setVisibility(View.VISIBLE);
            warrantyContainer.setVisibility(View.INVISIBLE);
            filterText.setText(getResources().getString(R.string.shop_advice_filter_card));
            listText.setText(getResources().getString(R.string.shop_advice_list_card));
            infoText.setText(getResources().getString(R.string.shop_advice_info_card));
        } else if ( position == 1 ) {
            shopAdviceContainer.setVisibility(View.VISIBLE);
            warrantyContainer.setVisibility(View.INVISIBLE);
            filterText.setText(getResources().getString(R.string.shop_advice_filter_device));
            listText.setText(getResources().getString(R.string.shop_advice_list_device));
            infoText.setText(getResources().getString(R.string.shop_advice_info_device));
        } else {
            // The advice texts are left as they were. They are only hidden, so returning to tab 0
            // or 1 rewrites them anyway.
            shopAdviceContainer.setVisibility(View.INVISIBLE);
            warrantyContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_close:
                finish();
                // Called right after finish so the fade pair replaces the default close animation.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity. The context it keeps is the one
     * passed in, which here is the application context.
     */
    static class PageAdapter extends FragmentPagerAdapter {

        private Context context;

        public PageAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int index) {
            // Every tab, including warranty, is a Post10kFragment created with its tab index.
            return Post10kFragment.newInstance(index);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any index other than 0 or 1 falls through to the warranty title, matching the else
            // branch in onPageSelected.
            if ( position == 0 ) {
                return context.getResources().getString(R.string.advice_card);
            } else if ( position == 1 ) {
                return context.getResources().getString(R.string.advice_device);
            } else {
                return context.getResources().getString(R.string.advice_warranty);
            }
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three cases handled in getPageTitle and
            // onPageSelected.
            return 3;
        }
    }
}
