package mn.skytel.selfcare.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.skymedia.ChooseScreen;

/**
 * What the account tests share: typing, clicking, the dialogs a screen shows, and the way a guest
 * reaches the Skytel login.
 */
abstract class AccountTest extends AppTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void typeIn(DialogFragment dialog, int id, String text) {
        ((EditText) dialog.getDialog().findViewById(id)).setText(text);
    }

    static void clickIn(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
    }

    /** The dialog shown under the tag, once it is on the screen. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        waitFor("dialog " + tag, () -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        });
        @SuppressWarnings("unchecked")
        T dialog = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog;
    }

    static void waitForToast(String text) {
        waitFor("the message " + text, () -> text.equals(lastToast()));
    }

    /** Waits until the screen starts another one, and returns that one. */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A guest opens the user tab of the hub and chooses the Skytel login. */
    static LoginActivity openLogin() {
        MainActivity main = startApp();
        click(main, R.id.footer_user_container);
        ChooseScreen choose = next(main);
        click(choose, R.id.btn_skytel);
        return next(choose);
    }

    /** The user tab of the hub, for the signed-in user. */
    static MainActivity userTab() {
        MainActivity main = startApp();
        click(main, R.id.footer_user_container);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** A code of four digits that is not the one sent. */
    static String wrong(String code) {
        return code.equals("1234") ? "4321" : "1234";
    }

    static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
