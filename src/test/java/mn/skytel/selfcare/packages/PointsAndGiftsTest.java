/*
 * Drives three user flows through Robolectric against AppTest's server: spending loyalty points,
 * looking up a number's SkyNet data from the navigation menu, and claiming a promo gift. Each test
 * starts a screen, taps views, then waits with waitFor, because screens get their data from the
 * server in the background. It checks the outcome on toasts, dialogs or the server's JSON state.
 */
package mn.skytel.selfcare.packages;

import static mn.skytel.selfcare.packages.DataPackagesTest.dialog;
import static mn.skytel.selfcare.packages.DataPackagesTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.SkyNet;
import mn.skytel.selfcare.activity.usage.LoyaltyActivity;

public class PointsAndGiftsTest extends AppTest {

    @Test
    public void aUserSpendsLoyaltyPointsButNoMoreThanTheyHave() throws Exception {
        signIn(PREPAID);
        LoyaltyActivity screen = start(LoyaltyActivity.class);
        ListView list = screen.findViewById(R.id.loyalty_list);
        // The rows come from the server asynchronously, so list.getChildAt would return null until
        // both children are laid out.
        waitFor("the services", () -> list.getChildCount() == 2);
        // Row 1 is tried first and must end in the refusal toast before row 0 is tried, so the
        // failed attempt spends nothing and the later check of 700 points reflects only the row 0
        // recharge.
        list.getChildAt(1).performClick();
        dialog(screen, "service_info").findViewById(R.id.btn_yes).performClick();
        waitFor("the refusal", () -> screen.getString(R.string.loyalty_recharge_error).equals(lastToast()));
        list.getChildAt(0).performClick();
        dialog(screen, "service_info").findViewById(R.id.btn_yes).performClick();
        waitFor("the recharge", () -> "Амжилттай".equals(lastToast()));
        // loyalty_point is held as a string in the server's account JSON, hence getString rather
        // than a number getter.
        assertEquals("700", server.accounts().getJSONObject(PREPAID).getString("loyalty_point"));
    }

    @Test
    public void aUserLooksUpTheSkyNetDataOfANumberFromTheMenu() {
        MainActivity main = startApp();
        // Drops intents queued while the app started, so the activity read after the menu tap is
        // the one that tap opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ListView menu = main.findViewById(R.id.main_nav_list);
        // Simulates a tap on position 2 of the navigation list with no view; the test expects that
        // item to open the SkyNet screen.
        menu.performItemClick(null, 2, 2);
        SkyNet screen = next(main);
        EditText number = screen.findViewById(R.id.edittext);
        number.setText("9911");
        screen.findViewById(R.id.button).performClick();
        // A four-digit entry is refused by a toast checked with no wait, so the length check
        // happens on the device before any request.
        assertEquals("Дугаар 8 оронтой байх ёстой.", lastToast());
        number.setText("99110002");
        screen.findViewById(R.id.button).performClick();
        // An eight-digit number the server holds no data for gets its answer asynchronously, hence
        // the wait.
        waitFor("the answer", () -> "Энэ дугаарт SkyNet дата алга".equals(lastToast()));
        number.setText(PREPAID);
        screen.findViewById(R.id.button).performClick();
        // For the prepaid test number the answer arrives in the service_info dialog rather than a
        // toast.
        View data = dialog(screen, "service_info");
        assertEquals("SkyNet дата: 2GB үлдэгдэлтэй, 2027-01-15 хүртэл хүчинтэй.", ((TextView) data.findViewById(R.id.data)).getText().toString());
        // The info block becomes visible later than the dialog, so it is waited for on its own
        // before its text is read.
        waitFor("the info", () -> screen.findViewById(R.id.linear).getVisibility() == View.VISIBLE);
        assertEquals("SkyNet дата нь Skytel-ийн Wi-Fi цэгүүдэд ашиглагдана.", ((TextView) screen.findViewById(R.id.datainfo)).getText().toString());
    }

    @Test
    public void aUserClaimsThePromoGiftOnce() throws Exception {
        signIn(PREPAID);
        MainActivity main = startApp();
        // The gift image belongs to the user tab and exists only after the footer tap has built
        // that tab.
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.gift_for_user_img) != null);
        main.findViewById(R.id.gift_for_user_img).performClick();
        assertEquals("Танд 3 хоногийн хязгааргүй дата бэлэглэлээ", giftAnswer(main));
        // The server records the claimed gift id under packages.promo_gifts; one claim must leave
        // exactly one entry.
        assertEquals("[\"101\"]", server.state.getJSONObject("packages").getJSONArray("promo_gifts").toString());
        // The response dialog is closed through its button and awaited as gone, so the second
        // giftAnswer reads a new dialog instead of the first one still registered under the same
        // tag.
        main.getSupportFragmentManager().findFragmentByTag("promo_gift_response_dialog").getView().findViewById(R.id.youth_response_button).performClick();
        waitFor("the dialog to close", () -> main.getSupportFragmentManager().findFragmentByTag("promo_gift_response_dialog") == null);
        main.findViewById(R.id.gift_for_user_img).performClick();
        // A second tap on the same gift gives a different answer from the first.
        assertEquals("Та бэлгээ авсан байна", giftAnswer(main));
    }

    /**
     * Waits for promo_gift_response_dialog to have a view and returns its text; used after each
     * gift tap.
     */
    private static String giftAnswer(MainActivity main) {
        return ((TextView) dialog(main, "promo_gift_response_dialog").findViewById(R.id.youth_response_text)).getText().toString();
    }
}
