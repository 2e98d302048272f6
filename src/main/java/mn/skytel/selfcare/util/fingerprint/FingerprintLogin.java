/*
 * Runs fingerprint login and fingerprint registration, and acts as the FingerprintHandler for
 * both. login and regFinger set the mode flags, then try FingerprintHelper and fall back to
 * SPassHelper when the platform cipher cannot be prepared. In registration mode, a success stores
 * a phone number and encrypted password through the application class. In login mode, a success
 * reads a stored pair and calls skyLogin on the login activity if fingerprint login is enabled for
 * that number. The platform path uses the last stored pair, while the SPass path keys credentials
 * by the matched fingerprint index.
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
import mn.skytel.selfcare.activity.navmenu.SettingsActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.fragment.dialog.MessageDialog;

public class FingerprintLogin implements FingerprintHandler {

    public static final String TAG = "FingerprintLogin";
    private static final String SECRET_MESSAGE = "Finger login user";

    private Context context;
    /**
     * Only two constructors set loginActivity and only one sets dialogFragment. Paths that call
     * finish or skyLogin need a constructor that received a LoginActivity.
     */
    private LoginActivity loginActivity = null;
    private SettingsActivity settingsActivity = null;
    private DialogFragment dialogFragment = null;
    /**
     * isFingerReg chooses registration or login handling in the success callbacks.
     * isItFromSettings makes registration take credentials from the current session instead of the
     * last stored pair, and skips finishing the login activity.
     */
    private boolean isFingerReg, isItFromSettings = false;

    public FingerprintLogin(Context context, DialogFragment dialogFragment, LoginActivity loginActivity){
        this.context = context;
        this.dialogFragment = dialogFragment;
        this.loginActivity = loginActivity;
    }

    public FingerprintLogin(Context context, SettingsActivity activity){
        this.context = context;
        this.settingsActivity = activity;
    }

    public FingerprintLogin(Context context, LoginActivity loginActivity){
        this.context = context;
        this.loginActivity = loginActivity;
    }

    /**
     * Any exception from helper setup or either authentication path is caught and shown as a long
     * toast. regFinger has no such guard.
     */
    public void login(boolean isFingerReg){
        this.isFingerReg = isFingerReg;
        this.isItFromSettings = false;

        try {
            FingerprintHelper fingerprintHelper = new FingerprintHelper(context, this);
            // isCompatibleMethod also builds the cipher that showDialog wraps, so it must run
            // first.
            if (fingerprintHelper.isCompatibleMethod()) {
                fingerprintHelper.showDialog();
            } else {
                SPassHelper sPassHelper = new SPassHelper(context, this);
                sPassHelper.authenticate();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(context, "Уучлаарай. Зөвхөн хурууны хээ дэмждэг гар утаснаас нэвтрэх боломжтой.", Toast.LENGTH_LONG).show();
        }
    }

    // from SettingsActivity
    public void regFinger(boolean isFingerReg){
        this.isFingerReg = isFingerReg;
        this.isItFromSettings = true;

        FingerprintHelper fingerprintHelper = new FingerprintHelper(context, this);
        if(fingerprintHelper.isCompatibleMethod()){
            fingerprintHelper.showDialog();
        }
        else {
            SPassHelper sPassHelper = new SPassHelper(context, this);
            sPassHelper.authenticate();
        }
    }

    /**
     * At API 21 or later with a matching manufacturer or brand, it returns true without any
     * further check. Otherwise it needs API 23, detected hardware and at least one enrolled
     * finger.
     */
    public boolean isCompatible(){
        boolean isSamsungDevice = isSamsungDevice( android.os.Build.MANUFACTURER, android.os.Build.BRAND);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isFingerRegistered;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isSamsungDevice) {
            isFingerRegistered = keyguardManager.isKeyguardSecure();
            return true;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try {
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                // Missing hardware returns false silently, and missing enrollment also shows a
                // toast. A null fingerprint service throws into the catch and returns false.
                if (!fingerprintManager.isHardwareDetected()) {
                    return false;
                } else if(!fingerprintManager.hasEnrolledFingerprints()){
                    Toast.makeText(context, "Settings -д хурууны хээ бүртгэгдээгүй байна.", Toast.LENGTH_LONG).show();
                    return false;
                }
                // detect fingerprint
                return (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints());
            }
            catch (Exception ex){
                ex.printStackTrace();
                return false;
            }
        }
        else
            return false;
    }

    /**
     * Called with MANUFACTURER then BRAND, so the brand parameter holds the manufacturer. Either
     * value matching the fixed name, ignoring case, is enough. A null in either returns false.
     */
    private boolean isSamsungDevice(String brand, String model) {
        if(model != null && brand != null)
            if(       model.compareToIgnoreCase("Samsung")==0
                    || brand.compareToIgnoreCase("Samsung")==0
                    ) {
                return true;
            }
        return false;
    }

    public void onFingerAuthError(int errMsgId, CharSequence errString) {
        Toast.makeText(context, "Authentication error\n" + errString, Toast.LENGTH_LONG).show();
    }

    public void onFingerAuthHelp(int helpMsgId, CharSequence helpString) {
        Toast.makeText(context, "Authentication help\n" + helpString, Toast.LENGTH_LONG).show();
    }

    public void onFingerAuthFailed() {
        Toast.makeText(context, "Authentication failed.", Toast.LENGTH_LONG).show();
    }

    /**
     * Platform success path. The crypto object itself is not inspected.
     */
    public void onFingerAuthSucceeded(FingerprintManager.CryptoObject result) {
        if(isFingerReg) {
            Toast.makeText(context, context.getResources().getString(R.string.fingerprint_saved), Toast.LENGTH_LONG).show();
            // Defaults come from the last stored pair. From settings, they are replaced by the
            // session phone number and its getSapInfo value.
            Bundle fingerKey = SkytelApplication.getLastStoredFinger();
            String userNumber = fingerKey.getString("FINGERPRINT_PHONE");
            String userEPPass = fingerKey.getString("FINGERPRINT_ENCRYPTED_PASS");

            if(isItFromSettings){
                userNumber = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();
                userEPPass = SkytelApplication.getSapInfo(userNumber);
            }

            // The saved toast above is shown regardless of this check. The pair is stored only
            // when both values are non-empty.
            if ((userNumber != null && (!userNumber.equalsIgnoreCase(""))                                                                   // phone no is not null or empty string
                    && (userEPPass != null && !userEPPass.equalsIgnoreCase("")))) {                           // password is not null or empty string
                SkytelApplication.storeFingerInfo(userNumber, userEPPass);
            }

            // Registration started from login ends by closing the login activity.
            if(!isItFromSettings)
                loginActivity.finish();
        } else{
            Bundle lastStoredFinger = SkytelApplication.getLastStoredFinger();
            String userNumber = lastStoredFinger.getString("FINGERPRINT_PHONE");
            String userPass = lastStoredFinger.getString("FINGERPRINT_ENCRYPTED_PASS");

            // Fingerprint login counts as enabled when no setting exists. The key is the prefix
            // joined to the number, so number 123 reads FINGERPRINT_LOGIN123.
            boolean isFingerLoginValid = SkytelApplication.getStoredSettings(userNumber).getBoolean("FINGERPRINT_LOGIN" + userNumber, true);

            if (isFingerLoginValid
                    && (userNumber != null && (!userNumber.equalsIgnoreCase(""))    // phone no is not null or empty string
                    && (userPass   != null && !userPass.equalsIgnoreCase("")))) {    // password is not null or empty string
                loginActivity.skyLogin(userNumber, userPass);
            } else if(!isFingerLoginValid){
                Toast.makeText(context, context.getResources().getString(R.string.fingerprint_login_disabled), Toast.LENGTH_LONG).show();
            } else{
                showFingerNotConnected();
            }
        }
    }

    public void onSPassReady() {
        System.out.println("identify state is ready");
    }

    public void onSPassStarted() {
        System.out.println("User touched fingerprint sensor");
    }

    public void onSPassCompleted() {
        System.out.println("the identify is completed");
    }

    public void onSPassFinished(int eventStatus, int fingerprintIndex, boolean isSamsung)
    {
        System.out.println("identify finished : reason =" + SPassHelper.getEventStatusName(eventStatus));

        // 0: fingerprint identified, 100: password authentication succeeded
        if (eventStatus == 0) {

            // Mirrors the platform registration branch, but also dismisses the given dialog, reads
            // the settings credential with getEncryptedPass, and stores the fingerprint index with
            // the pair.
            if(isFingerReg){
                if (dialogFragment != null && dialogFragment.isVisible())
                    dialogFragment.dismiss();

                Toast.makeText(context, context.getResources().getString(R.string.fingerprint_saved), Toast.LENGTH_LONG).show();
                Bundle fingerKey = SkytelApplication.getLastStoredFinger();
                String userNumber = fingerKey.getString("FINGERPRINT_PHONE");
                String userEPPass = fingerKey.getString("FINGERPRINT_ENCRYPTED_PASS");

                System.out.println("Finger phone: " + userNumber);

                if(isItFromSettings){
                    userNumber = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();
                    userEPPass = SkytelApplication.getEncryptedPass(userNumber);
                }

                if ((userNumber != null && (!userNumber.equalsIgnoreCase(""))                                                                   // phone no is not null or empty string
                        && (userEPPass != null && !userEPPass.equalsIgnoreCase("")))) {                           // password is not null or empty string
                    SkytelApplication.storeFingerInfo(userNumber, userEPPass, fingerprintIndex);
                }

                if(!isItFromSettings)
                    loginActivity.finish();
            }
            else{
                // Login looks credentials up by the index of the matched fingerprint rather than
                // by the last stored pair.
                loginIfOK(SkytelApplication.getEncryptedPass(fingerprintIndex));
            }
        }
        else if (eventStatus == 100) {
            System.out.println("onFinished() : Password authentification Success");
        }
        else if (eventStatus != 8 && eventStatus != 13 && eventStatus != 4) {
            if (!isSamsung) {
                if (eventStatus == 9) {
                    System.out.println("onFinished() : User pressed the own button");
                }
            }
            else {
                System.out.println("onFinished() : Authentification Fail for identify");

                Toast.makeText(context, "Хурууны хээ бүртгэлгүй байна", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses the same rules as the platform login branch: the enabled-by-default setting is checked
     * first, then both values must be non-empty.
     */
    private void loginIfOK(Bundle credentials) {
        String userNumber = credentials.getString("FINGERPRINT_PHONE");
        String userPass = credentials.getString("FINGERPRINT_ENCRYPTED_PASS");

        if(SkytelApplication.getStoredSettings(userNumber).getBoolean("FINGERPRINT_LOGIN" + userNumber, true)){
            if ((userNumber != null && (!userNumber.equalsIgnoreCase(""))    // phone no is not null or empty string
                    && (userPass != null && !userPass.equalsIgnoreCase("")))) {    // password is not null or empty string
                loginActivity.skyLogin(userNumber, userPass);
            }
            else{
                showFingerNotConnected();
            }
        }
        else{
            Toast.makeText(context, context.getResources().getString(R.string.fingerprint_login_disabled), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs a FragmentActivity context for the dialog. Any other context, or a failure while
     * showing it, falls back to a toast with the same text.
     */
    private void showFingerNotConnected() {
        try {
            MessageDialog dialog = MessageDialog.newInstance(context.getResources().getString(R.string.fingerprint_not_connected), context.getResources().getString(R.string.info));
            dialog.setCancelable(true);
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "tag_fingerprint_not_connected");
        }
        catch (Exception ex){
            Toast.makeText(context, context.getResources().getString(R.string.fingerprint_not_connected ), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }
}
