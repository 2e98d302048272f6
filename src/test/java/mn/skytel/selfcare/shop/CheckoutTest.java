/*
 * Checks the basket and checkout screens against the test server's shop state. inBasket seeds the
 * signed-in number's basket directly in the server JSON, basketFromTheShop opens it from the shop
 * tab's menu and waits for loading to end, and orderUpToPayment carries an order through the first
 * two steps of the order screen. Each test then taps through the screens and asserts on both the
 * texts shown and the records the server kept, reading the basket through ShopTest and the order
 * under the key 1001.
 */
package mn.skytel.selfcare.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewFlipper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderBankPaymentActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderSuccessActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;

/**
 * The basket and the checkout: the order is made from the basket, addressed and sent for payment.
 */
public class CheckoutTest extends AppTest {

    /** What the user put in the basket earlier: one line of a product variant. */
    private static void inBasket(long productId, long variantId, int quantity, long unitPrice) throws Exception {
        // This replaces any basket the number had with basket 900, holding one line with id 901.
        server.state.getJSONObject("shop").getJSONObject("baskets").put(PREPAID, new JSONObject().put("id", 900)
                .put("items", new JSONArray().put(new JSONObject().put("id", 901).put("type", "product").put("product_id", productId)
                        .put("variant_id", variantId).put("quantity", quantity).put("unit_price", unitPrice))));
    }

    private static BasketActivity basketFromTheShop() {
        MainActivity main = ShopTest.shopTab();
        shadowOf(main).clickMenuItem(R.id.action_basket);
        BasketActivity basket = next(main);
        // The basket has loaded once its progress view is gone.
        waitFor("the basket", () -> basket.findViewById(R.id.basket_progress).getVisibility() == View.GONE);
        return basket;
    }

    /** The order screen made from the basket, filled in up to the payment step. */
    private static OrderActivity orderUpToPayment() throws Exception {
        signIn(PREPAID);
        // One unit of product 2, variant 201, at 690,000, which is also the order total shown
        // below.
        inBasket(2, 201, 1, 690000);
        BasketActivity basket = basketFromTheShop();
        assertTrue(texts(basket).contains("Ухаалаг утас B20"));
        basket.findViewById(R.id.btn_basket_order).performClick();
        OrderActivity order = next(basket);
        // The order screen loads the total from the server and shows it with thousands separators
        // and the currency sign; the first continue button must also exist before it is tapped.
        waitFor("the order", () -> texts(order).contains("690,000₮") && order.findViewById(R.id.btn_continue_p1) != null);
        order.findViewById(R.id.btn_continue_p1).performClick();
        ((EditText) order.findViewById(R.id.payment_et_receiver)).setText("Бат");
        ((EditText) order.findViewById(R.id.payment_register_number)).setText("12345678");
        ((EditText) order.findViewById(R.id.payment_delivery_address_edittext)).setText("СБД, 1-р хороо, 5-р байр");
        ((CheckBox) order.findViewById(R.id.payment_agreement_checkbox)).setChecked(true);
        order.findViewById(R.id.btn_continue_p2).performClick();
        // Child 2 of the flipper is the payment step.
        assertEquals(2, ((ViewFlipper) order.findViewById(R.id.pay_viewflipper)).getDisplayedChild());
        return order;
    }

    /** The order made from the basket: the first order of the store. */
    private static JSONObject madeOrder() throws Exception {
        return server.state.getJSONObject("orders").getJSONObject("1001");
    }

    @Test
    public void theBasketIsOrderedAddressedAndPaidInCashOnDelivery() throws Exception {
        OrderActivity order = orderUpToPayment();
        // Making the order from the basket empties the basket on the server.
        assertEquals(0, ShopTest.basket(PREPAID).length());
        order.findViewById(R.id.btn_payment_cash).performClick();
        order.findViewById(R.id.btn_order_payment).performClick();
        // The success screen is built from the intent the order screen started.
        OrderSuccessActivity success = start(OrderSuccessActivity.class, ShopTest.opened(order, OrderSuccessActivity.class));
        JSONObject sent = madeOrder();
        assertEquals("pending_payment", sent.getString("status"));
        assertEquals("cash", sent.getJSONObject("payment").getString("type"));
        assertEquals("СБД, 1-р хороо, 5-р байр", sent.getString("address"));
        assertTrue(texts(success).contains("Төлбөрөө бараагаа хүлээн авахдаа бэлнээр төлнө."));
        success.findViewById(R.id.btn_order_success).performClick();
        Intent shop = ShopTest.opened(success, MainActivity.class);
        // The success button returns to the hub with this Home_intent code.
        assertEquals(4002, shop.getIntExtra("Home_intent", 0));
    }

