/*
 * Shows product categories from the launching intent as swipeable tabs and offers a toolbar basket
 * action and a footer bar that jumps back into MainActivity. onCreate reads the intent extras,
 * filters the category list, builds the pager adapter from the filtered list, optionally jumps to
 * a data page, then binds the tab strip and footer. The footer views exist only after setFooterIds
 * runs, so it must come before any footer styling or listener setup. The public static progressBar
 * is reassigned on every onCreate and is reachable from other classes.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.adapter.shop.CartsViewpagerAdapter;
import mn.skytel.selfcare.model.ProductCategory;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;
import mn.skytel.selfcare.util.widget.SlidingTabLayout;

public class CartsMoreActivity extends AppCompatActivity implements View.OnClickListener{
    private final String TAG = "CartsMoreAct";
    /**
     * Intent extra key for the serializable category list read in onCreate.
     */
    public static String TAG_CATEGORY = "Cart_category";
    /**
     * Intent extra key for the boolean that asks onCreate to open on a data category tab.
     */
    public static String TAG_VIEWPAGER_CHANGE = "Data_page";
    private Toolbar toolbar;
    private Regular toolbarTitle;
    private CartsViewpagerAdapter adapter;
    public static View progressBar;
    private ViewPager viewpager;
    private SlidingTabLayout tabLayout;
    /**
     * Replaced by the intent's list when extras are present; otherwise stays empty, so the pager
     * gets no pages.
     */
    private List<ProductCategory> categoryList = new ArrayList<>();
    /**
     * Filtered copy of categoryList that the pager adapter actually shows.
     */
    private List<ProductCategory> categoryListNew = new ArrayList<>();
    /**
     * Stays false when there are no extras or the key is absent, since Bundle.getBoolean defaults
     * to false.
     */
    private boolean isDataPage=false;
    /**
     * Counts kept id-33 entries so that later duplicates are dropped during filtering.
     */
    private int firstCategoryCount=0;

    // Footer
    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout productsContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;
    public ImageView startIcon;
    public ImageView shopIcon;
    public ImageView productsIcon;
    public ImageView paymentIcon;
    public ImageView userIcon;
    public AutofitTextView startTitle;
    public AutofitTextView shopTitle;
    public AutofitTextView productsTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView userTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the defaults above are used.
        if (getIntent().getExtras()!=null){
            categoryList = (ArrayList<ProductCategory>) getIntent().getSerializableExtra(TAG_CATEGORY);
            isDataPage = getIntent().getExtras().getBoolean(TAG_VIEWPAGER_CHANGE);
        }
        setContentView(R.layout.activity_carts_more);
        toolbar = findViewById(R.id.cart_details_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        toolbarTitle = findViewById(R.id.carts_more_title);
        progressBar = findViewById(R.id.progress_bar_carts_more);
        tabLayout = findViewById(R.id.carts_tab);
        viewpager = findViewById(R.id.carts_viewpager);
        // Keep only the first category with id 33 and skip category 17
        for (int i = 0; i < categoryList.size(); i++) {
            // Example: ids [33, 5, 33, 17, 8] become [33, 5, 8], because the second 33 finds
            // firstCategoryCount already at 1 and the 17 hits the empty branch.
            if (categoryList.get(i).getId()==33){
                if (firstCategoryCount==0){
                    categoryListNew.add(categoryList.get(i));
                    firstCategoryCount+=1;
                }
            }else if (categoryList.get(i).getId()==17){
            }else{
                categoryListNew.add(categoryList.get(i));
            }
        }
        // Sized from the unfiltered list, which is never smaller than the filtered one, so every
        // page stays alive once created.
        viewpager.setOffscreenPageLimit(categoryList.size());
        adapter =  new CartsViewpagerAdapter(getSupportFragmentManager(), getApplicationContext(), (ArrayList<ProductCategory>) categoryListNew);
        viewpager.setAdapter(adapter);
        // The loop has no break, so when several names match, the last matching index is the page
        // that ends up selected.
        if (isDataPage){
            if (categoryListNew.size()>0){
                for (int i =0;i<categoryListNew.size();i++){
                    // Both casings are checked because String.contains is case-sensitive.
                    if (categoryListNew.get(i).getName().contains("дата") || categoryListNew.get(i).getName().contains("Дата")){
                        viewpager.setCurrentItem(i);
                    }
                }
            }
        }
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabView(R.layout.title, R.id.title);
        // Must run after the adapter is set so the tab strip can build one tab per adapter page.
        tabLayout.setViewPager(viewpager);
        // Must run before the next lines, which dereference the footer views it looks up.
        setFooterIds();
        // Marks the shop footer item as the selected one, using the selected icon and orange text.
        shopIcon.setImageResource(R.drawable.ic_shop_selected);
        shopTitle.setTextColor(getResources().getColor(R.color.orange));
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    /**
     * Resolves footer containers, icons and titles from the activity_carts_more layout; the fields
     * stay null until this is called.
     */
    private void setFooterIds(){
        startContainer = findViewById(R.id.footer_start_container);
        onlineBranchesContainer = findViewById(R.id.footer_online_branch_container);
        paymentContainer = findViewById(R.id.footer_payment_container);
        userContainer = findViewById(R.id.footer_user_container);
        startIcon = findViewById(R.id.home_icon_start);
        shopIcon = findViewById(R.id.home_icon_shop);
        paymentIcon = findViewById(R.id.home_icon_payment);
        userIcon = findViewById(R.id.home_icon_user);
        startTitle = findViewById(R.id.home_title_start);
        shopTitle = findViewById(R.id.home_title_shop);
        paymentTitle = findViewById(R.id.home_title_payment);
        userTitle = findViewById(R.id.home_title_user);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Makes the basket action visible in the inflated main menu.
        menu.findItem(R.id.action_basket).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            // The basket opens only with a logged-in user session. If neither session is logged
            // in, a toast appears in English or the default language depending on isEn. If only
            // the Skymedia session is logged in, nothing happens.
            case R.id.action_basket: {
                if (SkytelApplication.getUserSession().isLoggedIn()) {
                    startActivity(new Intent(this,BasketActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                else {
                    if (!SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn?R.string.en_no_logged_user:R.string.no_logged_user), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
        // Every item, including handled ones, still reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fade transition is applied after the activity finishes so that leaving this screen
        // animates the same way as the toolbar up action.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // Every footer tap opens MainActivity, and the extra tells it which section to show; an
        // unmatched id sends the intent without that extra.
        Intent intent = new Intent(this, MainActivity.class);
        switch (v.getId()) {
            case R.id.footer_start_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START); break;
            case R.id.footer_online_branch_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH); break;
            case R.id.footer_payment_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY); break;
            case R.id.footer_user_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE); break;
            default: break;
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
        // above it, including this one, are removed instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
