/*
 * Covers the extra Skymedia services reached from the hub: switching added services on and off,
 * and ordering the Skymedia 3.0 upgrade. It also covers VAT receipts, the Wi-Fi password change,
 * the content library with its payment and guide links, and the promo request. Each test opens a
 * screen with open or start and acts through its views. It then checks the texts shown, the intent
 * started, or the contract the test server now holds.
 */
package mn.skytel.selfcare.skymedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.skymedia.WifiPassword.CheckConfirmCode;

public class SkymediaServicesTest extends SkymediaTest {

    /** Taps the switch of a service row, agrees to the notice and says yes to the change. */
    private static void toggle(AdditionalServiceActivitySkymedia services, int row) {
        // Waits for both service rows to be laid out; the caller's row index counts from the top
        // of this two-row list.
        ListView list = services.findViewById(R.id.listview_additional_service);
        waitFor("the services", () -> list.getChildCount() == 2);
        list.getChildAt(row).findViewById(R.id.add_service_toggle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) services.getSupportFragmentManager().findFragmentByTag("service_info");
        dialog.getDialog().findViewById(R.id.btn_yes).performClick();
    }

    @Test
    public void addsAnExtraService() throws Exception {
        AdditionalServiceActivitySkymedia services = open(userTab(CONTRACT), R.id.frag_usage_add_service_container);
        toggle(services, 1);
        // Row 1 is a service that is off, so turning it on adds key 1 to the contract's vas
        // object.
        waitFor("the activation", () -> contract(CONTRACT).optJSONObject("vas").has("1"));
    }

    @Test
    public void aServiceAlreadyOnIsRemoved() throws Exception {
        AdditionalServiceActivitySkymedia services = open(userTab(CONTRACT), R.id.frag_usage_add_service_container);
        toggle(services, 0);
        // Row 0 is already on under key 2, so the same taps remove it.
        waitFor("the removal", () -> !contract(CONTRACT).optJSONObject("vas").has("2"));
    }

    @Test
    public void ordersM10() throws Exception {
        SkymediaM10 m10 = open(userTab(CONTRACT), R.id.frag_usage_m10_container);
        waitForText(m10, "Skymedia 3.0 - Шинэчлэх үү.");
        m10.findViewById(R.id.choosepackage).performClick();
        waitForText(m10, "Skymedia 3.0 үйлчилгээнд шилжих захиалга бүртгэгдлээ");
        // The server records the upgrade's order code on the contract.
        assertEquals("310", contract(CONTRACT).getString("m10_order"));
    }

    @Test
    public void showsTheVatReceiptsAndOne() {
        NuatSkymedia receipts = open(userTab(CONTRACT), R.id.nuat_container);
        waitForText(receipts, "AB 12345678");
        ListView list = receipts.findViewById(R.id.listView);
        // getView builds a fresh row for position 1 and clicks it, which runs the row's own click
        // handler rather than a list item click.
        list.getAdapter().getView(1, null, list).performClick();
        NuatDetailSkymedia receipt = next(receipts);
        assertTrue(texts(receipt).contains("CD 87654321"));
        assertTrue(texts(receipt).contains("2024-10-05"));
    }

    private static CheckConfirmCode wifi(MainActivity main) {
        main.findViewById(R.id.change_wifi_pass_container).performClick();
        // peek leaves the intent queued so next can still take it.
        waitFor("the Wi-Fi check", () -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    @Test
    public void changesTheWifiPassword() throws Exception {
        CheckConfirmCode check = wifi(userTab(CONTRACT));
        ((EditText) check.findViewById(R.id.et_confirmation_code)).setText(server.lastCode("88110001"));
        check.findViewById(R.id.btn_send).performClick();
        ViewFlipper flipper = check.findViewById(R.id.viewFlipper);
        // The flipper moves to its second child only after the server accepts the code; only then
        // is the new password typed.
        waitFor("the code check", () -> flipper.getDisplayedChild() == 1);
        ((EditText) check.findViewById(R.id.et_wifi_pass)).setText("newpass99");
        check.findViewById(R.id.btn_change).performClick();
        waitFor("the new password", check::isFinishing);
        assertEquals("newpass99", contract(CONTRACT).getString("wifi_password"));
    }

    @Test
    public void aWrongWifiCodeIsRefused() throws Exception {
        CheckConfirmCode check = wifi(userTab(CONTRACT));
        ((EditText) check.findViewById(R.id.et_confirmation_code)).setText("0000");
        check.findViewById(R.id.btn_send).performClick();
        waitFor("the refusal", () -> "The code does not match".equals(lastToast()));
        // A wrong code keeps the flipper on its first child and leaves the seeded password in
        // place.
        assertEquals(0, ((ViewFlipper) check.findViewById(R.id.viewFlipper)).getDisplayedChild());
        assertEquals("home2021", contract(CONTRACT).getString("wifi_password"));
    }

    @Test
    public void theContentLibraryOpensQPayAndTheGuides() {
        MainActivity main = signInSkymedia(CONTRACT);
        ContentLibrary library = open(main, R.id.content_container);
        library.findViewById(R.id.qpayBtn).performClick();
        // The link is awaited with peek and then taken with getNextStartedActivity; its invoice
        // path carries the contract.
        waitFor("the QPay link", () -> shadowOf(library).peekNextStartedActivity() != null);
        assertEquals("https://qpay.example/invoice/oyutolgoi-50010001", shadowOf(library).getNextStartedActivity().getDataString());
        GuideSkymedia guides = open(library, R.id.guideBtn);
        waitForText(guides, "Wi-Fi тохируулах заавар");
        ((ListView) guides.findViewById(R.id.listView)).getChildAt(1).performClick();
        Intent page = shadowOf(guides).getNextStartedActivity();
        assertEquals("https://media-portal.example/guide/wifi", page.getDataString());
    }

    @Test
    public void asksForThePromoOffer() throws Exception {
        signInSkymedia(CONTRACT);
        SkymediaPromo promo = start(SkymediaPromo.class);
        assertTrue(texts(promo).contains("Багц X60"));
        promo.findViewById(R.id.btn_allow).performClick();
        waitFor("the answer", () -> "Таны хүсэлтийг хүлээн авлаа".equals(lastToast()));
        assertEquals("Багц X60", contract(CONTRACT).getString("promo_order"));
        // PLAIN must not gain the order, so the request is tied only to the signed-in contract.
        assertFalse(contract(PLAIN).has("promo_order"));
    }
}
