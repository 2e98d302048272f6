/*
 * Shows a repayment web address built from a fixed prefix and the logged-in user's phone number,
 * and opens it in a viewer app when the text is tapped. The address is built from the user session
 * twice: once for display in onCreateView and again on each tap. Each use therefore reads the
 * session at its own moment. The close button dismisses the dialog; apart from that, the dialog
 * styles and sizes itself the same way as the other dialogs here.
 */
package mn.skytel.selfcare.activity.Shukhlai;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

public class ShunhlaiRepayLoanDialogFragment extends DialogFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    private ImageButton btn_dialog_close;
    private TextView linkText;

    public static ShunhlaiRepayLoanDialogFragment newInstance() {
        ShunhlaiRepayLoanDialogFragment f = new ShunhlaiRepayLoanDialogFragment();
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
        View view = inflater.inflate(R.layout.dialog_shunhlai_zeel_tuluh, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // In this layout the view with id erhText holds the address.
        linkText = (TextView) view.findViewById(R.id.erhText);
        btn_dialog_close = (ImageButton) view.findViewById(R.id.btn_dialog_close);
        linkText.setText("https://service.example/gsb/" + SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        btn_dialog_close.setOnClickListener(this);
        // The text view itself is clickable and is told apart from the close button by its id in
        // onClick.
        linkText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width;
        width = SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2);
        // Screen width minus twice the main margin dimension, set after the window has been
        // created.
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
            case R.id.erhText:
                // ACTION_VIEW with an https address is handled by whichever app the system
                // resolves for web links. This dialog stays open behind it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/gsb/" + SkytelApplication.getUserSession().getUserInfo().getPhoneNo())));
                break;
        }
    }

}
