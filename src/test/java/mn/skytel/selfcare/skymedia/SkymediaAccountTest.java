/*
 * Tests the media account's login screens. It covers a password login from the user tab that
 * remembers the contract, saving a fingerprint after a login and then logging in with it, refusing
 * a wrong password, and recovering the password and logging in with the code the server sent. It
 * also checks that the user tab shows the contract. Each login types the contract and password
 * into the same two fields, clicks login, and then waits on the application's media session. The
 * fingerprint test sets up the keystore helper and a shadow fingerprint reader before it starts
 * the screen.
 */
package mn.skytel.selfcare.skymedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.account.AndroidKeyStore;
import mn.skytel.selfcare.activity.MainActivity;

public class SkymediaAccountTest extends SkymediaTest {

    @Test
    public void logsInFromTheUserTabAndRemembersTheContract() {
        MainActivity main = startApp();
        ChooseScreen choose = open(main, R.id.footer_user_container);
        SkymediaLogin login = open(choose, R.id.btn_skymedia);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(CONTRACT);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(MEDIA_PASSWORD);
        ((CheckBox) login.findViewById(R.id.remember_me)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen and starts MainActivity.
        waitFor("the login", login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
        assertEquals("Ганбат", SkytelApplication.getUserSessionSkymedia().getUserInfo().getLastName());
        // A newly started login screen already holds the contract, because remember_me was
        // checked.
        assertEquals(CONTRACT, ((EditText) start(SkymediaLogin.class).findViewById(R.id.et_login_phone)).getText().toString());
    }

    @Test
    public void savesTheFingerprintAfterALoginAndLogsInWithIt() {
        AndroidKeyStore.install();
        // Sets the shadow fingerprint manager to report hardware and one enrolled fingerprint
        // before the login screen starts.
        ShadowFingerprintManager reader = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        SkymediaLogin login = start(SkymediaLogin.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(CONTRACT);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(MEDIA_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // After the password login, the screen adds a fragment tagged fingerprint_saver_dialog
        // that offers to save a fingerprint.
        waitFor("the offer", () -> login.getSupportFragmentManager().findFragmentByTag("fingerprint_saver_dialog") != null);
        DialogFragment offer = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("fingerprint_saver_dialog");
        offer.getDialog().findViewById(R.id.btn_save_fingerprint).performClick();
        touchSensor(login, reader);
        // Once the sensor is touched, the contract is stored under the key
        // SKYMEDIA_FINGERPRINT_CONTRACT.
        assertEquals(CONTRACT, SkytelApplication.getLastStoredFingerSkymedia().getString("SKYMEDIA_FINGERPRINT_CONTRACT"));

        // Clears the session so that the second login can only come from the fingerprint.
        SkytelApplication.getUserSessionSkymedia().clearUserInfo();
        SkymediaLogin again = start(SkymediaLogin.class);
        again.findViewById(R.id.btn_login_fingerprint).performClick();
        touchSensor(again, reader);
        waitFor("the login by finger", () -> SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia());
    }

    /** The user touches the sensor while the fingerprint dialog of the screen listens. */
    private static void touchSensor(SkymediaLogin screen, ShadowFingerprintManager reader) {
        // Success is reported only after the fragment tagged myFragment is resumed, so the
        // callback reaches a listening screen.
        waitFor("the sensor to listen", () -> screen.getSupportFragmentManager().findFragmentByTag("myFragment") != null
                && screen.getSupportFragmentManager().findFragmentByTag("myFragment").isResumed());
        reader.authenticationSucceeds();
        // Two seconds of main looper time let the success callback and the work it posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        SkymediaLogin login = start(SkymediaLogin.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(CONTRACT);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the refusal", () -> "Гэрээний дугаар эсвэл нууц үг буруу байна".equals(lastToast()));
        assertFalse(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia());
    }

    @Test
    public void resetsThePasswordAndLogsInWithTheOneSent() {
        SkymediaLogin login = start(SkymediaLogin.class);
        ForgotPasswordActivitySkymedia forgot = open(login, R.id.btn_forgot_password);
        ((EditText) forgot.findViewById(R.id.et_recover_pass_phone)).setText(CONTRACT);
        forgot.findViewById(R.id.btn_recover_pass_get_code).performClick();
        // Recovery shows an AlertDialog notice; its positive button leads back to the login
        // screen.
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work the button click posted, so next can find the login screen it
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        SkymediaLogin again = next(forgot);
        ((EditText) again.findViewById(R.id.et_login_phone)).setText(CONTRACT);
        ((EditText) again.findViewById(R.id.et_login_pass)).setText(server.lastCode("88110001"));
        again.findViewById(R.id.btn_login).performClick();
        waitFor("the login", () -> SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia());
    }

    @Test
    public void theUserTabShowsTheContract() {
        MainActivity main = userTab(CONTRACT);
        // The tab must list the contract, the plan label and the full name from the test server's
        // profile.
        assertTrue(texts(main).contains(CONTRACT));
        assertTrue(texts(main).contains("Багц X60"));
        assertTrue(texts(main).contains("Ганбат Тэмүүлэн"));
    }
}
