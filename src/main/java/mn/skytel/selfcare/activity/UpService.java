/*
 * Hosts a three-tab pager of info, usage and payment pages under a toolbar whose title follows the
 * app's language flag. onCreate builds the toolbar, creates the PageAdapter, sets it on the
 * ViewPager and only then binds the tab strip to that pager. The adapter asks the overridable
 * tab(int) for each page, so a subclass can swap the pages while keeping the layout, page titles
 * and up and back handling. Up and back both close the screen with a fade.
 */
package mn.skytel.selfcare.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.fragment.UpInfo;
import mn.skytel.selfcare.fragment.UpPayment;
import mn.skytel.selfcare.fragment.UpUsage;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.SlidingTabLayout;

/**
 * The UP service of the signed-in number or contract, opened from the home smart-home tile when
 * the UP lookup succeeds. Each tab asks the server for its own part.
 */
public class UpService extends AppCompatActivity {

    private Toolbar toolbar;
    private Regular toolbarTitle;
    private SlidingTabLayout tab;
    private ViewPager viewpager;
    /**
     * Created once in onCreate and kept for the activity's lifetime.
     */
    private PageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home_tabs);
        toolbar = (Toolbar) findViewById(R.id.smart_home_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        toolbarTitle = (Regular) findViewById(R.id.smart_home_toolbar_title);
        // The language flag is read once here, so an open screen keeps its title if the flag
        // changes later.
        toolbarTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_smart_home : R.string.mn_smart_home));
        tab = (SlidingTabLayout) findViewById(R.id.smart_home_tab);
        tab.setDistributeEvenly(true);
        tab.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
        viewpager = (ViewPager) findViewById(R.id.smart_home_viewpager);

        // All three pages stay loaded, so each tab's request runs once when the screen opens.
        viewpager.setOffscreenPageLimit(2);
        // The application context is used only to read the tab title strings.
        adapter = new PageAdapter(getSupportFragmentManager(), getApplicationContext());
        viewpager.setAdapter(adapter);
        tab.setViewPager(viewpager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // The superclass still sees the item after finish() has been called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default close animation with the same fade the up button uses.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The page of a tab: info, usage and payment, in this order.
     */
    protected Fragment tab(int position) {
        if (position == 0) {
            return new UpInfo();
        } else if (position == 1) {
            return new UpUsage();
        } else {
            return new UpPayment();
        }
    }

    /**
     * An inner class rather than a static one, so getItem can reach the activity's overridable
     * tab(int).
     */
    class PageAdapter extends FragmentPagerAdapter {

        private Context context;

        public PageAdapter(FragmentManager fm, Context applicationContext) {
            super(fm);
            this.context = applicationContext;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position, so a new instance on each call is expected.
            return tab(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every position other than 0 and 1 gets the payment title, matching the else branch
            // of tab(int).
            if (position == 0)
                return context.getResources().getString(R.string.info);
            else if (position == 1)
                return context.getResources().getString(R.string.usage);
            else
                return context.getResources().getString(R.string.payment);
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases handled by tab(int) and getPageTitle.
            return 3;
        }
    }
}
