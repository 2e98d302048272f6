/*
 * Information dialog that shows a service's title, its price with thousands grouping and a "₮"
 * suffix, and, for the activating case, a date row. newInstance stores the four values in the
 * argument bundle. onCreate copies them into fields, and onCreateView renders them. onStart then
 * sizes the window to the screen width minus twice the main margin.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.text.DecimalFormat;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class AddServiceDetailDialogSkymedia extends DialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same key for each value.
     */
    private static String TAG_TITLE_ADD_SERVICE = "TITLE_ADD_SERVICE";
    private static String TAG_DATE_ADD_SERVICE = "DATE_ADD_SERVICE";
    private static String TAG_PRICE_ADD_SERVICE = "PRICE_ADD_SERVICE";
    private static String TAG_IS_USER_VAS_ADD_SERVICE = "IS_USER_VAS_ADD_SERVICE";

    private TextView title, amount, date;
    private final String TAG = getClass().getSimpleName();
    private String titleValue = "";
    private String time = "";
    private String price = "";
    private LinearLayout linearDate;
    /**
     * True by default; when an argument bundle is present it is overwritten from that bundle.
     */
    private boolean isActivating = true;

    public static AddServiceDetailDialogSkymedia newInstance(String title, String time, String price, boolean isActivating) {
        AddServiceDetailDialogSkymedia dialogFragment = new AddServiceDetailDialogSkymedia();
        Bundle args = new Bundle();
        args.putString(TAG_TITLE_ADD_SERVICE, title);
        args.putString(TAG_DATE_ADD_SERVICE, time);
        args.putString(TAG_PRICE_ADD_SERVICE, price);
        args.putBoolean(TAG_IS_USER_VAS_ADD_SERVICE, isActivating);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields keep their empty defaults unless an argument bundle is present.
        if (getArguments() != null) {
            titleValue = getArguments().getString(TAG_TITLE_ADD_SERVICE);
            time = getArguments().getString(TAG_DATE_ADD_SERVICE);
            price = getArguments().getString(TAG_PRICE_ADD_SERVICE);
            isActivating = getArguments().getBoolean(TAG_IS_USER_VAS_ADD_SERVICE);
        } else getDialog().dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_service_detail_dialog, container, false);
        title = view.findViewById(R.id.title);
        amount = view.findViewById(R.id.amount);
        date = view.findViewById(R.id.date);
        linearDate = view.findViewById(R.id.linearDate);
        // "#,###" drops decimals and groups thousands with the locale's grouping separator. For
        // example, "12500" becomes "12,500", and "1234.5" rounds half-even to "1,234".
        DecimalFormat formatter = new DecimalFormat("#,###");

        // isActivating only decides whether the date row is shown. Both branches set the title and
        // the price.
        if (isActivating) {
            linearDate.setVisibility(View.VISIBLE);
            title.setText(titleValue);
            // A null price leaves the amount view as inflated. A non-numeric price makes
            // Double.parseDouble throw NumberFormatException.
            if (price != null) {
                String priceInt = formatter.format(Double.parseDouble(price));
                amount.setText(priceInt + "₮");
            }
            date.setText(time);
        } else {
            if (price != null) {
                String priceInt = formatter.format(Double.parseDouble(price));
                amount.setText(priceInt + "₮");
            }
            title.setText(titleValue);
            linearDate.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Width is the screen width minus twice the main dimension, so the dialog keeps that
        // margin on each side. The height wraps its content.
        int width = SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature is requested inside onCreateDialog, before the dialog's content is
        // set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
