/*
 * Tests the shop tab and provides helpers that the other shop tests share. shopTab opens the tab
 * and waits for both carousels. basket reads an account's basket lines from the test server's
 * state. opened waits until a screen of a given class is started. click finds a view by its exact
 * text and clicks it or its nearest clickable ancestor. The tests cover the basket menu action,
 * adding a device with a chosen variant and quantity, the refusal when an option is missing, and
 * the agreement and advice screens.
 */
package mn.skytel.selfcare.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.activity.onlineshop.AdviceActivity;
import mn.skytel.selfcare.activity.onlineshop.AgreementActivity;
import mn.skytel.selfcare.activity.onlineshop.DeviceDetailActivity;
import mn.skytel.selfcare.activity.onlineshop.DevicesMoreActivity;

/**
 * The shop tab: its carousels, the devices and a device's detail, the agreement and the advice.
 */
public class ShopTest extends AppTest {

    /** The hub on the shop tab, its carousels loaded. */
    static MainActivity shopTab() {
        MainActivity main = startApp();
        main.findViewById(R.id.footer_online_branch_container).performClick();
        // Both a device label and a card label must be on screen, which shows that both carousels
        // have loaded.
        waitFor("the shop's carousels", () -> texts(main).contains("Ухаалаг утас A10") && texts(main).contains("5,000₮ карт"));
        return main;
    }

    /** The server's basket lines of an account. */
    static JSONArray basket(String phone) throws Exception {
        // optJSONObject gives null for an account with no basket, which is turned into an empty
        // array so callers can check for length 0; the getJSONObject calls still throw if the shop
        // or baskets entry is absent.
        JSONObject basket = server.state.getJSONObject("shop").getJSONObject("baskets").optJSONObject(phone);
        return basket == null ? new JSONArray() : basket.getJSONArray("items");
    }

    /** Waits until the screen opens one of the given type, passing over the others it opened before. */
    static Intent opened(android.app.Activity from, Class<?> type) {
        // A one-element array lets the lambda store the match, since a captured local must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            // Each poll drains the queue of activities that from started, skipping intents of
            // other classes, and stops at the first match; skipped intents are not put back.
            for (Intent intent; found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = intent.getComponent().getClassName().equals(type.getName()) ? intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view showing the text, or the row holding it, once it is laid out. */
    static void click(Activity activity, String text) {
        // Waits until the text appears in the view tree, then searches a second time to get the
        // view itself.
        waitFor(text, () -> withText(activity.getWindow().getDecorView(), text) != null);
        View view = withText(activity.getWindow().getDecorView(), text);
        // Climbs the parents until it reaches a clickable view, so a label inside a row clicks the
        // row; if no ancestor is clickable, the loop stops at the root and that view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order; it returns the first TextView, Button subclasses
     * included, whose whole text equals text, or null if there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theShopTabShowsDevicesAndCardsAndTheBasketAction() {
        MainActivity main = shopTab();
        assertTrue(texts(main).contains("10,000₮ карт"));
        // The basket action in the static mainMenu must be visible while the shop tab is shown.
        assertTrue(MainActivity.mainMenu.findItem(R.id.action_basket).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_basket);
        opened(main, BasketActivity.class);
    }

    @Test
    public void aDeviceIsChosenInAVariantAndQuantityAndAddedToTheBasket() throws Exception {
        signIn(PREPAID);
        MainActivity main = shopTab();
        main.findViewById(R.id.btn_device_more).performClick();
        DevicesMoreActivity devices = next(main);
        waitFor("the devices", () -> texts(devices).contains("Ухаалаг утас A10"));
        click(devices, "Ухаалаг утас A10");
        DeviceDetailActivity detail = next(devices);
        waitFor("the device", () -> texts(detail).contains("450000₮"));
        detail.findViewById(R.id.btn_detail_add_basket).performClick();
        // Colour and storage are picked by their labels; together they select the variant, which
        // the server then records as 104.
        click(detail, "Цагаан");
        click(detail, "128GB");
        // Quantity goes from 1 to 2, so 1,040,000 is twice 520,000 per unit of the chosen variant,
        // not the 450000 shown before the choice.
        detail.findViewById(R.id.device_quantity_counter).findViewById(R.id.btn_number_increase).performClick();
        assertTrue(texts(detail).contains("1,040,000₮"));
        detail.findViewById(R.id.btn_option_add_basket).performClick();
        // The add is confirmed by a toast; the test waits for it before reading the server.
        waitFor("the basket", () -> "Сагсанд нэмэгдлээ".equals(lastToast()));
        JSONObject line = basket(PREPAID).getJSONObject(0);
        assertEquals(104, line.getLong("variant_id"));
        assertEquals(2, line.getInt("quantity"));

        // The next device's screen shows 1, and adds 1
        DeviceDetailActivity next = start(DeviceDetailActivity.class, new Intent(detail, DeviceDetailActivity.class).putExtra(DeviceDetailActivity.TAG_DEVICE_ID, 2L));
        waitFor("the next device", () -> texts(next).contains("690000₮"));
        next.findViewById(R.id.btn_detail_add_basket).performClick();
        // Clears the recorded toasts so the wait below can match only this add's toast, not the
        // earlier one with the same text.
        ShadowToast.reset();
        next.findViewById(R.id.btn_option_add_basket).performClick();
        waitFor("the basket", () -> "Сагсанд нэмэгдлээ".equals(lastToast()));
        // The second basket line, at index 1, has quantity 1, so the counter does not carry over
        // from the previous device's screen.
        assertEquals(1, basket(PREPAID).getJSONObject(1).getInt("quantity"));
    }

    @Test
    public void aDeviceNeedsAllItsOptionsBeforeItIsAdded() throws Exception {
        signIn(PREPAID);
        // Opens the detail screen for device id 1 directly, without going through the shop tab.
        DeviceDetailActivity detail = start(DeviceDetailActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), DeviceDetailActivity.class).putExtra(DeviceDetailActivity.TAG_DEVICE_ID, 1L));
        waitFor("the device", () -> texts(detail).contains("450000₮"));
        detail.findViewById(R.id.btn_detail_add_basket).performClick();
        // Only the colour is picked; the refusal toast is checked at once without waiting, and no
        // basket line may be created.
        click(detail, "Хар");
        detail.findViewById(R.id.btn_option_add_basket).performClick();
        assertEquals("Бүх сонголтоо хийнэ үү", lastToast());
        assertEquals(0, basket(PREPAID).length());
    }

    @Test
    public void theAgreementAndTheBuyingAdviceOpenFromTheShop() {
        MainActivity main = shopTab();
        main.findViewById(R.id.shop_agreement).performClick();
        AgreementActivity agreement = next(main);
        assertTrue(texts(agreement).contains("Үйлчилгээний нөхцөл"));
        agreement.findViewById(R.id.btn_close_dialog).performClick();
        assertTrue(agreement.isFinishing());
        main.findViewById(R.id.shop_advice).performClick();
        AdviceActivity advice = next(main);
        waitFor("the advice pages", () -> texts(advice).contains("Цэнэглэх картаа онлайнаар худалдан аваад кодоо шууд авна."));
        ((androidx.viewpager.widget.ViewPager) advice.findViewById(R.id.advice_viewpager)).setCurrentItem(2);
        waitFor("the warranty page", () -> texts(advice).contains("Төхөөрөмжийн баталгаат хугацаа худалдан авсан өдрөөс эхэлнэ. Баримтаа хадгална уу."));
    }
}
