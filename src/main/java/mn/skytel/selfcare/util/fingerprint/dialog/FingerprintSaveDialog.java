/*
 * Offers, after a sign-in, to save credentials for fingerprint login, as a dialog fragment hosted
 * by LoginActivity. newInstance packs the from-login flag, phone and encrypted password into the
 * fragment arguments, and onCreate reads them back into fields. onCreateView wires the three
 * buttons to onClick. There, closing or cancelling leaves for MainActivity, and saving stores the
 * credentials and hands over to FingerprintLogin. Because onClick casts getContext(), the host
 * activity must be a LoginActivity.
 */
package mn.skytel.selfcare.util.fingerprint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.util.fingerprint.FingerprintLogin;
import mn.skytel.selfcare.util.text.Regular;

public class FingerprintSaveDialog extends DialogFragment implements View.OnClickListener{
    private final String TAG = getClass().getSimpleName();
    private ImageButton btnClose;
    private Regular saveFingerBtn;
    private Regular btnCancel;
    private static String TAG_IS_FROM_LOGIN = "TAG_FROM_LOGIN";
    private boolean isfromLogin = false;
    private Vibrator vibrator;
    private static String TAG_USER_PHONE = "TAG_USER_PHONE";
    private static String TAG_ENCRYPTED_PASS = "TAG_ENCRYPTED_PASS";
    private String userPhone;
    private String userContract;
    private String userEncryptedPass;

    /**
     * Arguments go into a Bundle rather than a constructor so the values survive the system
     * recreating the fragment; onCreate reads them back with the same keys.
     */
    public static FingerprintSaveDialog newInstance(boolean fromLogin, String phone, String encryptedPass){
        FingerprintSaveDialog fragdialog = new FingerprintSaveDialog();
        Bundle args = new Bundle();
        args.putBoolean(TAG_IS_FROM_LOGIN, fromLogin);
        args.putString(TAG_USER_PHONE, phone);
        args.putString(TAG_ENCRYPTED_PASS, encryptedPass);
        fragdialog.setArguments(args);
        return fragdialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // With no arguments the fields keep their defaults: false for the flag and null for both
        // strings.
        if (getArguments() != null) {
            isfromLogin = getArguments().getBoolean(TAG_IS_FROM_LOGIN);
            userPhone = getArguments().getString(TAG_USER_PHONE);
            userEncryptedPass = getArguments().getString(TAG_ENCRYPTED_PASS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with FingerprintSaveDialogSkymedia, so both dialogs look up the
        // same three button ids.
        View v = inflater.inflate(R.layout.dialog_fingerprint_save, container, false);

        saveFingerBtn = (Regular) v.findViewById(R.id.btn_save_fingerprint);
        btnCancel = (Regular) v.findViewById(R.id.btn_cancel);
        saveFingerBtn.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        btnClose = (ImageButton) v.findViewById(R.id.btn_close_dialog);
        btnClose.setOnClickListener(this);

        return v;
    }
    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog window exists only once shown; the width is
        // screen width minus twice R.dimen.main, e.g. 1080 - 2 × 48 = 984, and the height wraps
        // the content.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar has to be removed before the dialog receives its content view, which is
        // why this happens as the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Close and cancel behave identically: set RESULT_OK on the host, finish it and open
            // MainActivity from it.
            case R.id.btn_close_dialog:
                getDialog().dismiss();
                getActivity().setResult(Activity.RESULT_OK);
                ((LoginActivity)getContext()).finish();
                startActivity(new Intent((LoginActivity)getContext(), MainActivity.class));
                break;
            case R.id.btn_cancel:
                getDialog().dismiss();
                getActivity().setResult(Activity.RESULT_OK);
                ((LoginActivity)getContext()).finish();
                startActivity(new Intent((LoginActivity)getContext(), MainActivity.class));
                break;
            case R.id.btn_save_fingerprint:
                // Stores the phone and encrypted password with -2 as the third value, then starts
                // FingerprintLogin with this fragment and the host activity; this branch does not
                // dismiss the dialog.
                SkytelApplication.storeFingerInfo(userPhone, userEncryptedPass, -2);
                new FingerprintLogin(getContext(), this, (LoginActivity) getContext()).login(true);
                break;
        }
    }

}
