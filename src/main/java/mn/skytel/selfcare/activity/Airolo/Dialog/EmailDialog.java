/*
 * Collects an email and a phone number for the package id given to newInstance, then asks the
 * server for a confirmation code. The continue button checks both fields before calling
 * getTanCode. On success, the returned integer becomes the order id: this dialog closes itself and
 * opens TanCodeDialog with that id and the same package id, email and phone. The package id
 * reaches onCreate only through the fragment arguments, so it survives the fragment being
 * recreated.
 */
package mn.skytel.selfcare.activity.Airolo.Dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class EmailDialog extends DialogFragment {

    private Button continueBtn, cancel;
    private EditText emailEt, phoneEt;
    private String packageId;
    private RelativeLayout progressBar;

    public static EmailDialog newInstance(String packageId){
        EmailDialog dialog = new EmailDialog();
        Bundle args = new Bundle();
        args.putString("packageId", packageId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle);
        if (getArguments() != null) {
            packageId = getArguments().getString("packageId");
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_email_airolo, container,false);
        // Clears the window background so only the inflated layout's own drawing shows around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        continueBtn = root.findViewById(R.id.continueBtn);
        cancel = root.findViewById(R.id.cancel);
        emailEt = root.findViewById(R.id.et_email);
        phoneEt = root.findViewById(R.id.et_phone);
        progressBar = root.findViewById(R.id.progress_bar_container);

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email only has to be non-empty, while the phone must be exactly 8 characters
                // of any kind. The email is checked first, so when both are wrong only the email
                // toast appears.
                if (emailEt.getText().toString().length() > 0){
                    if (phoneEt.getText().toString().length() == 8){
                        getTanCode(emailEt.getText().toString(), phoneEt.getText().toString());
                    }else {
                        Toast.makeText(getContext(), "Утасны дугаараа оруулна уу.", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getContext(), "Имэйл хаягаа оруулна уу.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return root;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar has to be dropped before content is attached, which is why it is done on
        // the freshly created dialog here rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Shows the progress overlay until one of the two callbacks hides it. The activity is captured
     * before the request, so the callbacks can still reach it if the fragment is detached by the
     * time the reply arrives.
     */
    public void getTanCode(final String email, String phone){
        progressBar.setVisibility(View.VISIBLE);
        final FragmentActivity activity = getActivity();
        SkyRequest.getTanCodeAirolo(new SkyRequest.SkyRequestEvent<Integer>() {
            @Override
            public void onSuccess(Integer responseModel) {
                progressBar.setVisibility(View.GONE);
                // A dialog already closed (by the user, or by an earlier answer) opens no next step.
                if (getDialog() == null || !getDialog().isShowing()) {
                    return;
                }
                getDialog().dismiss();
                // Showing a fragment after the activity has saved its state would throw. In that
                // case, or when the activity is gone or finishing, the next dialog is skipped and
                // the flow ends here.
                if (activity == null || activity.isFinishing()
                        || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }

                TanCodeDialog tanCodeDialog = TanCodeDialog.newInstance(packageId, email, responseModel, phone);
                // Not cancelable, so back or an outside touch cannot close the code step; only its
                // own cancel button does.
                tanCodeDialog.setCancelable(false);
                tanCodeDialog.show(activity.getSupportFragmentManager().beginTransaction(), "tancode_dialog");
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getActivity(), email, packageId, phone);
    }
}
