/*
 * Drives fingerprint login and fingerprint registration for the login and settings screens. It
 * uses FingerprintHelper's dialog when its isCompatibleMethod check passes and SPassHelper
 * otherwise. login and regFinger set two flags, isFingerReg and isItFromSettings, then start a
 * helper with this object as its FingerprintHandler; the success callbacks read those flags to
 * decide whether to save credentials or sign in with them. Contract and encrypted password come
 * from bundles kept by the application class. A login is attempted only when both are non-empty
 * and the per-contract fingerprint setting is not switched off.
 */
package mn.skytel.selfcare.util.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.fragment.dialog.MessageDialog;
import mn.skytel.selfcare.skymedia.SettingsActivitySkymedia;
import mn.skytel.selfcare.skymedia.SkymediaLogin;

@SuppressWarnings("SpellCheckingInspection")
public class FingerprintLoginSkymedia implements FingerprintHandler {
    private SkymediaLogin skymediaLogin;
    private SettingsActivitySkymedia settingsActivitySkymedia;
    private static final String SECRET_MESSAGE = "Finger login user";
    /**
     * True when the current attempt registers a fingerprint rather than logging in; every login or
     * regFinger call sets it, and both success callbacks read it.
     */
    private boolean isFingerReg;
    public static final String TAG = "FingerprintLoginSkymedia";
    private Context context;
    /**
     * Only the first constructor sets this; otherwise it stays null, which onSPassFinished checks
     * before dismissing.
     */
    private DialogFragment dialogFragment = null;
    /**
     * True only for attempts started by regFinger; it makes registration take the contract from
     * the current session and keeps the login screen open afterwards.
     */
    private boolean isItFromSettings = false;

    public FingerprintLoginSkymedia(Context context, DialogFragment dialogFragment,
                                    SkymediaLogin skymediaLogin) {
        this.context = context;
        this.dialogFragment = dialogFragment;
        this.skymediaLogin = skymediaLogin;
    }

    /**
     * skymediaLogin stays null here, and the success paths call it except for registration from
     * settings, so with this constructor only regFinger(true) avoids it.
     */
    public FingerprintLoginSkymedia(Context context, SettingsActivitySkymedia settingsActivitySkymedia) {
        this.context = context;
        this.settingsActivitySkymedia = settingsActivitySkymedia;
    }

    public FingerprintLoginSkymedia(Context context, SkymediaLogin skymediaLogin) {
        this.context = context;
        this.skymediaLogin = skymediaLogin;
    }

