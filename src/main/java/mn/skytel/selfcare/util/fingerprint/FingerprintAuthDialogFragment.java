/*
 * Shows a dialog that waits for a fingerprint through FingerprintUiHelper and passes the result to
 * a FingerprintHandler. The caller sets the crypto object, stage and handler before showing it.
 * onAttach captures the activity, which onCreateView then uses to get the fingerprint service for
 * the helper. Listening starts in onResume only in the FINGERPRINT stage and stops in onPause, so
 * it follows the dialog's visible lifecycle. A successful scan hands the same crypto object back
 * to the handler and dismisses the dialog. Errors are forwarded unchanged.
 */
package mn.skytel.selfcare.util.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ComponentActivity;
import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;

public class FingerprintAuthDialogFragment extends DialogFragment
        implements FingerprintUiHelper.Callback {
    /**
     * Set in onAttach and needed by onCreateView to get the fingerprint service. The fragment
     * lifecycle runs onAttach before onCreateView.
     */
    private ComponentActivity mActivity;
    private FingerprintUiHelper mFingerprintUiHelper;
    private InputMethodManager mInputMethodManager;
    private SharedPreferences mSharedPreferences;

    /**
     * Selects which content updateStage shows. The default, FINGERPRINT, is also the only stage in
     * which onResume starts listening.
     */
    private Stage mStage = Stage.FINGERPRINT;

    private Button mCancelButton;
    private View mFingerprintContent;
    private View mBackupContent;
    private TextView mPasswordDescriptionTextView;
    private TextView mNewFingerprintEnrolledTextView;
    private CheckBox mUseFingerprintFutureCheckBox;
    private FingerprintManager.CryptoObject mCryptoObject;
    /**
     * Both onAuthenticated and onError call this directly, so it must be set through setCallback
     * before a scan completes.
     */
    private FingerprintHandler fingerprintHandler;

    /**
     * NEW_FINGERPRINT_ENROLLED and PASSWORD both show the backup content. NEW_FINGERPRINT_ENROLLED
     * also hides the password description and shows the enrolled notice and the checkbox.
     */
    public enum Stage {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD
    }


    public FingerprintAuthDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Do not create a new Fragment when the Activity is re-created such as orientation changes.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setTitle("Хурууны хээгээр нэвтрэх");
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        mCancelButton = (Button) v.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        mFingerprintContent = v.findViewById(R.id.fingerprint_container);
        mBackupContent = v.findViewById(R.id.backup_container);
        mPasswordDescriptionTextView = (TextView) v.findViewById(R.id.password_description);
        mUseFingerprintFutureCheckBox = (CheckBox) v.findViewById(
                R.id.use_fingerprint_in_future_check);
        mNewFingerprintEnrolledTextView = (TextView) v.findViewById(
                R.id.new_fingerprint_enrolled_description);
        // A new helper is built each time the view is created, so a retained instance whose view
        // is recreated binds a fresh helper to the new icon and status views.
        mFingerprintUiHelper = new FingerprintUiHelper(
                mActivity.getSystemService(FingerprintManager.class),
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                (TextView) v.findViewById(R.id.fingerprint_status), this);

        // Applies mStage to the views just inflated. A later setStage call does not refresh them.
        updateStage();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStage == Stage.FINGERPRINT) {
            // Hands the crypto object set by the caller to the helper for this scan.
            mFingerprintUiHelper.startListening(mCryptoObject);
        }
    }

    /**
     * Only records the stage. It takes effect when onCreateView runs updateStage and when onResume
     * decides whether to listen.
     */
    public void setStage(Stage stage) {
        mStage = stage;
    }

    public void setCallback(final FingerprintHandler fingerprintHandler){
        this.fingerprintHandler = fingerprintHandler;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the start in onResume, so the sensor is released whenever the dialog pauses.
        mFingerprintUiHelper.stopListening();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached for onCreateView's service lookup and for the toast in onAuthenticated.
        mActivity = this.getActivity();
        mInputMethodManager = context.getSystemService(InputMethodManager.class);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Sets the crypto object to be passed in when authenticating with fingerprint.
     */
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        mCryptoObject = cryptoObject;
    }

    private boolean checkPassword(String password) {
        // Any non-empty password is accepted.
        return password.length() > 0;
    }


    /**
     * Updates the dialog UI according to the stage.
     */
    private void updateStage() {
        // FINGERPRINT only makes the fingerprint content visible and leaves the backup content as
        // the layout sets it.
        switch (mStage) {
            case FINGERPRINT:
                mCancelButton.setText("Гарах");
                mFingerprintContent.setVisibility(View.VISIBLE);
                break;
            case NEW_FINGERPRINT_ENROLLED:
                // Intentional fall through
            case PASSWORD:
                mCancelButton.setText("Гарах");
                mFingerprintContent.setVisibility(View.GONE);
                mBackupContent.setVisibility(View.VISIBLE);
                if (mStage == Stage.NEW_FINGERPRINT_ENROLLED) {
                    mPasswordDescriptionTextView.setVisibility(View.GONE);
                    mNewFingerprintEnrolledTextView.setVisibility(View.VISIBLE);
                    mUseFingerprintFutureCheckBox.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onAuthenticated(FingerprintManager.AuthenticationResult result) {
        // Callback from FingerprintUiHelper. Let the handler know that authentication was
        // successful.
        fingerprintHandler.onFingerAuthSucceeded(mCryptoObject);
        // The handler has already been told of success, so if dismissal throws, the only result is
        // a logged trace and a long toast. The success is not undone.
        try {
            this.dismissAllowingStateLoss();
        }
        catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(mActivity, "Та буцах товчлуураа дарж диалогийг хаана уу.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        // The code and message are forwarded as given, and the dialog stays open.
        fingerprintHandler.onFingerAuthError(errorCode, errString);
    }
}
