/*
 * First step of the loan request flow: an untitled dialog where the user types an amount. Close
 * and stop only dismiss it, and continue hands the typed text to the confirmation step. On
 * continue this dialog is dismissed before the next one opens, so the steps replace each other
 * instead of stacking. The next dialog is non-cancelable, so only its own buttons can close it.
 * The only check made here is that the field is non-empty; an empty field keeps the dialog open
 * and shows a toast.
 */
package mn.skytel.selfcare.activity.Shukhlai;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class ShunhlaiGetLoanDialogFragment extends DialogFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    private ImageButton btn_dialog_close;
    private EditText currency;
    private FrameLayout continuee;
    private FrameLayout stop;

    /**
     * The bundle is empty; no value is read from it.
     */
    public static ShunhlaiGetLoanDialogFragment newInstance() {
        ShunhlaiGetLoanDialogFragment f = new ShunhlaiGetLoanDialogFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shunhlai_zeel_awah, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        currency = (EditText) view.findViewById(R.id.currency);
        btn_dialog_close = (ImageButton) view.findViewById(R.id.btn_dialog_close);
        continuee = (FrameLayout) view.findViewById(R.id.continuee);
        stop = (FrameLayout) view.findViewById(R.id.stop);

        btn_dialog_close.setOnClickListener(this);
        stop.setOnClickListener(this);
        continuee.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width;
        // Same sizing as the other dialogs in this package: screen width minus twice the main
        // margin.
        width = SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2);
        getDialog().getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Close and stop fall through to the same dismissal.
        switch (view.getId()) {
            case R.id.btn_dialog_close:
            case R.id.stop:
                getDialog().dismiss();
                break;
            case R.id.continuee:
                // Only the length is checked. The raw text, for example "50000", is passed on
                // unchanged, and the next step formats it.
                if (currency.getText().length() > 0) {
                    getDialog().dismiss();
                    // The next dialog is shown through the host activity's fragment manager
                    // because this fragment has just been dismissed. Its tag is this class's
                    // simple name.
                    ShunhlaiGetLoanPage1DialogFragment sdf = ShunhlaiGetLoanPage1DialogFragment.newInstance(currency.getText().toString());
                    sdf.setCancelable(false);
                    sdf.show(getActivity().getSupportFragmentManager().beginTransaction(), TAG);
                } else {
                    Toast.makeText(getActivity(), "Үнийн дүнгээ оруулна уу.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
