/*
 * Asks for a phone number to link to a user id, then starts its verification. Send checks the
 * length, and addPhone sends the number and id through SkyRequest. On a "success" reply, getCode
 * requests a code, opens PhoneConfirmationDialog for that number, and closes this dialog. Cancel
 * closes the dialog; when it was opened from login, it also shows the login-success toast and sets
 * RESULT_OK on the host activity. onResume installs a key listener for the back and delete keys.
 * The progress view is visible only while addPhone's request is pending.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

public class FacebookPhoneConfirmationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Built from the runtime class name and used only for log lines.
     */
    private final String TAG = getClass().getSimpleName();

    private EditText etPhoneConf;
    private Regular btnSend;
    private Regular btnCancel;
    private View progressBar;
    private ImageButton btnClose;

    private static String TAG_IS_FROM_LOGIN = "TAG_FROM_LOGIN";
    private static String TAG_USER_ID = "TAG_USER_ID";

    /**
     * Set by newInstance and consulted only by the cancel button.
     */
    private boolean isfromLogin = false;

    private Vibrator vibrator;

    /**
     * Sent alongside the number in addPhone; it stays 0 if no arguments arrive.
     */
    private long userId = 0;
    private String phoneNo = "";

    public static FacebookPhoneConfirmationDialog newInstance(boolean isFromLogin, long id) {

        FacebookPhoneConfirmationDialog dialogFragment = new FacebookPhoneConfirmationDialog();

        Bundle args = new Bundle();
        args.putBoolean(TAG_IS_FROM_LOGIN, isFromLogin);
        args.putLong(TAG_USER_ID, id);

        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The vibrator is fetched once the fragment is attached, for the error buzz on a number
        // that is too short.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        if (getArguments() != null){
            isfromLogin = getArguments().getBoolean(TAG_IS_FROM_LOGIN);
            userId = getArguments().getLong(TAG_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_facebook_phone_confirmation, container, false);

        etPhoneConf = (EditText) view.findViewById(R.id.et_login_confirmation);
        btnSend = (Regular)view.findViewById(R.id.btn_send_confirmation);
        btnCancel = (Regular)view.findViewById(R.id.btn_cancel);
        progressBar = view.findViewById(R.id.dialog_progress);

        // Hidden until addPhone starts a request.
        progressBar.setVisibility(View.GONE);

        btnSend.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the screen width minus twice the main dimension, giving a margin on each
        // side. This runs after super.onStart, when the window exists.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Installed in onResume, when the dialog exists. Each resume sets a new listener, which
        // replaces the previous one.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses directly. Returning false still lets the default handling see the
                // key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getDialog().dismiss();
                    return false;
                }
                else if( keyCode == KeyEvent.KEYCODE_DEL ){
                    if(etPhoneConf.getText().length() > 0 && event.getAction() == KeyEvent.ACTION_DOWN){
                        etPhoneConf.setText(etPhoneConf.getText().toString().substring(0,etPhoneConf.getText().length()-1));
                        etPhoneConf.setSelection(etPhoneConf.getText().length());
                        return true;
                    }
                    return true;
                }
                else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_send_confirmation:
                // Only the length is checked. Seven characters give a toast and a 300 ms
                // vibration, while eight or more go straight to addPhone. The message language
                // follows SkytelApplication.isEn.
                if(etPhoneConf.getText().length() < 8){
                    Toast.makeText(getActivity(),getResources().getString(SkytelApplication.isEn ? R.string.en_phone_error : R.string.phone_error ),Toast.LENGTH_LONG).show();

                    vibrator.vibrate(300);
                }else{

                    addPhone(etPhoneConf.getText().toString());
                }

                break;
            case R.id.btn_cancel:
                getDialog().dismiss();

                if(isfromLogin){
                    Toast.makeText(getActivity(), getResources().getString( SkytelApplication.isEn ? R.string.en_login_success : R.string.login_success), Toast.LENGTH_SHORT).show();
                    // Marks the host activity's result as OK so that it can finish as a completed
                    // login.
                    getActivity().setResult(getActivity().RESULT_OK);
                }

                break;
        }
    }

    private void addPhone(final String phoneNo) {

        // The progress view stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.addPhone(
                new SkyRequest.SkyRequestEvent<String>() {

                    @Override
                    public void onSuccess(final String data) {

                        progressBar.setVisibility(View.GONE);
                        // Only the exact reply "success" continues to getCode. Any other reply is
                        // shown as a toast, and the dialog stays open for another try.
                        if (data.equals("success")) {
                            getCode(phoneNo);
                        } else {
                            Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(final SkyRequestError error) {

                        progressBar.setVisibility(View.GONE);

                        // getResources throws once the fragment is detached, so the toast is
                        // guarded and the failure is only logged.
                        try {
                            Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            Log.e(TAG, "toast exception");
                        }
                    }
                }, getActivity(), phoneNo,userId);
    }

    private void getCode(final String phoneNo) {

        SkyRequest.getCode(new SkyRequest.SkyRequestEvent<String>() {

            @Override
            public void onSuccess(final String data) {

                // The server text is shown first. Then PhoneConfirmationDialog opens as
                // non-cancelable for this number with the tag "conf_code", and only after that is
                // this dialog dismissed. If any step throws, for example because the activity is
                // gone, the exception is logged and this dialog stays open.
                try {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();

                    PhoneConfirmationDialog dialog = PhoneConfirmationDialog.newInstance(phoneNo, true);
                    dialog.setCancelable(false);
                    dialog.show(getActivity().getSupportFragmentManager(), "conf_code");

                    getDialog().dismiss();
                } catch (Exception ex) {
                    Log.e(TAG, "toast exception");
                }
            }

            @Override
            public void onError(final SkyRequestError error) {

                // Guarded like addPhone's error path, because getResources throws when the
                // fragment is no longer attached.
                try {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Log.e(TAG, "toast exception");
                }
            }
        }, getActivity(), phoneNo);
    }
}
