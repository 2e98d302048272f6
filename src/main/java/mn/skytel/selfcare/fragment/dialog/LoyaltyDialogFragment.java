/*
 * Shows a yes/no confirmation dialog for a charge, filled from four Bundle arguments that
 * newInstance writes and onCreate reads back under the same keys. onCreateView inflates the layout
 * and picks one of two sets of texts based on the boolean argument, choosing English or default
 * string resources from SkytelApplication.isEn. The yes and no buttons go to onClick, which
 * reports the choice to the optional ClickListener and then dismisses, while the close button
 * dismisses without reporting. onStart sizes the window once the dialog exists, and onCreateDialog
 * drops the window title.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.text.Regular;

public class LoyaltyDialogFragment extends DialogFragment implements View
        .OnClickListener {

    /**
     * Callback for whoever shows the dialog: returnValue gets true after the yes button and false
     * after the no button, and nothing is called when the close button is used.
     */
    public interface ClickListener {
        void returnValue(boolean val);
    }


    private final String TAG = this.getClass().getSimpleName();
    private ImageButton btnClose;
    private LinearLayout priceContainer;
    private FrameLayout btnYes;
    private FrameLayout btnNo;
    private Regular description;
    private Regular title;
    private Regular btnYesText;
    private Regular btnNoText;
    private Regular priceText;
    /**
     * Bundle keys shared by newInstance and onCreate; if one side changes without the other,
     * getString returns null for the missing key and the field becomes null.
     */
    private static String TAG_NAME = "LOYALTY_NAME";
    private static String TAG_UNIT = "LOYALTY_UNIT";
    private static String TAG_PRICE = "LOYALTY_PRICE";
    private static String TAG_LOYALTY = "IS_LOYALTY";
    /**
     * Defaults that stay only when the fragment has no arguments at all; with arguments, onCreate
     * overwrites them.
     */
    private String titleValue = "";
    private String unit = "";
    private String price = "";
    private ImageView icon;
    private boolean isLoyalty;


    /**
     * Optional and set through setListener; while it is null the answer buttons only dismiss.
     */
    private ClickListener listener;

    /**
     * Values go into the arguments Bundle rather than straight into fields so the framework can
     * hand them back to onCreate when it recreates the fragment.
     */
    public static LoyaltyDialogFragment newInstance(String name, String unit,
                                                    String price,
                                                    boolean loy) {
        LoyaltyDialogFragment fragment = new LoyaltyDialogFragment();
        Bundle args = new Bundle();
        args.putString(TAG_NAME, name);
        args.putString(TAG_UNIT, unit);
        args.putString(TAG_PRICE, price);
        args.putBoolean(TAG_LOYALTY, loy);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleValue = getArguments().getString(TAG_NAME);
            unit = getArguments().getString(TAG_UNIT);
            price = getArguments().getString(TAG_PRICE);
            isLoyalty = getArguments().getBoolean(TAG_LOYALTY);
        } else {
            getDialog().dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_additional_service,
                container, false);
        title = (Regular) rootView.findViewById(R.id.dialog_title);
        btnClose = (ImageButton) rootView.findViewById(R
                .id.btn_close_dialog);
        priceContainer = (LinearLayout) rootView.findViewById(R
                .id.service_price_container);
        icon = (ImageView) rootView.findViewById(R.id.service_icon);
        btnYes = (FrameLayout) rootView.findViewById(R
                .id.btn_yes);
        btnYesText = (Regular) rootView.findViewById(R
                .id.yes_text);
        btnNo = (FrameLayout) rootView.findViewById(R
                .id.btn_no);
        btnNoText = (Regular) rootView.findViewById(R
                .id.no_text);
        description = (Regular) rootView
                .findViewById(R
                        .id.service_activation_message);
        priceText = (Regular) rootView
                .findViewById(R.id.service_price_text);
        // Loyalty case: the description reads "name - unit" (name "Data" and unit "1GB" give "Data
        // - 1GB") and the points label follows the price. Otherwise the description keeps the
        // layout's text, the icon is hidden, and the price label comes before the price.
        if (isLoyalty) {
            title.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_loyalty_charge_small : R.string.loyalty_charge_small));
            description.setText(titleValue + " - " + unit);
            icon.setVisibility(View.VISIBLE);
            btnYesText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_charge : R.string.charge));
            priceText.setText(price + " " + getResources().getString(SkytelApplication.isEn ? R.string.en_charge_loyalty_point : R.string.charge_loyalty_point));
        } else {
            title.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_pack_type_title : R.string.pack_type_title));
            icon.setVisibility(View.GONE);
            btnYesText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_get : R.string.get));
            priceText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_price : R.string.price) + " " + price);
        }
        // The cancel label is the same for both cases, so it is set outside the branch.
        btnNoText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_cancel : R.string.cancel));


        // This path skips onClick, so the listener never learns the dialog was closed this way.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Both answer buttons share onClick, which tells them apart by view id.
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen width minus twice the R.dimen.main pixel size, e.g. 1080 -
        // (int)(48.0f * 2) = 984; the height wraps the content. It is set in onStart because the
        // dialog window exists by then.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth
                (getActivity()) -
                (int) (getActivity().getResources().getDimension(R.dimen.main) *
                        2.0f), WindowManager.LayoutParams
                .WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before content is set, so it is done here while the
        // dialog is being built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                // The answer is reported before dismissing; with no listener the click only closes
                // the dialog.
                if (listener!=null){
                    listener.returnValue(false);
                }

                getDialog().dismiss();
                break;
            case R.id.btn_yes:
                if (listener!=null){
                    listener.returnValue(true);
                }

                getDialog().dismiss();
                break;
        }
    }
}
