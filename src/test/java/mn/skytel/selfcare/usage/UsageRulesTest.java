/*
 * Each test signs in through UsageTest.userTab, opens screens with its open helper, and then
 * checks toasts, visibility or the accounts the test server holds. After server.reset the app's
 * requests are refused, a toast appears and the session is dropped. A removed vat list gives an
 * empty receipts screen. Closing a number with no day chosen leaves the account unchanged.
 */
package mn.skytel.selfcare.usage;

import static mn.skytel.selfcare.usage.UsageTest.open;
import static mn.skytel.selfcare.usage.UsageTest.shows;
import static mn.skytel.selfcare.usage.UsageTest.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.activity.usage.UsageControlActivity;

/**
 * The rules the usage screens rest on: a prepaid line against a postpaid one, a session the server no
 * longer knows, and empty lists.
 */
public class UsageRulesTest extends AppTest {

    @Test
    public void prepaidShowsBalancePostpaidShowsBill() {
        UsageControlActivity prepaid = open(userTab(PREPAID), R.id.frag_usage_usage_container);
        waitFor("the balance", () -> shows(prepaid, "12000₮"));
        assertTrue(shows(prepaid, "Дансны мэдээлэл"));
        prepaid.findViewById(R.id.payment_view).performClick();
        // For a prepaid line the payment tile starts no screen.
        assertNull(shadowOf(prepaid).getNextStartedActivity());

        MainActivity postpaid = userTab(POSTPAID);
        assertFalse(shows(postpaid, "Нэгжийн үлдэгдэл"));
        assertTrue(postpaid.findViewById(R.id.frag_usage_pay_container).isShown());
        assertFalse(postpaid.findViewById(R.id.frag_usage_charge_container).isShown());
        // The speed tile is hidden only after the contract loads, so its hiding is awaited.
        waitFor("the speed tile hidden", () -> !postpaid.findViewById(R.id.frag_usage_data_speed_pkg_container).isShown());
    }

    @Test
    public void expiredSessionLeadsToLogin() throws Exception {
        MainActivity main = userTab(PREPAID);
        // Resetting the server forgets the signed-in session, so the next requests are refused.
        server.reset();
        Activity receipts = open(main, R.id.nuat_container);
        waitFor("the refusal", () -> receipts.isFinishing());
        assertEquals("Session expired, please log in again", lastToast());

        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the contract refused", () -> ShadowToast.showedToast("Хугацаа дууссан. Дахин нэвтэрнэ үү."));
        assertFalse(SkytelApplication.getUserSession().isLoggedIn());
        List<String> started = new ArrayList<>();
        // Several screens may have been started, so every queued intent is drained and its class
        // kept; the login screen need not be the first.
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(LoginActivity.class.getName()));
    }

    @Test
    public void emptyListsAndNoDayChosen() throws Exception {
        // Removing the vat list from the postpaid usage entry before sign-in makes the receipts
        // screen come up empty.
        server.state.getJSONObject("usage").getJSONObject(POSTPAID).remove("vat");
        MainActivity main = userTab(POSTPAID);
        UsageControlActivity usage = open(main, R.id.frag_usage_usage_container);
        waitFor("the bill", () -> shows(usage, "25341₮"));
        // The tap on promotions ends in the toast checked next.
        usage.findViewById(R.id.activity_usage_control_promotion_container).performClick();
        assertEquals("Урамшууллыг ачаалж чадсангүй", lastToast());

        Activity receipts = open(main, R.id.nuat_container);
        waitFor("the empty list", () -> receipts.findViewById(R.id.emptyText).isShown());

        Activity product = open(main, R.id.productContainer);
        waitFor("the number's state", () -> {
            product.findViewById(R.id.closeOpenNumber).performClick();
            return product.findViewById(R.id.close).isShown();
        });
        product.findViewById(R.id.close).performClick();
        assertEquals("Та өдрөө сонгоно уу.", lastToast());
        // With no day picked the close request is refused, so the account keeps state A.
        assertEquals("A", server.accounts().getJSONObject(POSTPAID).getString("state"));
    }
}
