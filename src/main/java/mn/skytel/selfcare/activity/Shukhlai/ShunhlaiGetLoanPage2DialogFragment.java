/*
 * Final step of the loan flow: an untitled dialog that displays the code returned by the loan
 * request. The caller marks it non-cancelable, so it closes only through its close button. The
 * code arrives as a string argument from newInstance, onCreate reads it, and onCreateView puts it
 * into the text view. Nothing here acts on the code beyond showing it.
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class ShunhlaiGetLoanPage2DialogFragment extends DialogFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Key shared by newInstance and onCreate for the code string.
     */
    private static String TAG_MESSAGE = "TAG_MESSAGE";
    private ImageButton btn_dialog_close;
    private TextView tan;
    /**
     * Read in onCreate and shown unchanged. A null value leaves the text view empty, because
     * TextView treats null text as empty.
     */
    private String code;

    public static ShunhlaiGetLoanPage2DialogFragment newInstance(String code) {
        ShunhlaiGetLoanPage2DialogFragment f = new ShunhlaiGetLoanPage2DialogFragment();
        Bundle args = new Bundle();
        args.putString(TAG_MESSAGE, code);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            code = getArguments().getString(TAG_MESSAGE);
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shunhlai_zeel_awah_page2, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_dialog_close = (ImageButton) view.findViewById(R.id.btn_dialog_close);
        tan = (TextView) view.findViewById(R.id.tan);

        tan.setText(code);
        btn_dialog_close.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width;
        width = SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2);
        // Screen width minus the main margin on both sides, applied once the window exists.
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
        // Only the close button has a listener, so this is the only case.
        switch (view.getId()) {
            case R.id.btn_dialog_close:
                getDialog().dismiss();
                break;
        }
    }
}