    /**
     * Any exception while building or starting a helper is logged and reported with a toast
     * instead of propagating; regFinger has no such catch.
     */
    public void login(boolean reg_finger) {
        isFingerReg = reg_finger;
        isItFromSettings = false;
        try {
            FingerprintHelper fp = new FingerprintHelper(context, this);
            if (fp.isCompatibleMethod()) {
                fp.showDialog();
            } else {
                SPassHelper sPassHelper = new SPassHelper(context, this);
                sPassHelper.authenticate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Уучлаарай. Зөвхөн хуруунын хээ дэмждэг гар утаснаас нэвтрэх боломжтой.", Toast.LENGTH_LONG).show();
        }
    }

    public void regFinger(boolean reg_finger) {
        isFingerReg = reg_finger;
        isItFromSettings = true;
        FingerprintHelper fp = new FingerprintHelper(context, this);
        if (fp.isCompatibleMethod()) {
            fp.showDialog();
        } else {
            SPassHelper sPassHelper = new SPassHelper(context, this);
            sPassHelper.authenticate();
        }
    }

    /**
     * Samsung devices on Lollipop or newer are reported compatible. Other devices need Android M
     * or newer, a detected sensor and at least one enrolled finger, and anything else returns
     * false.
     */
    public boolean isCompatible() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        boolean isSamsungDevice = isSamsungDevice(manufacturer, brand);

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isSamsungDevice) {
            // Samsung devices are always treated as compatible; the lock screen state is not used
            keyguardManager.isKeyguardSecure();
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Check whether at least one fingerprint is registered
                    FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                    // A sensor with no enrolled finger gets a toast before returning false, e.g. a
                    // non-Samsung phone on API 28 whose user never enrolled; any exception from
                    // the fingerprint service skips to the final false.
                    if (fingerprintManager.isHardwareDetected() && !fingerprintManager.hasEnrolledFingerprints()) {
                        Toast.makeText(context, "Settings -д хуруунын хээ бүртгэгдээгүй байна.", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
                } catch (Exception sce) {
                    sce.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns true if the device's brand or manufacturer is Samsung.
     */
    private boolean isSamsungDevice(String manufacturer, String brand) {
        // A null brand or manufacturer gives false even if the other one matches; the comparison
        // ignores case, so "SAMSUNG" also counts.
        return brand != null && manufacturer != null && ( brand.compareToIgnoreCase("Samsung") == 0 || manufacturer.compareToIgnoreCase("Samsung") == 0);
    }

    /**
     * Error, help and failure events only show toasts; none of them change the flags or stored
     * credentials.
     */
    @Override
    public void onFingerAuthError(int errMsgId, CharSequence errString) {
        Toast.makeText(context, "Authentication error\n" + errString, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFingerAuthHelp(int helpMsgId, CharSequence helpString) {
        Toast.makeText(context, "Authentication help\n" + helpString, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFingerAuthFailed() {
        Toast.makeText(context, "Authentication failed.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFingerAuthSucceeded(FingerprintManager.CryptoObject result) {
        if (isFingerReg) {
            Context context = this.context;
            Toast.makeText(context, context.getResources().getString(R.string.fingerprint_saved), Toast.LENGTH_LONG).show();
            Bundle bundle = SkytelApplication.getLastStoredFingerSkymedia();
            String phone = bundle.getString("SKYMEDIA_FINGERPRINT_CONTRACT");
            String pass = bundle.getString("SKYMEDIA_FINGERPRINT_ENCRYPTED_PASS");
            if (isItFromSettings) {
                phone = SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract();
                pass = SkytelApplication.getSapInfoSkymedia(phone);
            }

            // Nothing is stored unless both strings are non-null and non-empty.
            if (phone != null && !phone.equalsIgnoreCase("") && pass != null && !pass.equalsIgnoreCase("")) {
                SkytelApplication.storeFingerInfoSkymedia(phone, pass);
            }
            // Registration started from the login screen closes it afterwards; from settings the
            // screen stays.
            if (!isItFromSettings) {
                skymediaLogin.finish();
            }

        } else {
            Bundle bundle = SkytelApplication.getLastStoredFingerSkymedia();
            String phone = bundle.getString("SKYMEDIA_FINGERPRINT_CONTRACT");
            String pass = bundle.getString("SKYMEDIA_FINGERPRINT_ENCRYPTED_PASS");

            //check if the fingerprint is enabled
            Bundle rootBundle = SkytelApplication.getStoredSettingsSkymedia(phone);
            // The setting defaults to true, so a contract with no stored preference counts as
            // enabled. The key is the prefix plus the contract, e.g. contract "123" gives
            // "SKYMEDIA_FINGERPRINT_LOGIN123"; a null contract concatenates as "null".
            if (rootBundle.getBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + phone, true)) {
                if (phone != null && !phone.equalsIgnoreCase("") && pass != null && !pass.equalsIgnoreCase("")) {
                    skymediaLogin.skyLogin(phone, pass);
                } else {
                    // Reached when no usable contract or password has been saved, so the user is
                    // told fingerprint login is not linked.
                    showFingerNotConnected();
                }
            } else {
                Context context = this.context;
                Toast.makeText(context, context.getResources().getString(R.string.fingerprint_login_disabled), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSPassFinished(int eventStatus, int fingerprintIndex, boolean isBackupPwEnabled) {
        System.out.println("identify finished : reason =" + SPassHelper.getEventStatusName(eventStatus));
        if (eventStatus == 0) {
            if (isFingerReg) {
                DialogFragment dialogFragment = this.dialogFragment;
                if (dialogFragment != null && dialogFragment.isVisible()) {
                    this.dialogFragment.dismiss();
                }
                Context context = this.context;
                Toast.makeText(context, context.getResources().getString(R.string.fingerprint_saved), Toast.LENGTH_LONG).show();
                Bundle bundle = SkytelApplication.getLastStoredFingerSkymedia();
                String phone = bundle.getString("SKYMEDIA_FINGERPRINT_CONTRACT");
                String pass = bundle.getString("SKYMEDIA_FINGERPRINT_ENCRYPTED_PASS");
                System.out.println("Finger phone: " + phone);
                if (isItFromSettings) {
                    phone = SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract();
                    // Unlike onFingerAuthSucceeded, this path takes the password from
                    // getEncryptedPassSkymedia rather than getSapInfoSkymedia.
                    pass = SkytelApplication.getEncryptedPassSkymedia(phone);
                }
                if (phone != null && !phone.equalsIgnoreCase("") && pass != null && !pass.equalsIgnoreCase("")) {
                    SkytelApplication.storeFingerInfoSkymedia(phone, pass, fingerprintIndex);
                }
                if (!isItFromSettings) {
                    skymediaLogin.finish();
                }
            } else {
                // Login finds the credential bundle by the identified finger's index instead of
                // using the last stored contract.
                loginIfOK(SkytelApplication.getEncryptedPassSkymedia(fingerprintIndex));
            }
        } else if (eventStatus == 100) {
            // Password success (status 100) is only logged; no login follows it.
            System.out.println("onFinished() : Password authentification Success");
        } else if (eventStatus != 8 && eventStatus != 13 && eventStatus != 4) {
            // cancellations and timeouts are ignored
            if (!isBackupPwEnabled) {
                if (eventStatus == 9) {
                    System.out.println("onFinished() : User pressed the own button");
                }
            } else {
                System.out.println("onFinished() : Authentification Fail for identify");
                Toast.makeText(this.context, "Хуруунын хээ бүртгэлгүй байна", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Applies the same enablement and non-empty checks as the login branch of
     * onFingerAuthSucceeded to the bundle found by fingerprint index.
     */
    private void loginIfOK(Bundle bundle) {
        String phone = bundle.getString("SKYMEDIA_FINGERPRINT_CONTRACT");
        String pass = bundle.getString("SKYMEDIA_FINGERPRINT_ENCRYPTED_PASS");
        if (SkytelApplication.getStoredSettingsSkymedia(phone).getBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + phone, true)) {
            if (phone != null && !phone.equalsIgnoreCase("") && pass != null && !pass.equalsIgnoreCase("")) {
                skymediaLogin.skyLogin(phone, pass);
            } else {
                showFingerNotConnected();
            }
        } else {
            Context context = this.context;
            Toast.makeText(context, context.getResources().getString(R.string.fingerprint_login_disabled), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Showing the dialog needs the context to be a FragmentActivity; if the cast or show throws,
     * the same message appears as a toast instead.
     */
    private void showFingerNotConnected() {
        try {
            MessageDialog snackbar = MessageDialog.newInstance(
                    this.context.getResources().getString(R.string.fingerprint_not_connected_skymedia),
                    this.context.getResources().getString(R.string.info));
            snackbar.setCancelable(true);
            snackbar.show(((FragmentActivity) context).getSupportFragmentManager(), "tag_fingerprint_not_connected");
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.fingerprint_not_connected_skymedia), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * The ready, started and completed events are only logged; the outcome arrives through
     * onSPassFinished.
     */
    @Override
    public void onSPassReady() {
        System.out.println("identify state is ready");
    }

    @Override
    public void onSPassStarted() {
        System.out.println("User touched fingerprint sensor");
    }

    @Override
    public void onSPassCompleted() {
        System.out.println("the identify is completed");
    }
}
