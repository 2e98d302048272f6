/*
 * Checks the data and speed package screens for prepaid and postpaid numbers. Each test picks a
 * package, confirms in a dialog fragment found by its tag, and reads the answer from the
 * data_pkg_response_dialog fragment. It then checks the balance or the active package list in the
 * server state. The package-visible helpers open, dialog and response are also used by
 * BrandShiftTest. Native graphics mode makes layout measure text as a phone would.
 */
package mn.skytel.selfcare.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.DataPkgActivity;
import mn.skytel.selfcare.activity.usage.DataPkgActivityNew;
import mn.skytel.selfcare.activity.usage.DataPkgActivityPost;
import mn.skytel.selfcare.activity.usage.SpeedPkgActivity;

/** Native graphics, so that texts take the room they take on a phone. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataPackagesTest extends AppTest {

    /**
     * The screen size is fixed at 360 by 640 dp, so the check that the buy button fits on screen
     * tests a small phone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPrepaidUserBuysADataPackage() throws Exception {
        signIn(PREPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.frag_usage_data_pkg_container) != null);
        DataPkgActivityNew screen = open(main, R.id.frag_usage_data_pkg_container);
        ViewPager add = screen.findViewById(R.id.addViewPager);
        // The first page must have a height, so the layout has run and the position read below is
        // real.
        waitFor("the packages", () -> add.getChildCount() > 0 && add.getChildAt(0).getHeight() > 0);
        View buy = add.getChildAt(0).findViewById(R.id.choosepackage);
        int[] at = new int[2];
        buy.getLocationOnScreen(at);
        // The buy button must end within the window's decor height rather than be pushed off the
        // bottom.
        assertTrue(buy.getHeight() > 0 && at[1] + buy.getHeight() <= screen.getWindow().getDecorView().getHeight());
        buy.performClick();
        dialog(screen, "service_info").findViewById(R.id.btn_yes).performClick();
        assertEquals("Нэмэлт 1GB багц амжилттай идэвхжлээ", response(screen));
        // The balance starts at 12000, the figure the refused purchase leaves unchanged, so 9000
        // means the package cost 3000.
        assertEquals(9000, server.accounts().getJSONObject(PREPAID).getLong("balance"));
    }

    @Test
    public void aPostpaidUserAddsAnLtePackageToTheBill() throws Exception {
        signIn(POSTPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.frag_usage_data_pkg_container) != null);
        DataPkgActivityPost screen = open(main, R.id.frag_usage_data_pkg_container);
        GridView grid = screen.findViewById(R.id.grid);
        waitFor("the packages", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        dialog(screen, "data_pkg_lte_dialog").findViewById(R.id.youth_dialog_yes).performClick();
        assertEquals("LTE 30GB багц идэвхжлээ. Төлбөр нь сарын нэхэмжлэлд орно.", response(screen));
        // LTE10GB was already active, as the refused test shows, so the purchase adds LTE30GB
        // after it.
        assertEquals("[\"LTE10GB\",\"LTE30GB\"]", server.state.getJSONObject("packages").getJSONObject("active").getJSONArray(POSTPAID).toString());
    }

    @Test
    public void aPrepaidUserBuysASpeedPackageChosenOnTheSliders() throws Exception {
        signIn(PREPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the speed tile", () -> main.findViewById(R.id.frag_usage_data_speed_pkg_container) != null);
        SpeedPkgActivity screen = open(main, R.id.frag_usage_data_speed_pkg_container);
        ((SeekBar) screen.findViewById(R.id.sliderTime)).setProgress(1);
        // Moving only the time slider to step 1 is expected to set the price text to 900₮.
        assertEquals("900₮", ((TextView) screen.findViewById(R.id.priceText)).getText().toString());
        screen.findViewById(R.id.getButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the second dialog, shown after the first one's positive button, appear
        // before its own positive button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("PPSPD2MBS12H багц амжилттай идэвхжлээ", response(screen));
        // The 900₮ package taken from a balance of 12000 leaves 11100.
        assertEquals(11100, server.accounts().getJSONObject(PREPAID).getLong("balance"));
    }

    @Test
    public void theOlderDataPackageScreenBuysFromItsList() throws Exception {
        signIn(PREPAID);
        DataPkgActivity screen = start(DataPkgActivity.class);
        Spinner packages = screen.findViewById(R.id.data_package);
        // The spinner fills from the server answer with five entries, and entry 3 is chosen.
        waitFor("the packages", () -> packages.getCount() == 5);
        packages.setSelection(3);
        screen.findViewById(R.id.activate_data_pkg_btn).performClick();
        dialog(screen, "data_pkg_lte_dialog").findViewById(R.id.youth_dialog_yes).performClick();
        assertEquals("Нэмэлт 3GB багц амжилттай идэвхжлээ", response(screen));
        // 12000 minus the chosen package leaves 5000, so that package cost 7000.
        assertEquals(5000, server.accounts().getJSONObject(PREPAID).getLong("balance"));
    }

    @Test
    public void aPackageAboveTheBalanceIsRefused() throws Exception {
        signIn(PREPAID);
        DataPkgActivityNew screen = start(DataPkgActivityNew.class);
        ViewPager call = screen.findViewById(R.id.callViewPager);
        waitFor("the packages", () -> call.getChildCount() > 0);
        // The first call package costs more than the balance, so it is refused and the balance
        // stays at 12000.
        call.getChildAt(0).findViewById(R.id.choosepackage).performClick();
        dialog(screen, "service_info").findViewById(R.id.btn_yes).performClick();
        assertEquals("Таны дансны үлдэгдэл хүрэлцэхгүй байна", response(screen));
        assertEquals(12000, server.accounts().getJSONObject(PREPAID).getLong("balance"));
    }

    @Test
    public void aPackageAlreadyActiveIsRefused() {
        signIn(POSTPAID);
        DataPkgActivityPost screen = start(DataPkgActivityPost.class);
        GridView grid = screen.findViewById(R.id.grid);
        waitFor("the packages", () -> grid.getChildCount() == 2);
        // Grid cell 0 is the package already active for this number, which the server refuses.
        grid.getChildAt(0).performClick();
        dialog(screen, "data_pkg_lte_dialog").findViewById(R.id.youth_dialog_yes).performClick();
        assertEquals("LTE 10GB багц идэвхтэй байна", response(screen));
    }

    @Test
    public void aPackageDialogClosedBeforeItsAnswerShowsNoResponse() throws Exception {
        signIn(POSTPAID);
        DataPkgActivityPost screen = start(DataPkgActivityPost.class);
        GridView grid = screen.findViewById(R.id.grid);
        waitFor("the packages", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        View dialog = dialog(screen, "data_pkg_lte_dialog");
        // The progress bar is kept by reference, because the dialog is dismissed before the answer
        // comes back.
        View progress = dialog.findViewById(R.id.progress_bar);
        dialog.findViewById(R.id.youth_dialog_yes).performClick();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("data_pkg_lte_dialog")).dismiss();
        // Running pending transactions makes the dismissal take effect at once, before the answer
        // arrives.
        screen.getSupportFragmentManager().executePendingTransactions();
        waitFor("the answer", () -> progress.getVisibility() == View.GONE);
        // No response dialog is shown after the dismissal, yet the active list shows the server
        // still activated the package.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("data_pkg_response_dialog"));
        assertEquals("[\"LTE10GB\",\"LTE30GB\"]", server.state.getJSONObject("packages").getJSONObject("active").getJSONArray(POSTPAID).toString());
    }

    /**
     * Taps a view and returns the screen it opens, at once or on the server's answer. Screens
     * started earlier (the hub that sign-in opens) are passed over.
     */
    static <T extends Activity> T open(Activity from, int id) {
        // Every queued started-activity intent of the application is cleared, so the peek below
        // sees only what this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        from.findViewById(id).performClick();
        // The peek leaves the intent queued for next(), and waiting covers screens started at once
        // as well as those started on a server answer.
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The view of the dialog fragment shown under the tag, once it is there. */
    static View dialog(FragmentActivity activity, String tag) {
        // A fragment can be found by its tag before its view exists, so both must be present.
        waitFor("the dialog " + tag, () -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The text of the response dialog the data package screens show. */
    static String response(FragmentActivity activity) {
        // Assumes the response dialog's view contains youth_response_text.
        return ((TextView) dialog(activity, "data_pkg_response_dialog").findViewById(R.id.youth_response_text)).getText().toString();
    }
}
