/*
 * Generic message dialog for the loan feature. It inflates the same layout as the credit-rights
 * dialog, overwrites the title with fixed text and puts the caller's message in the body. The
 * message is passed through the argument bundle and read in onCreate, so it survives recreation.
 * The caller decides whether the dialog is cancelable; ShunklaiHome makes it non-cancelable, so
 * the close button is the only way out.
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
import mn.skytel.selfcare.util.text.Regular;

public class ShunhlaiResultDialogFragment extends DialogFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Key shared by newInstance and onCreate for the message string.
     */
    private static String TAG_MESSAGE = "TAG_MESSAGE";
    private String message;
    private TextView messageText;
    private Regular popuptitle;

    private ImageButton btn_dialog_close;

    public static ShunhlaiResultDialogFragment newInstance(String message) {
        ShunhlaiResultDialogFragment f = new ShunhlaiResultDialogFragment();
        Bundle args = new Bundle();
        args.putString(TAG_MESSAGE, message);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString(TAG_MESSAGE);
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the credit-rights dialog, so erhText is the body text.
        // popuptitle must be a Regular view in that layout, or the cast fails.
        View view = inflater.inflate(R.layout.dialog_shunhlai_zeeliin_erh, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageText = (TextView) view.findViewById(R.id.erhText);
        btn_dialog_close = (ImageButton) view.findViewById(R.id.btn_dialog_close);
        popuptitle = (Regular) view.findViewById(R.id.popuptitle);
        // Replaces whatever title the layout carries, so this dialog shows the same title for
        // every message.
        popuptitle.setText("Telco");
        messageText.setText(message);
        btn_dialog_close.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width;
        width = SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2);
        // Width is the screen width minus the main margin on each side, for example 1080 - 2 × 48
        // = 984 px.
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
        switch (view.getId()) {
            case R.id.btn_dialog_close:
                getDialog().dismiss();
                break;
        }
    }

}
