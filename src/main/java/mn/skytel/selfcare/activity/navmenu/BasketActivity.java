/*
 * Loads the basket every time the screen resumes and shows either an empty message or the item
 * list with its total and the order button. BasketAdapter calls changeQuantity and
 * removeBasketItem, and both share the basketChanged callback, which reloads the basket after a
 * success and also after an error, so the list keeps to the server's state. A null result from any
 * of these requests is treated as an expired session: the stored user info is cleared and login
 * replaces this screen. The order button acts only while basket holds a non-empty result, and it
 * passes that basket's id as text to OrderActivity.
 */
package mn.skytel.selfcare.activity.navmenu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.OrderActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.adapter.shop.BasketAdapter;
import mn.skytel.selfcare.model.BasketResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

/**
 * The user's basket. BasketAdapter passes quantity changes and removals back here by item id;
 * each is sent to the server and the basket is loaded again. The order button hands the basket id
 * to OrderActivity.
 */
public class BasketActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the log tag in tokenExpired.
     */
    private final String TAG = getClass().getSimpleName();

    private Toolbar toolbar;
    private Regular toolbarTitle, emptyText, totalPriceTitle, totalPrice, orderText;
    private ListView basketListView;
    private FrameLayout btnOrder;
    private View progressBar;

    /**
     * Set from the last loaded basket; the order button stays hidden while it is null.
     */
    private BasketResult basket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);

        toolbar = findViewById(R.id.basket_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = findViewById(R.id.basket_title);
        emptyText = findViewById(R.id.basket_empty_text);
        basketListView = findViewById(R.id.basket_listview);
        totalPriceTitle = findViewById(R.id.basket_total_price_title);
        totalPrice = findViewById(R.id.basket_total_price);
        btnOrder = findViewById(R.id.btn_basket_order);
        orderText = findViewById(R.id.basket_order_text);
        progressBar = findViewById(R.id.basket_progress);

        toolbarTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_basket : R.string.basket));
        emptyText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_basket_empty : R.string.basket_empty));
        totalPriceTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_total_price : R.string.total_price));
        orderText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order : R.string.order));

        btnOrder.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every return, so an order made or an item added elsewhere shows at once.
        getBasket();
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
    public void onClick(View v) {
        // basket is null both before the first load finishes and when the basket is empty, so a
        // tap in either state does nothing.
        if (v.getId() == R.id.btn_basket_order && basket != null) {
            // The id becomes text by concatenation, e.g. 42 is sent as "42".
            startActivity(new Intent(this, OrderActivity.class).putExtra(OrderActivity.TAG_BID, "" + basket.getId()));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void getBasket() {
        // Shown at the start of every load and hidden again in both callbacks.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getBasketResult(new SkyRequest.SkyRequestEvent<BasketResult>() {
            @Override
            public void onSuccess(BasketResult result) {
                progressBar.setVisibility(View.GONE);
                // A null success result is read as an expired token, not as an empty basket.
                if (result == null) {
                    tokenExpired();
                    return;
                }
                boolean isEmpty = result.getBasketItems().isEmpty();
                // An empty list clears basket, which keeps the order button inert even before its
                // visibility changes.
                basket = isEmpty ? null : result;
                emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                basketListView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                btnOrder.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                // The total is set even for an empty basket, from the server's total price.
                totalPrice.setText(SkytelApplication.priceFormatter(result.getTotalPrice(), BasketActivity.this));
                // A new adapter is set on each load and is given this activity, so its row actions
                // come back to changeQuantity and removeBasketItem.
                basketListView.setAdapter(new BasketAdapter(BasketActivity.this, result.getBasketItems(), BasketActivity.this));
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(BasketActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    /**
     * Called by BasketAdapter; the adapter keeps the quantity within 1 to 10.
     */
    public void changeQuantity(long id, int quantity) {
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until basketChanged answers; a successful answer then
        // starts getBasket, which shows it again.
        SkyRequest.changeQuantity(basketChanged, this, id, quantity, SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    /**
     * Called by BasketAdapter when a row's remove button is tapped.
     */
    public void removeBasketItem(long id) {
        progressBar.setVisibility(View.VISIBLE);
        // Removal sends the id as text, while a quantity change sends it as a long.
        SkyRequest.removeBasket(basketChanged, this, id + "", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    /**
     * Shared answer of a change or removal: the basket is loaded again to show the server's totals.
     */
    private SkyRequest.SkyRequestEvent<String> basketChanged = new SkyRequest.SkyRequestEvent<String>() {
        @Override
        public void onSuccess(String s) {
            progressBar.setVisibility(View.GONE);
            // As in getBasket, a null answer stands for an expired token.
            if (s == null) {
                tokenExpired();
            } else {
                getBasket();
            }
        }

        @Override
        public void onError(SkyRequestError error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(BasketActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            // Reloading after a failure makes the rows show the server's quantities again rather
            // than what the row last displayed.
            getBasket();
        }
    };

    /**
     * Shows the expired-token message, clears the stored user info and opens login in place of
     * this screen.
     */
    private void tokenExpired() {
        Log.d(TAG, "token expired");
        Toast.makeText(this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        // User info is cleared before login starts, so the login screen begins without the old
        // session.
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing here keeps back on the login screen from returning to a basket that needs the
        // expired token.
        finish();
    }
}