    @Test
    public void aCardPaymentOpensTheChosenBanksPage() throws Exception {
        OrderActivity order = orderUpToPayment();
        order.findViewById(R.id.btn_payment_card).performClick();
        ((android.widget.Spinner) order.findViewById(R.id.payment_bank_spinner)).setSelection(0);
        order.findViewById(R.id.btn_order_payment).performClick();
        Intent page = ShopTest.opened(order, OrderBankPaymentActivity.class);
        assertTrue(page.getStringExtra(OrderBankPaymentActivity.TAG_URL).startsWith("https://golomt.bank.example/"));
        assertEquals("golomt", madeOrder().getJSONObject("payment").getString("bank"));
    }

    @Test
    public void anEmptyBasketOffersNoOrder() {
        signIn(PREPAID);
        BasketActivity basket = basketFromTheShop();
        assertTrue(texts(basket).contains("Таны сагс хоосон байна"));
        // With nothing in the basket, the order button is hidden.
        assertEquals(View.GONE, basket.findViewById(R.id.btn_basket_order).getVisibility());
    }

    @Test
    public void aLineChangesBetweenOneAndTenAndIsRemoved() throws Exception {
        signIn(PREPAID);
        inBasket(2, 201, 1, 690000);
        BasketActivity basket = basketFromTheShop();
        View row = ((ListView) basket.findViewById(R.id.basket_listview)).getChildAt(0);
        row.findViewById(R.id.btn_number_decrease).performClick();
        row.findViewById(R.id.btn_number_increase).performClick();
        // Decreasing at 1 leaves the quantity at 1, and one increase makes it 2, so the total is 2
        // × 690,000 = 1,380,000.
        waitFor("the new total", () -> texts(basket).contains("1,380,000₮"));
        assertEquals(2, ShopTest.basket(PREPAID).getJSONObject(0).getInt("quantity"));
        row = ((ListView) basket.findViewById(R.id.basket_listview)).getChildAt(0);
        row.findViewById(R.id.adapter_basket_remove_item).performClick();
        waitFor("the empty basket", () -> texts(basket).contains("Таны сагс хоосон байна"));
        assertEquals(0, ShopTest.basket(PREPAID).length());
    }

    @Test
    public void ofTwoLinesTheTappedOneChanges() throws Exception {
        signIn(PREPAID);
        inBasket(2, 201, 1, 690000);
        // and a second line, of another product
        ShopTest.basket(PREPAID).put(new JSONObject().put("id", 902).put("type", "product").put("product_id", 3)
                .put("variant_id", 301).put("quantity", 1).put("unit_price", 380000));
        BasketActivity basket = basketFromTheShop();
        assertTrue(texts(basket).contains("1,070,000₮"));
        // A line is taller than the list here: the user scrolls down to the second line, then
        // back up a little, so that the first is shown again above it
        ListView lines = basket.findViewById(R.id.basket_listview);
        lines.scrollListBy(lines.getHeight() - 1);
        lines.scrollListBy(lines.getHeight() - 1);
        lines.scrollListBy(-100);
        // getChildAt counts only visible rows, so position 1 is found by subtracting the first
        // visible position.
        lines.getChildAt(1 - lines.getFirstVisiblePosition()).findViewById(R.id.btn_number_increase).performClick();
        waitFor("the new total", () -> !texts(basket).contains("1,070,000₮"));
        // Only the tapped second line changes: 690,000 + 2 × 380,000 = 1,450,000.
        assertEquals(1, ShopTest.basket(PREPAID).getJSONObject(0).getInt("quantity"));
        assertEquals(2, ShopTest.basket(PREPAID).getJSONObject(1).getInt("quantity"));
        assertTrue(texts(basket).contains("1,450,000₮"));
    }

    @Test
    public void anExpiredSessionSendsTheBasketToLogin() throws Exception {
        signIn(PREPAID);
        MainActivity main = ShopTest.shopTab();
        // The server is reset after sign-in, so the session the app holds no longer matches it;
        // the basket screen is then expected to open login, finish, and clear the app's session.
        server.reset();
        shadowOf(main).clickMenuItem(R.id.action_basket);
        BasketActivity basket = next(main);
        ShopTest.opened(basket, LoginActivity.class);
        assertTrue(basket.isFinishing());
        assertFalse(mn.skytel.selfcare.SkytelApplication.getUserSession().isLoggedIn());
    }
}
