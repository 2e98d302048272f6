/*
 * Wraps the Samsung Pass SDK to show its fingerprint identify dialog and forward the result to a
 * FingerprintHandler. The constructor initialises the SDK and records which features it reports.
 * authenticate posts a message to a Handler, and handleMessage then opens the dialog on that
 * Handler's thread. The SDK's identify listener passes ready, started and completed events
 * straight through; on finish it adds the identified fingerprint index and the current
 * backup-password setting. getEventStatusName turns status codes into readable names for logging.
 */
package mn.skytel.selfcare.util.fingerprint;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

public class SPassHelper implements Handler.Callback {

    private boolean isFeatureEnabled_fingerprint = false;
    private boolean isFeatureEnabled_custom = false;
    private boolean isFeatureEnabled_backupPw = false;
    private FingerprintHandler callback;
    private android.content.Context context;
    /**
     * Cleared when starting the dialog throws IllegalStateException and set again when an identify
     * finishes; while false, new requests are only logged.
     */
    private boolean isFingerScannerReady = true;
    private Spass spass;
    private Handler handler;
    private static final int MSG_AUTH = 1001;
    private SpassFingerprint mSpassFingerprint;

    public SPassHelper(Context context, FingerprintHandler callback) {
        this.context = context;
        this.callback = callback;
        // Handler(Callback) binds to the constructing thread's Looper, so the helper must be
        // created on a thread that has one, such as the main thread.
        handler = new Handler((Handler.Callback) this);
        spass = new Spass();

        // Initialisation failures are only logged; construction continues, and the feature check
        // below decides whether the helper can do anything.
        try {
            spass.initialize(context);
        } catch (SsdkUnsupportedException e) {
            System.out.println("Exception: " + e);
        } catch (UnsupportedOperationException e) {
            System.out.println("Fingerprint Service is not supported in the device");
        }

        // feature 0: fingerprint, 2: custom dialog, 4: backup password
        isFeatureEnabled_fingerprint = spass.isFeatureEnabled(0);

        // mSpassFingerprint is created only here; when the fingerprint feature is off it stays
        // null and startIdentifyDialog does nothing beyond logging.
        if (isFeatureEnabled_fingerprint) {
            mSpassFingerprint = new SpassFingerprint(context);
            System.out.println("Fingerprint Service is supported in the device.");
            System.out.println("SDK version : " + spass.getVersionName());

            isFeatureEnabled_custom = spass.isFeatureEnabled(2);

            isFeatureEnabled_backupPw = spass.isFeatureEnabled(4);

        } else {
            System.out.println("Fingerprint Service is not supported in the device.");
            return;
        }
    }

    private void startIdentifyDialog() {
        System.out.println("startIdentifyDialog called.");
        if (isFingerScannerReady) {
            isFingerScannerReady = true;
            try {
                if (mSpassFingerprint != null) {
                    // The backup-password flag decides whether the SDK dialog offers a password
                    // fallback, whose success is reported as status 100.
                    mSpassFingerprint.startIdentifyWithDialog(this.context, mIdentifyListenerDialog, isFeatureEnabled_backupPw);
                }
                System.out.println("Please identify finger to verify you");
            } catch (IllegalStateException ise) {
                isFingerScannerReady = false;
                System.out.println("Exception: " + ise);
            }

        } else {
            System.out.println("The previous request is remained. Please finished or cancel first");
        }
    }

    private SpassFingerprint.IdentifyListener mIdentifyListenerDialog = new SpassFingerprint.IdentifyListener() {
        @Override
        public void onFinished(int eventStatus) {
            int FingerprintIndex = 0;

            isFingerScannerReady = true;
            try {
                FingerprintIndex = mSpassFingerprint.getIdentifiedFingerprintIndex();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
                // If the SDK refuses to give the index, -2 is passed on instead of the default 0.
                FingerprintIndex = -2;
            }

            // The backup-password feature is queried again at finish time rather than reusing the
            // value read in the constructor.
            boolean isFeatureEnabled_backupPw = spass.isFeatureEnabled(4);
            callback.onSPassFinished(eventStatus, FingerprintIndex, isFeatureEnabled_backupPw);
        }

        @Override
        public void onReady() {
            callback.onSPassReady();
        }

        @Override
        public void onStarted() {
            callback.onSPassStarted();
        }

        @Override
        public void onCompleted() {
            callback.onSPassCompleted();
        }
    };

    public void authenticate() {
        // Sending a message instead of calling startIdentifyDialog directly defers the dialog to a
        // later turn of the Handler's Looper thread.
        handler.sendEmptyMessage(MSG_AUTH);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH:
                System.out.println("case: 1001");
                startIdentifyDialog();
                break;
        }
        // Returning true marks every message as handled, including unknown ones that fall through
        // the switch.
        return true;
    }

    private void setDialogTitleAndDismiss() {
        // Takes effect only when the custom-dialog feature was reported; a touch outside then
        // cancels, which the listener sees as status 13.
        if (isFeatureEnabled_custom) {
            try {
                if (mSpassFingerprint != null) {
                    mSpassFingerprint.setDialogTitle("Хуруунын хээгээ уншуулаад нэвтэрнэ үү.", 0);
                    mSpassFingerprint.setCanceledOnTouchOutside(true);
                }
            } catch (IllegalStateException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Any code not listed, such as 55, is named STATUS_AUTHENTIFICATION_FAILED.
     */
    public static String getEventStatusName(int eventStatus) {
        switch (eventStatus) {
            case 100:
                return "STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS";
            case 13:
                return "STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE";
            case 7:
                return "STATUS_SENSOR_ERROR";
            case 0:
                return "STATUS_AUTHENTIFICATION_SUCCESS";
            case 4:
                return "STATUS_TIMEOUT";
            case 12:
                return "STATUS_QUALITY_FAILED";
            case 8:
                return "STATUS_USER_CANCELLED";
            case 9:
                return "STATUS_BUTTON_PRESSED";
            case 51:
                return "STATUS_OPERATION_DENIED";
            default:
                return "STATUS_AUTHENTIFICATION_FAILED";
        }
    }

}
