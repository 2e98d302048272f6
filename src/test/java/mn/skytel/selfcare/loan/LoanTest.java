/*
 * Checks the loan flow opened from the home tab's loan tile. It runs through ShunklaiHome, the
 * terms screen ShunklaiNuhtsul, ShunklaiMenu and its dialog fragments. Tests check both screen
 * texts and the loan record kept in the server state under promo, loans and the phone number,
 * which loan() returns for reading and editing. menu() marks the terms as accepted, signs in the
 * prepaid number and walks to the menu. confirmation() types an amount into the loan dialog.
 * dialog() waits until a fragment of a given class is added with its view. home() and drain()
 * empty the queue of started activities, so next() finds the loan screen and not one left by
 * sign-in.
 */
package mn.skytel.selfcare.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.Shukhlai.ShunhlaiCreditRightsDialogFragment;
import mn.skytel.selfcare.activity.Shukhlai.ShunhlaiGetLoanDialogFragment;
import mn.skytel.selfcare.activity.Shukhlai.ShunhlaiGetLoanPage1DialogFragment;
import mn.skytel.selfcare.activity.Shukhlai.ShunhlaiGetLoanPage2DialogFragment;
import mn.skytel.selfcare.activity.Shukhlai.ShunhlaiRepayLoanDialogFragment;
import mn.skytel.selfcare.activity.Shukhlai.ShunhlaiResultDialogFragment;
import mn.skytel.selfcare.activity.Shukhlai.ShunklaiHome;
import mn.skytel.selfcare.activity.Shukhlai.ShunklaiLoanStory;
import mn.skytel.selfcare.activity.Shukhlai.ShunklaiMenu;
import mn.skytel.selfcare.activity.Shukhlai.ShunklaiNuhtsul;
import mn.skytel.selfcare.activity.usage.LoginActivity;

/** Loans, from the home tab's loan tile. */
public class LoanTest extends AppTest {

    @Test
    public void checkEligibilityAndAcceptTheTerms() throws Exception {
        signIn(PREPAID);
        ShunklaiHome home = loanTile();
        home.findViewById(R.id.continuee).performClick();
        // The terms screen fills its web view through loadDataWithBaseURL, and the shadow keeps
        // the last data passed, which is read once it is non-null.
        ShunklaiNuhtsul terms = nextWhenStarted(home);
        waitFor("the terms", () -> shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Зээлийн нөхцөл"));

        ((CheckBox) terms.findViewById(R.id.checkbox)).setChecked(true);
        // Allow is tapped only after the checkbox is ticked. The refusal when it is not ticked is
        // checked in BrandShiftTest's similar flow, not here.
        terms.findViewById(R.id.allow).performClick();
        ShunklaiMenu menu = nextWhenStarted(terms);
        // Both the toast and the accepted flag in the server state are checked, so acceptance has
        // to reach the server and not only the screen.
        assertEquals("Нөхцөлийг зөвшөөрлөө", lastToast());
        assertTrue(loan().getBoolean("accepted"));
        // isShown is true only if the button and every one of its ancestors are visible.
        assertTrue(menu.findViewById(R.id.zeelawah).isShown());
    }

    @Test
    public void takeALoan() throws Exception {
        ShunklaiMenu menu = menu();
        ShunhlaiGetLoanPage1DialogFragment confirm = confirmation(menu, "30000");
        // The typed amount "30000" comes back formatted with a thousands separator, as 30,000.
        assertEquals("Таны зээлийн хүсэлт 30,000₮ байна.", text(confirm, R.id.textCurrency));
        confirm.getView().findViewById(R.id.continuee).performClick();

        ShunhlaiGetLoanPage2DialogFragment code = dialog(menu, ShunhlaiGetLoanPage2DialogFragment.class);
        // The code shown on the second page must equal the last code the server issued for this
        // number.
        assertEquals(server.lastCode(PREPAID), text(code, R.id.tan));
        // The used amount becomes the borrowed 30000, and the history holds two entries
        // afterwards.
        assertEquals(30000, loan().getInt("used_amount"));
        assertEquals(2, loan().getJSONArray("history").length());
    }

    @Test
    public void aConfirmationClosedBeforeItsAnswerOpensNoCodePage() throws Exception {
        ShunklaiMenu menu = menu();
        ShunhlaiGetLoanPage1DialogFragment confirm = confirmation(menu, "30000");
        // The progress bar is kept by reference, so it can still be watched after its dialog has
        // been closed.
        View progress = confirm.getView().findViewById(R.id.progressBar);
        confirm.getView().findViewById(R.id.continuee).performClick();
        // Close is tapped right after continue, before the request can have answered.
        confirm.getView().findViewById(R.id.btn_dialog_close).performClick();
        // The progress bar going to GONE is taken as the sign that the answer has been handled.
        waitFor("the answer", () -> progress.getVisibility() == View.GONE);
        // Idling runs any fragment transaction the answer posted, so a code page added late would
        // be among the fragments checked below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof ShunhlaiGetLoanPage2DialogFragment);
        }
    }

    @Test
    public void seeMyCreditLimit() throws Exception {
        ShunklaiMenu menu = menu();
        menu.findViewById(R.id.zeeliinerh).performClick();
        // The credit-limit tile shows the number's limit, 50,000, formatted with a separator.
        assertEquals("Танд 50,000₮-н зээлийн эрх байна.", text(dialog(menu, ShunhlaiCreditRightsDialogFragment.class), R.id.erhText));
    }

