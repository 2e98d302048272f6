/*
 * Covers data packs and extra services, a purchase refused for a low balance, and a session the
 * server no longer accepts. The tests reach screens through MainActivity's user tab or start them
 * directly. Each action passes through confirmation dialogs in a fixed order. The tests then wait
 * for a toast or a change in server.state before asserting on the packages and accounts JSON.
 * toggle bundles the AlertDialog, looper and service_info steps that an extra service needs.
 */
package mn.skytel.selfcare.packages;

import static mn.skytel.selfcare.packages.DataPackagesTest.dialog;
import static mn.skytel.selfcare.packages.DataPackagesTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.AdditionalServiceActivity;
import mn.skytel.selfcare.activity.usage.DataPackActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;

public class ServicesTest extends AppTest {

    @Test
    public void aUserAddsOneDataPackAndCancelsAnother() throws Exception {
        signIn(PREPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        // The container exists only once the footer tap has built the user tab; opening it earlier
        // would find no view.
        waitFor("the user tab", () -> main.findViewById(R.id.frag_usage_get_data_container) != null);
        DataPackActivity screen = open(main, R.id.frag_usage_get_data_container);
        ListView list = screen.findViewById(R.id.data_pack_listview);
        waitFor("the packs", () -> list.getChildCount() == 2);
        // Row 1 is added and confirmed; only after its success toast is row 0 toggled, so the two
        // server changes cannot overlap.
        list.getChildAt(1).findViewById(R.id.add_data_pack_toggle).performClick();
        dialog(screen, "service_info").findViewById(R.id.btn_yes).performClick();
        waitFor("the pack", () -> "Амжилттай".equals(lastToast()));
        list.getChildAt(0).findViewById(R.id.add_data_pack_toggle).performClick();
        dialog(screen, "service_info").findViewById(R.id.btn_yes).performClick();
        // Cancelling shows no toast the test waits on, so it polls the prepaid number's
        // price_plans list until exactly one entry remains.
        waitFor("the cancel", () -> server.state.optJSONObject("packages").optJSONObject("price_plans").optJSONArray(PREPAID).length() == 1);
        assertEquals("[\"PACK2GB\"]", server.state.getJSONObject("packages").getJSONObject("price_plans").getJSONArray(PREPAID).toString());
        // The balance must read 7000 once one pack has been bought and the other cancelled.
        assertEquals(7000, server.accounts().getJSONObject(PREPAID).getLong("balance"));
    }

    @Test
    public void aUserTurnsAnExtraServiceOnAndAnotherOff() throws Exception {
        signIn(PREPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.frag_usage_add_service_container) != null);
        AdditionalServiceActivity screen = open(main, R.id.frag_usage_add_service_container);
        ListView list = screen.findViewById(R.id.listview_additional_service);
        // Three service rows must be present; row 0 is switched on and row 1 off, leaving only
        // CALLERID active for the prepaid number.
        waitFor("the services", () -> list.getChildCount() == 3);
        toggle(screen, list, 0);
        waitFor("the activation", () -> "Үйлчилгээ идэвхжлээ".equals(lastToast()));
        toggle(screen, list, 1);
        waitFor("the cancel", () -> "Үйлчилгээ цуцлагдлаа".equals(lastToast()));
        assertEquals("[\"CALLERID\"]", server.state.getJSONObject("packages").getJSONObject("active_services").getJSONArray(PREPAID).toString());
    }

    @Test
    public void aPackAboveTheBalanceIsRefused() throws Exception {
        // 99110003 is the account whose balance the test expects to be too low for the pack at row
        // 1.
        signIn("99110003");
        DataPackActivity screen = start(DataPackActivity.class);
        ListView list = screen.findViewById(R.id.data_pack_listview);
        waitFor("the packs", () -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.add_data_pack_toggle).performClick();
        dialog(screen, "service_info").findViewById(R.id.btn_yes).performClick();
        waitFor("the answer", () -> "Таны дансны үлдэгдэл хүрэлцэхгүй байна".equals(lastToast()));
        // The refusal leaves the balance unchanged at 3000.
        assertEquals(3000, server.accounts().getJSONObject("99110003").getLong("balance"));
    }

    @Test
    public void anExpiredSessionSendsTheUserToSignIn() throws Exception {
        signIn(PREPAID);
        // The test relies on server.reset() leaving the app holding a session the server no longer
        // accepts.
        server.reset();
        AdditionalServiceActivity screen = start(AdditionalServiceActivity.class);
        // The screen's first request must fail and clear the app's session.
        waitFor("the session check", () -> !SkytelApplication.getUserSession().isLoggedIn());
        // After logging out, the screen's next started activity must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a service's toggle, reads the notice and confirms. */
    private static void toggle(AdditionalServiceActivity screen, ListView list, int row) {
        // Each toggle first raises an AlertDialog notice whose positive button is pressed before
        // the service_info confirmation is shown.
        list.getChildAt(row).findViewById(R.id.add_service_toggle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work queued by the positive button on the main looper, so the service_info dialog
        // is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        dialog(screen, "service_info").findViewById(R.id.btn_yes).performClick();
    }
}
