/*
 * Shows an agreement dialog as wide as the screen, with no system title bar. Its heading is chosen
 * by the application's language flag, and the close button dismisses it. newInstance attaches an
 * empty arguments Bundle, and nothing reads it back.
 */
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

public class AgreementDialogFragment  extends DialogFragment{
    private Regular title;
    private ImageButton btnClose;

    /**
     * No settings are passed; the Bundle is empty, so every instance looks the same apart from the
     * language choice.
     */
    public static AgreementDialogFragment newInstance() {
        AgreementDialogFragment dialog = new AgreementDialogFragment();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_shop_agreement, container, false);
        title = rootView.findViewById(R.id.dialog_title);
        btnClose = rootView.findViewById(R.id.btn_close_dialog);

        // When SkytelApplication.isEn is set, the English title resource is used; otherwise the
        // default title is used.
        title.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_agreement_title : R.string.agreement_title));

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
        // Width is the full screen width reported by SkytelApplication, with no margin subtracted,
        // and the height wraps the content; the dialog window exists by onStart.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth(getActivity()), WindowManager.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the system title bar so the layout's own title view is the only heading.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

}
