/*
 * Builds an order history on the test server and opens it from the user tab. Two orders are
 * written straight into the server state, and a third is created through the app's card purchase
 * request. The tests click rows by position in that list and check where each one leads: a paid
 * order opens its detail with its id and total, an unpaid one reopens the order screen, and the
 * card order goes to direct payment with its id and amount. Each test calls history first, because
 * the row positions depend on the three orders it sets up.
 */
package mn.skytel.selfcare.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderDetailActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderHistoryListActivity;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * The user's orders: a paid one is shown in detail, an unpaid one is resumed or paid.
 */
public class OrderHistoryTest extends AppTest {

    /**
     * Wraps one item in an order for the prepaid account. total_amount is copied from the item's
     * total_price. The day digit of created_at is the id minus 500, so 501 gives day 1 and 502
     * gives day 2; only ids 501 to 509 give a single digit.
     */
    private static JSONObject order(long id, String status, int isShip, JSONObject item) throws Exception {
        return new JSONObject().put("id", id).put("phone", PREPAID).put("status", status).put("is_ship", isShip)
                .put("skip_address", false).put("created_at", "2027-01-0" + (id - 500) + " 10:00:00").put("item_count", 1)
                .put("total_amount", item.getLong("total_price")).put("order_item_list", new JSONArray().put(item));
    }

    /**
     * The order history from the user tab, newest first: 1001 a card bought for the number, not
     * yet paid; 502 a tablet, not yet addressed; 501 a phone, paid.
     */
    private static OrderHistoryListActivity history() throws Exception {
        // Entries 1 and 2 of the server's product catalogue serve as the phone and the tablet.
        JSONArray products = server.state.getJSONObject("shop").getJSONArray("products");
        JSONObject phone = new JSONObject().put("type", "product").put("quantity", 1).put("total_price", 690000).put("product", products.get(1));
        JSONObject tablet = new JSONObject().put("type", "product").put("quantity", 1).put("total_price", 380000).put("product", products.get(2));
        // Replaces the whole orders map; keys are the order ids as strings, the same form that
        // has("1001") checks below.
        server.state.put("orders", new JSONObject().put("501", order(501, "paid", 1, phone)).put("502", order(502, "created", 1, tablet)));
        signIn(PREPAID);
        // The card is bought through the app's request with empty callbacks; its result is read
        // back from the server's orders map instead.
        SkyRequest.buyCard(new SkyRequest.SkyRequestEvent<OrderCreate>() {
            public void onSuccess(OrderCreate order) {
            }

            public void onError(SkyRequestError error) {
            }
        }, RuntimeEnvironment.getApplication(), "12", "112", PREPAID, SkytelApplication.getUserSession().getUserInfo().getBackToken());
        waitFor("the card's order", () -> server.state.optJSONObject("orders").has("1001"));
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.order_history_container) != null);
        main.findViewById(R.id.order_history_container).performClick();
        OrderHistoryListActivity history = next(main);
        ListView list = history.findViewById(R.id.order_history_listview);
        // Waits for exactly 3 rows: the two seeded orders and the card's order.
        waitFor("the orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return history;
    }

    /**
     * Builds a fresh row view from the adapter with no convertView, so a click on it reaches only
     * listeners the adapter set on that row.
     */
    private static View row(OrderHistoryListActivity history, int position) {
        ListView list = history.findViewById(R.id.order_history_listview);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aPaidOrderOpensItsDetail() throws Exception {
        OrderHistoryListActivity history = history();
        // Position 2 is the paid order 501, because the list runs newest first.
        row(history, 2).performClick();
        OrderDetailActivity detail = next(history);
        ListView list = detail.findViewById(R.id.order_detail_product_list);
        // The detail list has two entries: the item, and a summary row at position 1.
        waitFor("the order's items", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View summary = list.getAdapter().getView(1, null, list);
        assertEquals("Захиалгын дугаар: 501", ((TextView) summary.findViewById(R.id.order_id)).getText().toString());
        // The total is shown as a decimal with the currency sign, so 690000 becomes "690000.0₮".
        assertEquals("Нийт үнэ: 690000.0₮", ((TextView) summary.findViewById(R.id.order_total_price)).getText().toString());
    }

    @Test
    public void anUnpaidOrderIsResumedOrSentToPayment() throws Exception {
        OrderHistoryListActivity history = history();
        // Position 1 is order 502, which is created but not yet addressed; it reopens the order
        // screen on the flipper's second page, index 1.
        row(history, 1).performClick();
        OrderActivity resumed = next(history);
        assertEquals(1, ((ViewFlipper) resumed.findViewById(R.id.pay_viewflipper)).getDisplayedChild());
        // Position 0 is the card order 1001, which goes straight to direct payment instead.
        row(history, 0).performClick();
        Intent payment = ShopTest.opened(history, DirectPaymentActivity.class);
        assertEquals(1001, payment.getLongExtra(DirectPaymentActivity.TAG_ORDER_ID, 0));
        // The order id and value travel as long extras; the default 0 would show if either one
        // were missing.
        assertEquals(10000, payment.getLongExtra(DirectPaymentActivity.TAG_ORDER_VALUE, 0));
    }
}
