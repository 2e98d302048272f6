/*
 * Lists the user's shop orders page by page. onCreate sets up the toolbar, empty-state text, list
 * and bottom navigation, then loads page 1 through getOrderHistoryResult(false). onScroll asks for
 * the next page once the last row is visible, and flag_loading keeps only one request going and
 * stops loading after a short page shows nothing more is left. Paging state is held in pageNo,
 * which each response sets, and in ordersList, which backs the adapter built on the first load.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.adapter.shop.OrderHistoryAdapter;
import mn.skytel.selfcare.model.Order;
import mn.skytel.selfcare.model.OrderHistoryResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class OrderHistoryListActivity extends AppCompatActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private final String TAG = getClass().getSimpleName();

    private Toolbar toolbar;
    private Regular orderEmptyText, toolbarTitle;
    private ListView orderHistoryListView;
    private OrderHistoryAdapter adapter;
    /**
     * Replaced by the response list on the first load and handed to the adapter. Later pages are
     * appended to this same object.
     */
    private List<Order> ordersList = new ArrayList<>();
    private View progressBar;

    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, productsContainer, userContainer;
    public ImageView productsIcon, startIcon, shopIcon, paymentIcon, userIcon;
    public AutofitTextView productsTitle, startTitle, shopTitle, paymentTitle, userTitle;

    /**
     * True while a load-more request is running and also after the last page, so onScroll starts
     * no request. It goes back to false after a full page or on error.
     */
    private boolean flag_loading = false;
    /**
     * Last page number the server reported; a load-more asks for pageNo + 1.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_list);

        toolbar = findViewById(R.id.order_history_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = findViewById(R.id.order_history_title);
        toolbarTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order_history : R.string.order_history));

        orderEmptyText = findViewById(R.id.orderlist_empty_text);
        orderHistoryListView = findViewById(R.id.order_history_listview);

        progressBar = findViewById(R.id.history_progress);

        orderHistoryListView.setOnScrollListener(this);
        // The first load does not set flag_loading. onScroll cannot start a load-more yet, because
        // the list has no adapter and totalItemCount is 0.
        getOrderHistoryResult(false);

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
        shopIcon.setImageResource(R.drawable.ic_shop_selected);
        shopTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Triggers when the last row is visible: with first visible 10, 5 visible and total 15, 10
        // + 5 == 15, so the next page is requested. The totalItemCount check keeps an empty list
        // from counting as scrolled to the end.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && !flag_loading) {
            // When offline, the flag stays false, so a later scroll event tries again.
            if (SkytelApplication.isNetworkAvailable(this)) {
                flag_loading = true;
                getOrderHistoryResult(true);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onClick(View v) {
        // Same tab navigation as the order detail screen; an unmatched id opens MainActivity with
        // no extra.
        Intent intent = new Intent(this, MainActivity.class);
        switch (v.getId()) {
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
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is global, so a session expiry noted elsewhere closes this list when it returns
        // to the front.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void getOrderHistoryResult(boolean loadMore) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getOrderHistoryList(new SkyRequest.SkyRequestEvent<OrderHistoryResult>() {
            @Override
            public void onSuccess(OrderHistoryResult result) {
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    // The page number comes from the response instead of being counted locally.
                    pageNo = result.getPage();
                    Log.d(TAG, result.getOrderList().size()+ "--orderSize");
                    // The total count, not the page size, decides between the list and the empty
                    // text. After the adapter update, a page of 10 rows with a limit of 10 sets
                    // flag_loading false so another page may follow, while a page of 4 sets it
                    // true and stops paging.
                    if (result.getTotalCount() > 0) {
                        orderEmptyText.setVisibility(View.GONE);
                        orderHistoryListView.setVisibility(View.VISIBLE);
                        // Load-more relies on the adapter built by an earlier first load. It is
                        // only reached after a first page with a positive total has filled the
                        // list.
                        if (loadMore) {
                            ordersList.addAll(result.getOrderList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ordersList = result.getOrderList();
                            // The cast needs the model to return an ArrayList. The bank list from
                            // the same response goes to the adapter too.
                            adapter = new OrderHistoryAdapter(OrderHistoryListActivity.this, (ArrayList<Order>) ordersList, result.getBankList());
                            orderHistoryListView.setAdapter(adapter);
                        }
                        // A short page means the last page was reached, so stop loading more
                        flag_loading = result.getOrderList().size() < result.getLimit() ? true : false;
                    } else {
                        orderEmptyText.setVisibility(View.VISIBLE);
                        orderHistoryListView.setVisibility(View.GONE);
                    }
                } else {
                    // A null success result is treated as an expired session.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // Clearing the flag lets the next scroll retry the same page, since pageNo was not
                // changed.
                flag_loading = false;
                Toast.makeText(OrderHistoryListActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, (loadMore ? pageNo + 1 : 1), SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    /**
     * Handles an expired session: it shows a message, hides progress, clears the user info and
     * opens LoginActivity without finishing this screen.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(OrderHistoryListActivity.this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(OrderHistoryListActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
