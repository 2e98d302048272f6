/*
 * Robolectric tests of fingerprint login, the dialog that saves a finger, and the settings that
 * switch the login off. Before each test, the shadow of the app's FingerprintManager is kept in a
 * field; it reports detected hardware and one enrolled finger. Each test begins with
 * signInAndSaveFinger, which logs in by password, accepts the save dialog and touches the sensor.
 * The test then clears the session or opens settings and tries the fingerprint button again.
 * touchSensor is the one place a touch happens: it waits for the dialog tagged myFragment to
 * resume, makes the shadow report success, then runs two seconds of main-looper time.
 */
package mn.skytel.selfcare.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.SettingsActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.skymedia.SkymediaLogin;
import mn.skytel.selfcare.skymedia.SkymediaTest;
import mn.skytel.selfcare.util.fingerprint.FingerprintAuthDialogFragment;
import mn.skytel.selfcare.util.fingerprint.dialog.FingerprintSaveDialog;
import mn.skytel.selfcare.util.fingerprint.dialog.FingerprintSaveDialogSkymedia;

/**
 * Log in with a fingerprint, and its settings. The device has a fingerprint sensor with
 * one finger enrolled (the platform's FingerprintManager); Samsung Pass answers as absent.
 */
public class FingerprintTest extends AccountTest {

    /**
     * Shared by every test and by touchSensor, so the touch reaches the same FingerprintManager
     * instance the app's dialogs use.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void fingerprintDevice() {
        AndroidKeyStore.install();
        // Shadow.extract returns the Robolectric shadow behind the application's own
        // FingerprintManager, so the settings below change what the app itself sees.
        sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One default fingerprint makes the shadow report enrolled fingerprints; with zero, the
        // device would have hardware but nothing enrolled.
        sensor.setDefaultFingerprints(1);
    }

    @Test
    public void savesTheFingerprintAfterAPasswordLoginAndSignsInWithIt() {
        LoginActivity login = signInAndSaveFinger(PREPAID);
        assertEquals(text(R.string.fingerprint_saved), lastToast());
        assertTrue(SkytelApplication.isFingerConnected());
        assertTrue(login.isFinishing());

        // Only the user info is cleared, so the session is logged out while the stored fingerprint
        // record from the password login stays for the next screen.
        SkytelApplication.getUserSession().clearUserInfo();
        login = start(LoginActivity.class);
        // The button is visible only because a finger was saved earlier in this test.
        assertEquals(View.VISIBLE, view(login, R.id.btn_login_fingerprint).getVisibility());
        click(login, R.id.btn_login_fingerprint);
        touchSensor(login);
        assertTrue(nextWhenStarted(login) instanceof MainActivity);
        assertEquals(PREPAID, SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    @Test
    public void theSettingsTurnOffNewsAndTheFingerprintLogin() {
        signInAndSaveFinger(POSTPAID);
        MainActivity main = userTab();
        click(main, R.id.settings_container);
        SettingsActivity settings = next(main);
        click(settings, R.id.news_notification_toggle);
        // Switching the fingerprint toggle off before saving is what later turns the fingerprint
        // login into the fingerprint_login_disabled toast instead of a sign-in.
        click(settings, R.id.fingerprint_toggle);
        click(settings, R.id.btn_save_settings);
        assertEquals("Таны тохиргоог хадгаллаа", lastToast());
        // The default of true makes this assertion fail if the key was never written, so it proves
        // the save stored false.
        assertFalse(SkytelApplication.getStoredSettings(POSTPAID).getBoolean("newsNotification", true));

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login_fingerprint);
        touchSensor(login);
        assertEquals(text(R.string.fingerprint_login_disabled), lastToast());
    }

    @Test
    public void turningOffTheFingerprintLoginKeepsNewsAsSavedBefore() {
        signInAndSaveFinger(POSTPAID);
        MainActivity main = userTab();
        click(main, R.id.settings_container);
        SettingsActivity settings = next(main);
        click(settings, R.id.news_notification_toggle);
        click(settings, R.id.btn_save_settings);

        // Settings are reopened from the same main screen, and this second save touches only the
        // fingerprint toggle. The news value asserted below can therefore only be false if the
        // screen started from the first save's stored state.
        click(main, R.id.settings_container);
        settings = next(main);
        click(settings, R.id.fingerprint_toggle);
        click(settings, R.id.btn_save_settings);
        assertFalse(SkytelApplication.getStoredSettings(POSTPAID).getBoolean("newsNotification", true));
        // The fingerprint flag's key is "FINGERPRINT_LOGIN" followed by the phone number, so each
        // number keeps its own flag.
        assertFalse(SkytelApplication.getStoredSettings(POSTPAID).getBoolean("FINGERPRINT_LOGIN" + POSTPAID, true));
    }

    @Test
    public void aSkymediaFingerprintLeavesThePhoneOneInPlace() {
        signInAndSaveFinger(PREPAID);
        SkytelApplication.getUserSession().clearUserInfo();
        SkymediaLogin media = start(SkymediaLogin.class);
        type(media, R.id.et_login_phone, SkymediaTest.CONTRACT);
        type(media, R.id.et_login_pass, SkymediaTest.MEDIA_PASSWORD);
        click(media, R.id.btn_login);
        // The Skymedia login offers its own save dialog class under the same fragment tag as the
        // phone login.
        FingerprintSaveDialogSkymedia save = dialog(media, "fingerprint_saver_dialog");
        clickIn(save, R.id.btn_save_fingerprint);
        touchSensor(media);
        // Two separate records are checked: the Skymedia one holds the contract, and the phone one
        // still holds PREPAID from signInAndSaveFinger, so saving one did not overwrite the other.
        assertEquals(SkymediaTest.CONTRACT, SkytelApplication.getLastStoredFingerSkymedia().getString("SKYMEDIA_FINGERPRINT_CONTRACT"));
        assertEquals(PREPAID, SkytelApplication.getLastStoredFinger().getString("FINGERPRINT_PHONE"));

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login_fingerprint);
        touchSensor(login);
        // The later phone fingerprint login therefore still signs in as PREPAID, not as the
        // Skymedia contract.
        assertTrue(nextWhenStarted(login) instanceof MainActivity);
        assertEquals(PREPAID, SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    /** Signs in with the password and saves the fingerprint that the login screen offers. */
    private LoginActivity signInAndSaveFinger(String phone) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pass, PASSWORD);
        click(login, R.id.btn_login);
        // The save dialog is looked up by its fragment tag after the password login has been
        // accepted.
        FingerprintSaveDialog save = dialog(login, "fingerprint_saver_dialog");
        clickIn(save, R.id.btn_save_fingerprint);
        // Saving needs a successful touch as well. The login screen is returned so callers can
        // check that it finished or reuse it.
        touchSensor(login);
        return login;
    }

    /** The user touches the sensor while the fingerprint dialog listens. */
    private void touchSensor(FragmentActivity screen) {
        FingerprintAuthDialogFragment dialog = dialog(screen, "myFragment");
        // The shadow can report success only to a pending authenticate callback, so the touch
        // waits until the dialog is resumed and has had the chance to start listening.
        waitFor("the sensor to listen", dialog::isResumed);
        sensor.authenticationSucceeds();
        // The main looper is paused under Robolectric. idleFor advances its clock two seconds so
        // that delayed work posted after the successful touch runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
