/*
 * Shows one shop order. onCreate reads the order id from the launching intent, sets up the
 * toolbar, the product list with a separately inflated summary footer and the bottom navigation
 * bar, then calls getOrderDetail. A successful response fills the product adapter and the footer
 * rows, and stores the total in orderAmount; onClick later passes that total with orderId to the
 * receipt screen. A null result is treated as an expired session and handled by tokenExpired. A
 * request error shows the server message and closes the screen, and onResume closes it whenever
 * the application-wide tokenExpired flag is set.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import mn.skytel.selfcare.adapter.shop.OrderListAdapter;
import mn.skytel.selfcare.model.OrderHistoryDetail;
import mn.skytel.selfcare.model.OrderItem;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Extra key under which the launching intent must put the order id as a long.
     */
    public static String TAG_ORDER_ID = "Order_id";

    private Toolbar toolbar;
    private Regular toolbarTitle, orderAddress, orderQuantity, orderPhone, orderDate, orderNumber, orderTotalPrice;
    private ListView orderDetailProductsList;
    private OrderListAdapter adapter;
    private List<OrderItem> orderList;
    private View progressBar;

    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, productsContainer, userContainer, getReceiptBtn;
    public ImageView productsIcon, startIcon, shopIcon, paymentIcon, userIcon;
    public AutofitTextView productsTitle, startTitle, shopTitle, paymentTitle, userTitle;

    /**
     * Stays 0 when the intent has no extras or lacks the key, because getLong returns 0 for a
     * missing key; the detail request is still sent with that id.
     */
    private long orderId = 0;
    /**
     * Set only by a successful detail response. Until then it is 0.0, and that is the amount the
     * receipt button would pass.
     */
    private double orderAmount;
    /**
     * Summary block shown below the product rows. Its views (address, quantity, phone, date,
     * number, total, receipt button) are looked up from this view, not from the activity layout.
     */
    private View listFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getLong(TAG_ORDER_ID);
        }
        setContentView(R.layout.activity_order_detail);

        toolbar = findViewById(R.id.order_detail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = findViewById(R.id.order_detail_title);
        toolbarTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order_detail : R.string.order_detail));

        progressBar = findViewById(R.id.order_detail_progress);

        orderDetailProductsList = findViewById(R.id.order_detail_product_list);

        // Inflated with no parent, so it is placed on screen only through addFooterView below.
        listFooter = getLayoutInflater().inflate(R.layout.order_detail_list_footer, null);
        orderAddress = (Regular) listFooter.findViewById(R.id.order_address);
        orderQuantity = (Regular) listFooter.findViewById(R.id.order_quantity);
        orderPhone = (Regular) listFooter.findViewById(R.id.order_phone);
        orderDate = (Regular) listFooter.findViewById(R.id.order_date);
        orderNumber = (Regular) listFooter.findViewById(R.id.order_id);
        orderTotalPrice = (Regular) listFooter.findViewById(R.id.order_total_price);
        // The receipt button lives in the footer and keeps the layout's visibility until a PAID
        // order is loaded.
        getReceiptBtn = (FrameLayout) listFooter.findViewById(R.id.btn_get_vat_receipt);
        getReceiptBtn.setOnClickListener(this);
        // The request is sent before the footer is attached and before the navigation views are
        // looked up. Its callbacks touch only the list, the progress view and the footer views,
        // and all of these are assigned above.
        getOrderDetail(orderId);
        orderDetailProductsList.addFooterView(listFooter);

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
        // Highlights the shop tab in the bottom bar, since this screen belongs to the shop
        // section.
        shopIcon.setImageResource(R.drawable.ic_shop_selected);
        shopTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen with the same fade used for back.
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
    public void onClick(View v) {
        // Each navigation tab opens MainActivity with the chosen section in the TAG_HOME_INTENT
        // extra, and an unmatched id still opens MainActivity with no extra. The receipt button
        // replaces this intent with one for VatReceiptActivity.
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

            case R.id.btn_get_vat_receipt:
                intent = new Intent(this, VatReceiptActivity.class);
                // These keys are plain strings, so the receiver must read "order_id" as a long and
                // "order_amount" as a double.
                intent.putExtra("order_id", orderId);
                intent.putExtra("order_amount", orderAmount);
                break;
        }
        // CLEAR_TOP applies to both targets. If an instance of the target is already in the task,
        // the activities above it, this one included, are removed instead of a new copy being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is global, so a session expiry noted by another screen closes this one when it
        // returns to the front.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void getOrderDetail(long id) {
        // Progress stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getOrderHistoryList(new SkyRequest.SkyRequestEvent<OrderHistoryDetail>() {
            @Override
            public void onSuccess(OrderHistoryDetail result) {
                progressBar.setVisibility(View.GONE);
                // A null success result is treated as an expired session rather than an empty
                // order.
                if (result != null) {
                    if (result.getOrderItems() != null) {
                        // The cast works only when the model returns an ArrayList; any other List
                        // type throws ClassCastException.
                        adapter = new OrderListAdapter(OrderDetailActivity.this, (ArrayList<OrderItem>) result.getOrderItems());
                        orderDetailProductsList.setAdapter(adapter);
                    }
                    if (result.getOrder() != null) {
                        if (result.getOrder().getAddress() != null) {
                            orderAddress.setText(getResources().getString(R.string.delivery_address) + " " + result.getOrder().getAddress());
                        } else {
                            // With no address, the row is hidden instead of showing the label
                            // alone.
                            orderAddress.setVisibility(View.GONE);
                        }
                        orderQuantity.setText(getResources().getString(R.string.order_product_quantity)+ " " + result.getOrder().getItemCount());
                        // The order's receiver phone comes first. Without it, the phone of the
                        // first order item is used. If the item list is null or empty, the phone row
                        // keeps its layout state.
                        if (result.getOrder().getReceiverPhone() != null) {
                            orderPhone.setText(getResources().getString(R.string.phone) + ": " + result.getOrder().getReceiverPhone());
                        } else {
                            if (result.getOrderItems() != null && !result.getOrderItems().isEmpty()) {
                                if (result.getOrderItems().get(0).getPhoneNumber() != null) {
                                    orderPhone.setText(getResources().getString(R.string.phone) + ": " + result.getOrderItems().get(0).getPhoneNumber());
                                } else {
                                    orderPhone.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (result.getOrder().getCreatedAt() != null) {
                            // Drops the last three characters of the creation time string before
                            // display. A string shorter than three characters would make substring
                            // throw.
                            orderDate.setText(getResources().getString(R.string.order_date) + " " + result.getOrder().getCreatedAt().substring(0, result.getOrder().getCreatedAt().length()-3));
                        } else {
                            orderDate.setText(getResources().getString(R.string.order_date) + " " + getResources().getString(R.string.empty));
                        }
                        orderNumber.setText(getResources().getString(R.string.order_no) + " " + result.getOrder().getId());
                        // Kept in a field so the receipt button can send it with the order id.
                        orderAmount = result.getOrder().getTotalAmount();
                        // Prints the double in its default form followed by the currency string,
                        // so 15000 shows as "15000.0" and then the currency text.
                        orderTotalPrice.setText(getResources().getString(R.string.order_total_price) + " " + orderAmount + getResources().getString(R.string.tugrug));
                        if (getReceiptBtn != null && result.getOrder().getStatus() != null) {
                            // Status is compared to PAID ignoring case. Any other status leaves
                            // the button as the layout set it.
                            if (result.getOrder().getStatus().equalsIgnoreCase("PAID")) {
                                getReceiptBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // If showing the toast throws, the exception is only logged and the screen stays
                // open, because finish comes after the toast in the same try.
                try {
                    Toast.makeText(OrderDetailActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + "");
                }
            }
        }, this, id, SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    /**
     * Handles an expired session: it shows a message, hides progress, clears the stored user info
     * and opens LoginActivity. This screen is not finished here, so it stays under the login
     * screen.
     */
    private void tokenExpired() {
        try {
            // A toast failure is only logged, so the session clean-up below still runs.
            Toast.makeText(OrderDetailActivity.this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