    @Test
    public void repayALoanOnThePayPage() throws Exception {
        ShunklaiMenu menu = menu();
        menu.findViewById(R.id.zeeltuluh).performClick();
        ShunhlaiRepayLoanDialogFragment repay = dialog(menu, ShunhlaiRepayLoanDialogFragment.class);
        // The repay dialog shows the pay page address with the phone number appended.
        assertEquals("https://service.example/gsb/" + PREPAID, text(repay, R.id.erhText));
        repay.getView().findViewById(R.id.erhText).performClick();
        // Tapping that text starts an ACTION_VIEW intent carrying the same address as its data.
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://service.example/gsb/" + PREPAID, page.getDataString());
    }

    @Test
    public void seeMyLoanHistory() throws Exception {
        ShunklaiMenu menu = menu();
        menu.findViewById(R.id.zeeliintuuh).performClick();
        ShunklaiLoanStory story = next(menu);
        ListView list = story.findViewById(R.id.listview);
        waitFor("the history", () -> list.getAdapter() != null);
        // populateItems lays out the list's rows, so getChildCount counts them. One history row is
        // expected.
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        assertTrue(texts(story).contains("2026-11-02"));
        assertTrue(texts(story).contains("20000₮"));
    }

    @Test
    public void aGuestIsSentToLoginAndANumberWithoutTheServiceMayNotBorrow() throws Exception {
        // No sign-in has been done here, so the loan tile is tapped as a guest.
        MainActivity main = home();
        main.findViewById(R.id.shunhlai_container).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn(POSTPAID);
        // The postpaid number reaches the loan home, but continue gives a refusal dialog and the
        // screen stays open instead of moving on.
        ShunklaiHome home = loanTile();
        home.findViewById(R.id.continuee).performClick();
        assertTrue(text(dialog(home, ShunhlaiResultDialogFragment.class), R.id.erhText).startsWith("Уучлаарай, зөвхөн шалгуур хангасан"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void anAmountOverTheLimitIsRefusedAndOneLoanAtATime() throws Exception {
        ShunklaiMenu menu = menu();
        ShunhlaiGetLoanPage1DialogFragment confirm = confirmation(menu, "80000");
        confirm.getView().findViewById(R.id.continuee).performClick();
        // 80000 is above the 50000 limit. The toast names the limit, the confirmation stays added
        // and nothing is recorded as used.
        waitFor("the refusal", () -> "Таны зээлийн эрх 50000₮ байна".equals(lastToast()));
        assertTrue(confirm.isAdded());
        assertEquals(0, loan().getInt("used_amount"));

        // With 20000 already outstanding, the credit-limit tile shows a result dialog in place of
        // the limit dialog.
        loan().put("used_amount", 20000);
        menu.findViewById(R.id.zeeliinerh).performClick();
        assertTrue(text(dialog(menu, ShunhlaiResultDialogFragment.class), R.id.erhText).startsWith("Зээлийн үйлчилгээнд хамрагдсан байна."));
    }

    /**
     * getJSONObject hands back the nested object itself, so a put through it changes the server
     * state the later requests and checks see.
     */
    private static JSONObject loan() throws Exception {
        return server.state.getJSONObject("promo").getJSONObject("loans").getJSONObject(PREPAID);
    }

    /**
     * Signs nothing in, so callers sign in first when they need a signed-in loan screen. The tile
     * is tapped on a fresh hub, and the screen it starts is returned.
     */
    private static ShunklaiHome loanTile() {
        MainActivity main = home();
        main.findViewById(R.id.shunhlai_container).performClick();
        return next(main);
    }

    /** The hub, with the screens started before it (sign-in, splash) out of the way. */
    public static MainActivity home() {
        // The first drain clears intents left by sign-in and the second clears those the hub
        // starts on its own, so the next started activity is the one a later tap opens.
        drain();
        MainActivity main = startApp();
        drain();
        return main;
    }

    /**
     * getNextStartedActivity removes each intent as it returns it, so this empty loop pops the
     * application's whole queue until it yields null.
     */
    public static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The loan menu of a signed-in number that has accepted the terms. */
    private static ShunklaiMenu menu() throws Exception {
        // Setting accepted before sign-in makes continue lead straight to the menu rather than to
        // the terms screen.
        loan().put("accepted", true);
        signIn(PREPAID);
        ShunklaiHome home = loanTile();
        home.findViewById(R.id.continuee).performClick();
        return nextWhenStarted(home);
    }

    /** The loan's confirmation, once the amount is typed on the menu's loan dialog. */
    private static ShunhlaiGetLoanPage1DialogFragment confirmation(ShunklaiMenu menu, String amount) {
        menu.findViewById(R.id.zeelawah).performClick();
        ShunhlaiGetLoanDialogFragment dialog = dialog(menu, ShunhlaiGetLoanDialogFragment.class);
        ((EditText) dialog.getView().findViewById(R.id.currency)).setText(amount);
        // Continue on the loan dialog, with the amount typed just above, opens the confirmation
        // returned below.
        dialog.getView().findViewById(R.id.continuee).performClick();
        return dialog(menu, ShunhlaiGetLoanPage1DialogFragment.class);
    }

    /** The dialog of that class once the screen shows it. */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // The lambda may only capture effectively final locals, so the match is passed out through
        // a one-element array.
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The fragment must be added and have its view, because text() and the clicks in
                // the tests go through getView.
                if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    public static String text(Fragment fragment, int id) {
        // Assumes the id names a TextView inside the fragment's created view.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
