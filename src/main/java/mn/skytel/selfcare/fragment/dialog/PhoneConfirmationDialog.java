/*
 * Shows a dialog where the user types the confirmation code sent to a phone number, which
 * newInstance passes in through the fragment arguments. The typed code goes to the server, and the
 * user can also ask for a new code. On a "success" reply, the plain flow shows a toast and closes
 * the dialog. The update flow marks the session as social and, if a Facebook token is stored, runs
 * a Facebook login whose user is saved to the session before MainActivity opens. The progress view
 * is shown when a confirm request starts and hidden in the confirm and Facebook login callbacks.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.SocialLoginInterface;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.model.UserResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.Session;
import mn.skytel.selfcare.util.text.Regular;

/**
 * Dialog for phone confirmation to login in the application
 */

public class PhoneConfirmationDialog extends DialogFragment implements View.OnClickListener{

    private final String TAG = getClass().getSimpleName();

    private EditText etConfCode;
    private Regular btnGetCodeAgain, btnSend;
    private ImageButton btnClose;

    /**
     * These are bundle keys. TAG_PHONE holds the phone number.
     */
    private static String TAG_PHONE = "TAG_PHONE", TAG_UPDATE = "TAG_UPDATE";
    /**
     * Starts empty and is replaced in onCreate by the number stored under TAG_PHONE.
     */
    private String phoneNo = "";
    /**
     * Chooses what a "success" reply does in registerConfirm: true runs the social update and
     * Facebook login, false shows a toast and closes.
     */
    private boolean isUpdatingUser;
    /**
     * Hidden when the view is built and shown only while a confirm request is running.
     */
    private View progressBar;

    /**
     * Used only for a 300 ms buzz when the entered code is too short.
     */
    private Vibrator vibrator;
    private Session session;
    private SocialLoginInterface loginInterface;

    private ClickListener listener;

