package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.text.Regular;

/**
 * Shown by KhamtdaaInfo when send is pressed before add or remove is chosen. The caller makes it
 * non-cancelable, so only its close button dismisses it.
 */
public class IfisntChecked extends DialogFragment {
    private ImageButton btnClose;
    private Regular message;

    public static IfisntChecked newInstance() {
        IfisntChecked dialog = new IfisntChecked();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_message, container, false);
        message = rootView.findViewById(R.id.message);
        btnClose = rootView.findViewById(R.id.btn_close_dialog);

        message.setText(getResources().getString(R.string.khamtdaa_choose_action));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth
                (getActivity()) -
                (int) (getActivity().getResources().getDimension(R.dimen.main) *
                        2.0f), WindowManager.LayoutParams
                .WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
