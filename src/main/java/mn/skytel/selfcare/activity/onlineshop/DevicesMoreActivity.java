/*
 * Shows a scrolling grid of shop products that loads further pages as the user reaches the end,
 * with a footer bar that jumps back to tabs of MainActivity. onCreate reads a category list from
 * the intent, builds the filter names, sets up the toolbar and grid, requests page 1, and only
 * then binds the footer views. getDevices is the only loader, and onScroll calls it with loadMore
 * true once the last item is on screen. flag_loading is shared by both to stop overlapping
 * requests and to stop loading after a short page. pageNo remembers the last page the server
 * returned.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.adapter.shop.DevicesDetailAdapter;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.model.ProductCategory;
import mn.skytel.selfcare.model.ProductsResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class DevicesMoreActivity extends AppCompatActivity
    implements View.OnClickListener, AbsListView.OnScrollListener {

  private final String TAG = "DevicesMoreAct";
  private Toolbar toolbar;
  private Regular listEmpty;
  private Regular toolbarTitle;
  private GridView devicesGridview;
  private DevicesDetailAdapter adapter;
  private View progressBar;
  /**
   * True while a request is pending. It also stays true after a page shorter than its limit
   * arrives, which makes onScroll stop requesting.
   */
  private boolean flag_loading = false;
  /**
   * Page number from the last successful response; a load-more asks for pageNo + 1.
   */
  private int pageNo;
  public AutofitTextView startTitle, shopTitle, userTitle, paymentTitle, productsTitle;
  public ImageView startIcon, shopIcon, userIcon, paymentIcon, productsIcon;
  private FrameLayout startContainer, paymentContainer, userContainer, productsContainer,
      onlineBranchesContainer;
  private String categoryTag = "phone";

  private String[] deviceTypeArray;
  /**
   * Intent extra key for a serializable ArrayList of ProductCategory; the id of its first entry
   * becomes categoryTag.
   */
  public static String TAG_CATEGORY = "Device_category";
  private List<Product> devices = new ArrayList<>();
  private List<ProductCategory> productList = new ArrayList<>();
  private List<String> productFilterList = new ArrayList<>(), deviceTypeList = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    deviceTypeArray = getResources().getStringArray(R.array.device_array);

    for (int i = 0; i < deviceTypeArray.length; i++) {
      deviceTypeList.add(deviceTypeArray[i]);
    }
    // finish() does not return from onCreate, so without the extra the rest still runs with the
    // empty default productList.
    if ((ArrayList<ProductCategory>) getIntent().getSerializableExtra(TAG_CATEGORY) != null) {
      productList = (ArrayList<ProductCategory>) getIntent().getSerializableExtra(TAG_CATEGORY);
      // The extra must hold at least one category, because get(0) throws on an empty list.
      categoryTag = String.valueOf(productList.get(0).getId());
    } else {
      finish();
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    for (int i = 0; i < productList.size(); i++) {
      productFilterList.add(productList.get(i).getName());
    }

    setContentView(R.layout.activity_devices_more);
    toolbar = findViewById(R.id.device_details_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setElevation(0);

    toolbarTitle = findViewById(R.id.devices_more_title);
    listEmpty = findViewById(R.id.device_empty_list);
    devicesGridview = findViewById(R.id.device_details_gridview);
    devicesGridview.setOnScrollListener(this);

    progressBar = findViewById(R.id.progress_bar);

    Log.d(TAG, productList.size() + "--size");

    // Fresh load of page 1. progressBar must already be found here, because getDevices shows it
    // immediately.
    getDevices(false);

    setFooterIds();

    // Marks the shop tab as current. This needs setFooterIds to have run first, or shopIcon is
    // still null.
    shopIcon.setImageResource(R.drawable.ic_shop_selected);
    shopTitle.setTextColor(getResources().getColor(R.color.orange));

    startContainer.setOnClickListener(this);
    onlineBranchesContainer.setOnClickListener(this);
    paymentContainer.setOnClickListener(this);
    userContainer.setOnClickListener(this);
  }

  private void setFooterIds() {
    startContainer = (FrameLayout) findViewById(R.id.footer_start_container);
    onlineBranchesContainer = (FrameLayout) findViewById(R.id.footer_online_branch_container);
    paymentContainer = (FrameLayout) findViewById(R.id.footer_payment_container);
    userContainer = (FrameLayout) findViewById(R.id.footer_user_container);

    // Icons
    startIcon = (ImageView) findViewById(R.id.home_icon_start);
    shopIcon = (ImageView) findViewById(R.id.home_icon_shop);
    paymentIcon = (ImageView) findViewById(R.id.home_icon_payment);
    userIcon = (ImageView) findViewById(R.id.home_icon_user);

    // Titles
    startTitle = (AutofitTextView) findViewById(R.id.home_title_start);
    shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
    paymentTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
    userTitle = (AutofitTextView) findViewById(R.id.home_title_user);
  }

  // toolbar menu
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    menu.findItem(R.id.action_basket).setVisible(true);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case android.R.id.home:
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;

      case R.id.action_basket:
        // A logged-in main session opens the basket. Otherwise a toast appears only if the
        // Skymedia session is also logged out, so a Skymedia-only login does nothing.
        if (SkytelApplication.getUserSession().isLoggedIn()) {
          Intent intent = new Intent(DevicesMoreActivity.this, BasketActivity.class);
          startActivity(intent);
          overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (!SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
          Toast.makeText(getApplicationContext(),
              getResources().getString(SkytelApplication.isEn ? R.string.en_no_logged_user
                  : R.string.no_logged_user), Toast.LENGTH_SHORT).show();
        }
        break;

      default:
        break;
    }
    // super is called for every item, handled or not.
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override public void onScrollStateChanged(AbsListView absListView, int i) {

  }

  @Override public void onClick(View view) {
    // Every footer tap opens MainActivity with a TAG_HOME_INTENT value that selects the tab. There
    // is no default case, so another view id would open it without that extra.
    Intent intent = new Intent(DevicesMoreActivity.this, MainActivity.class);

    switch (view.getId()) {

      case R.id.footer_start_container:
        intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
        break;

      case R.id.footer_online_branch_container:
        intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
        break;

      case R.id.footer_payment_container:
        intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
        break;

      case R.id.footer_user_container:
        intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
        break;
    }

    // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities above it,
    // this one included.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Triggers when the last item is visible. For example, first 6, visible 6 and total 12 gives
    // 12 == 12, so the next page loads. totalItemCount != 0 keeps the grid from firing before page
    // 1 arrives.
    if (firstVisibleItem + visibleItemCount == totalItemCount
        && totalItemCount != 0
        && !flag_loading) {
      getDevices(true);
    }
  }

  private void getDevices(final boolean loadMore) {
    // Set before the request so scroll events during the load cannot start a second one.
    flag_loading = true;
    progressBar.setVisibility(View.VISIBLE);
    // The page argument is "1" for a fresh load and pageNo + 1 for load-more. The category
    // argument is the fixed string "phone".
    SkyRequest.getProducts(new SkyRequest.SkyRequestEvent<ProductsResult>() {
      @Override public void onSuccess(ProductsResult productsResult) {

        pageNo = productsResult.getPage();

        // Appending to the list the adapter already holds means notifyDataSetChanged is enough.
        // This relies on an earlier fresh load having created the adapter.
        if (loadMore) {
          devices.addAll(productsResult.getProductList());
          adapter.notifyDataSetChanged();
        } else {
          // A fresh load replaces the list with the response's list and wraps it in a new adapter,
          // so later appends go into that list.
          devices.clear();
          devices = productsResult.getProductList();
          adapter = new DevicesDetailAdapter(DevicesMoreActivity.this, devices);
          devicesGridview.setAdapter(adapter);
        }

        if (progressBar.getVisibility() == View.VISIBLE) {
          progressBar.setVisibility(View.GONE);
        }
        // The empty label is updated only for page 1; later pages never change it.
        if (pageNo == 1) {
          if (productsResult.getProductList().size() > 0) {
            listEmpty.setVisibility(View.GONE);
          } else {
            listEmpty.setVisibility(View.VISIBLE);
          }
        }

        // A page shorter than the limit means there is nothing more to load
        if (productsResult.getProductList().size() < productsResult.getLimit()) {
          // Example: a limit of 20 with 7 items returned keeps the flag true and ends loading,
          // while 20 items returned clear it for the next scroll.
          flag_loading = true;
        } else {
          flag_loading = false;
        }
      }

      @Override public void onError(SkyRequestError skyRequestError) {
        if (progressBar.getVisibility() == View.VISIBLE) {
          progressBar.setVisibility(View.GONE);
        }
        // Clearing the flag on failure lets the next scroll to the end retry the same page, since
        // pageNo was not advanced.
        flag_loading = false;
      }
    }, this, "phone", String.valueOf(loadMore ? (pageNo + 1) : 1));
  }
}
