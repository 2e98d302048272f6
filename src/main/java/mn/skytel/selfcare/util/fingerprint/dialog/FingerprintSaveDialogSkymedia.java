/*
 * Offers, after a Skymedia sign-in, to save the contract and encrypted password for fingerprint
 * login, as a dialog fragment hosted by SkymediaLogin. newInstance packs the from-login flag, the
 * account value and the password into fragment arguments, and onCreate restores them into fields.
 * In onClick, close and cancel leave for MainActivity, while save stores the values and passes
 * control to FingerprintLoginSkymedia. Because onClick casts getContext(), the host activity must
 * be a SkymediaLogin.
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
import mn.skytel.selfcare.skymedia.SkymediaLogin;
import mn.skytel.selfcare.util.fingerprint.FingerprintLoginSkymedia;
import mn.skytel.selfcare.util.text.Regular;

public class FingerprintSaveDialogSkymedia extends DialogFragment implements View.OnClickListener{
    private final String TAG = getClass().getSimpleName();
    private ImageButton btnClose;
    private Regular saveFingerBtn;
    private Regular btnCancel;
    private static String TAG_IS_FROM_LOGIN_SKYMEDIA = "TAG_FROM_LOGIN_SKYMEDIA";
    private boolean isfromLogin = false;
    private Vibrator vibrator;
    private static String TAG_USER_CONTRACT = "TAG_USER_CONTRACT";
    private static String TAG_ENCRYPTED_PASS_SKYMEDIA = "TAG_ENCRYPTED_PASS_SKYMEDIA";
    private String userContract;
    private String userEncryptedPass;

    /**
     * The phone parameter is stored under the contract key, and onCreate reads it back into
     * userContract; passing arguments in a Bundle lets the system restore them when it recreates
     * the fragment.
     */
    public static FingerprintSaveDialogSkymedia newInstance(boolean fromLogin, String phone, String encryptedPass){
        FingerprintSaveDialogSkymedia fragdialog = new FingerprintSaveDialogSkymedia();
        Bundle args = new Bundle();
        args.putBoolean(TAG_IS_FROM_LOGIN_SKYMEDIA, fromLogin);
        args.putString(TAG_USER_CONTRACT, phone);
        args.putString(TAG_ENCRYPTED_PASS_SKYMEDIA, encryptedPass);
        fragdialog.setArguments(args);
        return fragdialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Without arguments the flag stays false and the contract and password stay null, and
        // those values are what a save would pass on.
        if (getArguments() != null) {
            isfromLogin = getArguments().getBoolean(TAG_IS_FROM_LOGIN_SKYMEDIA);
            userContract = getArguments().getString(TAG_USER_CONTRACT);
            userEncryptedPass = getArguments().getString(TAG_ENCRYPTED_PASS_SKYMEDIA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as FingerprintSaveDialog, so the button ids and click wiring match
        // that dialog.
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
        // Sized in onStart, once the dialog window exists: screen width less twice R.dimen.main,
        // with the height wrapping the content.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Dropping the title has to happen before the dialog gets its content view, so it is done
        // here as the dialog is created.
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
            // Both close and cancel set RESULT_OK on the host activity, finish it and start
            // MainActivity from it.
            case R.id.btn_close_dialog:
                getDialog().dismiss();
                getActivity().setResult(Activity.RESULT_OK);
                ((SkymediaLogin)getContext()).finish();
                startActivity(new Intent((SkymediaLogin)getContext(), MainActivity.class));
                break;
            case R.id.btn_cancel:
                getDialog().dismiss();
                getActivity().setResult(Activity.RESULT_OK);
                ((SkymediaLogin)getContext()).finish();
                startActivity(new Intent((SkymediaLogin)getContext(), MainActivity.class));
                break;
            case R.id.btn_save_fingerprint:
                // Saves the contract and encrypted password with -2 as the third value through the
                // Skymedia store, then begins FingerprintLoginSkymedia with this fragment and the
                // host; this branch does not dismiss the dialog.
                SkytelApplication.storeFingerInfoSkymedia(userContract, userEncryptedPass, -2);
                new FingerprintLoginSkymedia(getContext(), this, (SkymediaLogin) getContext()).login(true);
                break;
        }
    }

}
