/*
 * Opens the purchase chain with an allow/cancel prompt for a package id passed through newInstance
 * and read back in onCreate. Allow closes this dialog and opens EmailDialog for the same package
 * id, which in turn leads to TanCodeDialog and then DirectPaymentActivity. Cancel only closes the
 * dialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;

public class WarningDialog extends DialogFragment {

    private Button allow, cancel;
    private int labelId;
    private String packageId;

    public static WarningDialog newInstance(String packageId){
        WarningDialog dialog = new WarningDialog();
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
        View root = inflater.inflate(R.layout.dialog_warning_airolo, container,false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        allow = root.findViewById(R.id.allow);
        cancel = root.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes itself before showing the next step, so the two dialogs do not stack.
                // getActivity() must still be non-null on the next line.
                getDialog().dismiss();

                EmailDialog emailDialog = EmailDialog.newInstance(packageId);
                // Not cancelable, so the email step can only be left through its own cancel button
                // or by finishing the request.
                emailDialog.setCancelable(false);
                emailDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "email_dialog");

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
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
