package mn.skytel.selfcare.skymedia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.json.JSONObject;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;

/**
 * Base of the Skymedia tests: the seeded contracts and a sign-in through the app's SkymediaLogin.
 */
public abstract class SkymediaTest extends AppTest {

    /** A TV and internet contract that may change packages, with bills, receipts and a Wi-Fi device. */
    public static final String CONTRACT = "50010001";
    /** An internet-only contract with no bill, already on Skymedia 3.0, that may not change its package. */
    public static final String PLAIN = "50010002";
    public static final String MEDIA_PASSWORD = "media123";

    /** Signs in on SkymediaLogin as a user would and returns the hub it opens. */
    public static MainActivity signInSkymedia(String contract) {
        SkymediaLogin login = start(SkymediaLogin.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(contract);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(MEDIA_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("Skymedia sign-in of " + contract, () -> SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia());
        return next(login);
    }

    /** The hub of a signed-in contract, on its user tab. */
    public static MainActivity userTab(String contract) {
        MainActivity main = signInSkymedia(contract);
        main.findViewById(R.id.footer_user_container).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    public static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> texts(activity).contains(text));
    }

    /** Clicks a view and returns the screen it starts. */
    public static <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        return next(from);
    }

    /** The contract as the server now holds it. */
    public static JSONObject contract(String number) {
        try {
            return server.contracts().getJSONObject(number);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
