/*
 * Drives the three package-change flows of the Skymedia hub end to end and checks the contract the
 * test server holds afterwards. Each test signs in with signInSkymedia, opens a flow with open,
 * and walks from screen to screen with next or nextWhenStarted. Along the way, enter types into
 * fields and approve ticks boxes. Confirmation codes are read from the server with server.lastCode
 * once it has issued one. A contract that may not change packages is refused before any page is
 * shown.
 */
package mn.skytel.selfcare.skymedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.model.TPPackageList;
import mn.skytel.selfcare.skymedia.TP.GChangePackage;
import mn.skytel.selfcare.skymedia.TP.TPChangePackage;
import mn.skytel.selfcare.skymedia.TP.TPConfirm;
import mn.skytel.selfcare.skymedia.TP.TPContract;
import mn.skytel.selfcare.skymedia.TP.TPMailConfirm;
import mn.skytel.selfcare.skymedia.TP.TPRemember;
import mn.skytel.selfcare.skymedia.UP.UpCheckCode;
import mn.skytel.selfcare.skymedia.UP.UpCheckNumber;
import mn.skytel.selfcare.skymedia.UP.UpConfirmCode;
import mn.skytel.selfcare.skymedia.UP.UpContract;
import mn.skytel.selfcare.skymedia.UP.UpMail;
import mn.skytel.selfcare.skymedia.UP.UpPackages;
import mn.skytel.selfcare.skymedia.UP.UpRemember;

public class SkymediaPackagesTest extends SkymediaTest {

    /**
     * Number the package-change codes go to for CONTRACT; the tests wait until the server holds a
     * code for it before typing it.
     */
    private static final String PHONE = "88110001";

    /** The page of a package in the pager, once the packages are in. */
    private static View page(ViewPager pager, String name) {
        // One-slot array so the lambda, which may only capture effectively final locals, can hand
        // the matching page back out.
        View[] found = new View[1];
        waitFor("the page of " + name, () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Each page carries its TPPackageList as the tag of its choose button. A page
                // whose tag is still null is not filled yet and is skipped, and if several pages
                // match, the last one wins.
                Object tag = pager.getChildAt(i).findViewById(R.id.choosepackage).getTag();
                if (tag != null && ((TPPackageList) tag).getServiceName().equals(name)) {
                    found[0] = pager.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void enter(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Every given box is ticked before the single approve click, because that click sees the boxes
     * only as they are at that moment.
     */
    private static void approve(Activity activity, int... boxes) {
        for (int box : boxes) {
            ((CheckBox) activity.findViewById(box)).setChecked(true);
        }
        activity.findViewById(R.id.approveBtn).performClick();
    }

    @Test
    public void changesTheTvPackage() {
        TPChangePackage packages = open(signInSkymedia(CONTRACT), R.id.change_package);
        page(packages.findViewById(R.id.viewPager), "Багц X20").findViewById(R.id.choosepackage).performClick();
        TPRemember remember = next(packages);
        approve(remember, R.id.approve);
        TPConfirm confirm = next(remember);
        // The code is issued by the server while TPConfirm starts, so it is awaited instead of
        // read at once.
        waitFor("the code", () -> server.lastCode(PHONE) != null);
        enter(confirm, R.id.et_confirmation_code, server.lastCode(PHONE));
        confirm.findViewById(R.id.btn_send).performClick();
        TPMailConfirm mail = nextWhenStarted(confirm);
        enter(mail, R.id.et_confirmation_code, "temuulen@mail.example");
        mail.findViewById(R.id.btn_send).performClick();
        TPContract terms = nextWhenStarted(mail);
        approve(terms, R.id.approve);
        // The dialog tagged login_message is the sign that the change went through; the contract
        // is read only after it appears.
        waitFor("the change", () -> terms.getSupportFragmentManager().findFragmentByTag("login_message") != null);
        assertEquals("Багц X20", contract(CONTRACT).optString("service"));
        DialogFragment done = (DialogFragment) terms.getSupportFragmentManager().findFragmentByTag("login_message");
        done.getDialog().findViewById(R.id.btn_close_dialog).performClick();
        // Closing the success dialog leads back to the hub.
        assertTrue(next(terms) instanceof MainActivity);
    }

    @Test
    public void aContractThatMayNotChangeIsToldSo() {
        MainActivity main = signInSkymedia(PLAIN);
        TPChangePackage packages = open(main, R.id.change_package);
        // For PLAIN the package screen finishes itself instead of showing pages, and the hub keeps
        // the G tile hidden.
        waitFor("the refusal", packages::isFinishing);
        assertEquals("Таны гэрээгээр багц солих боломжгүй байна", lastToast());
        assertEquals(View.GONE, main.findViewById(R.id.change_package_to_g).getVisibility());
    }

    @Test
    public void changesToTheGPackage() {
        MainActivity main = signInSkymedia(CONTRACT);
        // The G tile starts hidden and shows only once the contract allows it, so it is awaited
        // before the click.
        waitFor("the G tile", () -> main.findViewById(R.id.change_package_to_g).isShown());
        GChangePackage packages = open(main, R.id.change_package_to_g);
        page(packages.findViewById(R.id.viewPager), "Багц G100").findViewById(R.id.choosepackage).performClick();
        TPRemember remember = next(packages);
        approve(remember, R.id.approve);
        next(remember);
        waitFor("the code", () -> server.lastCode(PHONE) != null);
        // This flow stops at the code step, and by then the server already records the chosen
        // package under change.service_name.
        assertEquals("Багц G100", contract(CONTRACT).optJSONObject("change").optString("service_name"));
    }

    @Test
    public void changesToAnUpPackage() {
        UpCheckNumber number = open(signInSkymedia(CONTRACT), R.id.up_change_package);
        // The UP flow first checks a second number, here POSTPAID, and its code goes to that
        // number rather than to PHONE.
        enter(number, R.id.et_confirmation_code, POSTPAID);
        number.findViewById(R.id.btn_send).performClick();
        UpCheckCode check = nextWhenStarted(number);
        enter(check, R.id.et_confirmation_code, server.lastCode(POSTPAID));
        check.findViewById(R.id.btn_send).performClick();
        UpPackages packages = nextWhenStarted(check);
        ViewPager pager = packages.findViewById(R.id.viewPager);
        waitFor("the UP packages", () -> pager.getChildCount() > 0);
        // Idling the main looper lets the pager finish laying out its pages so their texts can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(packages).contains("UP 60"));
        packages.findViewById(R.id.btn_send).performClick();
        UpRemember remember = next(packages);
        approve(remember, R.id.approve);
        UpConfirmCode confirm = next(remember);
        waitFor("the code", () -> server.lastCode(PHONE) != null);
        enter(confirm, R.id.et_confirmation_code, server.lastCode(PHONE));
        confirm.findViewById(R.id.btn_send).performClick();
        UpMail mail = nextWhenStarted(confirm);
        enter(mail, R.id.et_confirmation_code, "temuulen@mail.example");
        mail.findViewById(R.id.btn_send).performClick();
        UpContract terms = nextWhenStarted(mail);
        // The UP terms carry two boxes, and both must be ticked before approve.
        approve(terms, R.id.approveTP, R.id.approveUP);
        assertTrue(nextWhenStarted(terms) instanceof MainActivity);
        assertEquals("UP 60", contract(CONTRACT).optString("service"));
        // The checked POSTPAID number is stored on the contract as up_admin.
        assertEquals(POSTPAID, contract(CONTRACT).optString("up_admin"));
    }
}