    /**
     * phoneNo is the number to confirm. isUpdate selects the social-login
     * update flow instead of plain registration.
     */
    public static PhoneConfirmationDialog newInstance(String phoneNo, boolean isUpdate){
        // The values go into the arguments bundle rather than fields, so they are still there when
        // Android re-creates the fragment and onCreate reads them back.
        PhoneConfirmationDialog fragment = new PhoneConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_PHONE, phoneNo);
        bundle.putBoolean(TAG_UPDATE, isUpdate);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface ClickListener {
        void returnValue(boolean value);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setLoginInterface(SocialLoginInterface loginInterface){
        this.loginInterface = loginInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = SkytelApplication.getUserSession();
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (getArguments() != null) {
            phoneNo = getArguments().getString(TAG_PHONE);
            isUpdatingUser = getArguments().getBoolean(TAG_UPDATE);
        } else getDialog().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_phone_confirmation, container, false);

        etConfCode = (EditText) view.findViewById(R.id.et_login_confirmation);
        btnGetCodeAgain = (Regular) view.findViewById(R.id.btn_get_code_again);
        btnSend = (Regular) view.findViewById(R.id.btn_send_confirmation);
        progressBar = view.findViewById(R.id.dialog_progress);
        progressBar.setVisibility(View.GONE);

        btnSend.setOnClickListener(this);
        btnGetCodeAgain.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog as wide as the screen minus R.dimen.main on each side; for example, a
        // 1080 px screen with a 16 px dimension gives 1048 px. The height wraps the content. The
        // size is set here because the dialog window exists by onStart.
        int width = SkytelApplication.getScreenWidth(getActivity()) - (int)(getActivity().getResources().getDimension(R.dimen.main)*2);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog is shown, so it is done as the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_confirmation:
                // Codes shorter than four characters are rejected, with a toast in the language
                // chosen by SkytelApplication.isEn and a vibration, and no request is sent. For
                // example, "123" is rejected and "1234" is sent. There is no upper length limit
                // here.
                if (etConfCode.getText().length() < 4) {
                    Toast.makeText(getActivity(),
                            getResources().getString(
                                    SkytelApplication.isEn ? R.string.en_confirmation_code_empty
                                            : R.string.confirmation_code_empty), Toast.LENGTH_LONG)
                            .show();
                    vibrator.vibrate(300);
                    return;
                }
                registerConfirm(phoneNo, etConfCode.getText().toString());
                break;

            case R.id.btn_get_code_again:
                // Asks for a new code for the same number. There is no input check and no progress
                // view for this request.
                getCode(phoneNo);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog. Delete is handled only on key down, so the key-up event
                // does not trim a second character. The listener returns true only for delete on
                // an empty field; every other path returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getDialog().dismiss();
                } else if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Remove the last typed character of the code
                    if (etConfCode.getText().length() > 0) {
                        etConfCode.setText(etConfCode.getText().toString()
                                .substring(0, etConfCode.getText().length() - 1));
                    } else return true;
                } else return false;
                return false;
            }
        });
    }

    /**
     * Sends the number and code to the server. The reply decides whether the dialog closes,
     * continues to the Facebook login, or stays open.
     */
    private void registerConfirm(String phoneNo, String code) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.confirmRegistration(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
                // Only the exact text "success" counts as confirmed. Any other reply text is shown
                // to the user as it is.
                if (response.equals("success")) {
                    if(isUpdatingUser){
                        // A fresh Session built on the activity sets the social flag. In this flow
                        // the dialog stays open unless a Facebook token is stored and the login
                        // that follows succeeds.
                        new Session(getActivity()).setSocialTrue();
                        if (SkytelApplication.sharedPreferences.getString("Fb_TOKEN", null) != null){
                            String token = SkytelApplication.sharedPreferences.getString("Fb_TOKEN", null);
                            fbLoginRequest(token);
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.confirmed_now_click_login, Toast.LENGTH_LONG).show();
                        dismiss();
                    }
                } else Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError event) {
                progressBar.setVisibility(View.GONE);
                // The progress view is hidden before this check, and the toast is skipped once the
                // fragment is no longer attached to an activity.
                if (getActivity() == null || !isAdded()) return;
                Toast.makeText(
                        getActivity(),
                        getResources().getString(
                                SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error),
                        Toast.LENGTH_SHORT).show();
            }
        }, getActivity(), phoneNo, code);
    }

    private void getCode(String phone) {
        SkyRequest.getCode(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                // Any exception thrown while building or showing the toast is logged instead of
                // passed on.
                try {
                    Toast.makeText(getActivity(),
                            response,
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e){
                    Log.e(TAG, "toast exception");
                }
            }

            @Override
            public void onError(SkyRequestError event) {
                try {
                    if (getActivity() == null || !isAdded()) return;
                    Toast.makeText(
                            getActivity(),
                            getResources().getString(
                                    SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast exception");
                }
            }
        }, getActivity(), phone);
    }


    private void fbLoginRequest(String token){
        SkyRequest.facebookLogin(new SkyRequest.SkyRequestEvent<UserResult>() {
            @Override
            public void onSuccess(UserResult response) {

                progressBar.setVisibility(View.GONE);
                // Builds the session user from the login reply. The back and front tokens both get
                // the same access token, and the prepaid, WCDMA and product code values are fixed.
                User user = new User();

                user.setId(response.getUser().getId());
                user.setBackToken(response.getAccessToken());
                user.setFrontToken(response.getAccessToken());
                user.setFirstName(response.getUser().getFirstName());
                user.setLastName(response.getUser().getLastName());
                user.setPhoneNo(response.getUser().getPhoneNo());
                user.setEmail(response.getUser().getEmail());
                user.setIsPrepaid(true);
                user.setIsWcdma(true);
                user.setProductCode("CPROD");

                // The user is saved and MainActivity is opened on the usage tab only when the
                // reply says the number is a Skytel phone and its mobile is confirmed. Otherwise
                // only the toast follows, and the dialog still closes.
                if (response.isSkytelPhone() && response.isMobileConfirmed()){
                    session.createUserInfo(user, false);
                    try{
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                        // If MainActivity is already in the task, this flag brings that instance
                        // to the top and removes the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (Exception e){
                        Log.e(TAG, "intent exception");
                    }
                }

                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(),
                            getResources().getString(
                                    SkytelApplication.isEn ? R.string.en_phone_confirm_success :R.string.phone_confirm_success),
                            Toast.LENGTH_SHORT).show();
                }
                // Runs in both branches above, so the dialog closes after any successful Facebook
                // login reply.
                getDialog().dismiss();
            }

            @Override
            public void onError(SkyRequestError event) {
                progressBar.setVisibility(View.GONE);
                try {
                    // The application context is used so the toast does not depend on the
                    // fragment's activity. The call to getResources can still fail when the
                    // fragment is detached, which the catch block logs.
                    Toast.makeText(SkytelApplication.getInstance(),
                            getResources().getString(
                                    SkytelApplication.isEn ? R.string.en_fb_login_error :R.string.fb_login_error),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e){
                    Log.e(TAG, "toast error");
                }
            }
        }, getActivity(), token);
    }
}
