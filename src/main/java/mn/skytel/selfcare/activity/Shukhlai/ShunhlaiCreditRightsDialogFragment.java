/*
 * Shows an untitled, transparent-backed dialog that tells the user how much credit they have, with
 * digit grouping, and closes it from its close button. The amount is passed as an int through the
 * argument bundle that newInstance sets. onCreate reads it back, and onCreateView formats it, so
 * the value survives when the framework recreates the fragment. onCreateDialog removes the title
 * bar before the content exists, and onStart sizes the window once it has been created.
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

import java.text.DecimalFormat;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class ShunhlaiCreditRightsDialogFragment extends DialogFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Bundle key used by both newInstance and onCreate; the amount only round-trips if the two use
     * the same key.
     */
    private static String TAG_MESSAGE = "TAG_MESSAGE";
    private int amount;
    private TextView amountText;
    private ImageButton btn_dialog_close;

    /**
     * Creating the dialog here, with the amount in arguments rather than constructor fields, lets
     * the framework restore it after recreation.
     */
    public static ShunhlaiCreditRightsDialogFragment newInstance(int amount) {
        ShunhlaiCreditRightsDialogFragment f = new ShunhlaiCreditRightsDialogFragment();
        Bundle args = new Bundle();
        args.putInt(TAG_MESSAGE, amount);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            amount = getArguments().getInt(TAG_MESSAGE);
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shunhlai_zeeliin_erh, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        amountText = (TextView) view.findViewById(R.id.erhText);
        btn_dialog_close = (ImageButton) view.findViewById(R.id.btn_dialog_close);
        // The pattern groups thousands with the default locale's separator and drops fractions, so
        // an amount of 1500000 shows as 1,500,000 in a locale using commas.
        DecimalFormat myFormatter = new DecimalFormat("#,###");
        String output = myFormatter.format(amount);
        amountText.setText("Танд " + output + "₮-н зээлийн эрх байна.");

        btn_dialog_close.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width;
        // The width is the screen width minus the main margin dimension on each side. With a 1080
        // px screen and a 48 px margin that is 1080 - 96 = 984 px. It is set in onStart because
        // the dialog window exists by then.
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
        int i = view.getId();
        if (i == R.id.btn_dialog_close) {
            getDialog().dismiss();
        }
    }

}
