package mn.skytel.selfcare.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderDetailActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderHistoryListActivity;

/**
 * The user's orders: a paid one is shown in detail, an unpaid one is resumed or paid.
 */
public class OrderHistoryTest extends AppTest {

    /** The order history from the user tab: 503, 502, 501, newest first. */
    private static OrderHistoryListActivity history() {
        signIn(PREPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.order_history_container) != null);
        main.findViewById(R.id.order_history_container).performClick();
        OrderHistoryListActivity history = next(main);
        ListView list = history.findViewById(R.id.order_history_listview);
        waitFor("the orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return history;
    }

    private static View row(OrderHistoryListActivity history, int position) {
        ListView list = history.findViewById(R.id.order_history_listview);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aPaidOrderOpensItsDetail() {
        OrderHistoryListActivity history = history();
        row(history, 2).performClick();
        OrderDetailActivity detail = next(history);
        ListView list = detail.findViewById(R.id.order_detail_product_list);
        waitFor("the order's items", () -> list.getAdapter().getCount() == 2);
        View summary = list.getAdapter().getView(1, null, list);
        assertEquals("Захиалгын дугаар: 501", ((TextView) summary.findViewById(R.id.order_id)).getText().toString());
        assertEquals("Нийт үнэ: 690000.0₮", ((TextView) summary.findViewById(R.id.order_total_price)).getText().toString());
    }

    @Test
    public void anUnpaidOrderIsResumedOrSentToPayment() {
        OrderHistoryListActivity history = history();
        row(history, 1).performClick();
        OrderActivity resumed = next(history);
        assertEquals(1, ((ViewFlipper) resumed.findViewById(R.id.pay_viewflipper)).getDisplayedChild());
        row(history, 0).performClick();
        Intent payment = ShopTest.opened(history, DirectPaymentActivity.class);
        assertEquals(503, payment.getLongExtra(DirectPaymentActivity.TAG_ORDER_ID, 0));
        assertEquals(10000, payment.getLongExtra(DirectPaymentActivity.TAG_ORDER_VALUE, 0));
    }
}
