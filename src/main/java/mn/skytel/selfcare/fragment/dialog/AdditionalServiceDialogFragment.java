/*
 * Confirmation dialog for turning a service on or off. newInstance packs the title, time, price,
 * code and two flags into the arguments, and onCreate copies them into fields. onCreateView picks
 * one of two layouts. When isVas is true it shows the loyalty icon and a question without a price;
 * otherwise it shows the data icon, a warning message and a price row. The user's choice reaches
 * the ClickListener as returnValue(isPressed, isActivating, vasCode): true only from the yes
 * button, false from no or close. The dialog is dismissed after every choice. The listener is a
 * plain field set through setListener, so a dialog rebuilt from its arguments has none and simply
 * dismisses.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.text.Regular;

public class AdditionalServiceDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static String TAG_TITLE = "VAS_TITLE";
    private static String TAG_TIME = "VAS_TIME";
    private static String TAG_PRICE = "VAS_PRICE";
    private static String TAG_VAS_CODE = "VAS_CODE";
    private static String TAG_IS_ACTIVATING = "VAS_IS_ACTIVATING";
    private static String TAG_IS_VAS = "VAS_IS_VAS";

    private ImageButton btnClose;
    private FrameLayout btnYes, btnNo;
    private Regular title, description;
    /**
     * Null unless setListener was called; every button path checks for null before calling it.
     */
    private ClickListener listener;
    /**
     * Returned unchanged in every callback so the caller can tell which service the answer refers
     * to.
     */
    private String vasCode = "";

    private boolean isActivating = true;
    private boolean isVas = true;
    private String titleValue = "";
    private String time = "";
    private String price = "";
    private Regular noText, yesText;
    private LinearLayout priceContainer;
    private Regular priceText;
    private ImageView icon;

    public static AdditionalServiceDialogFragment newInstance(String title, String time, String price, String vasCode, boolean isActivating, boolean isVas) {
        AdditionalServiceDialogFragment fragment = new AdditionalServiceDialogFragment();
        Bundle args = new Bundle();
        args.putString(TAG_TITLE, title);
        args.putString(TAG_TIME, time);
        args.putString(TAG_PRICE, price);
        args.putString(TAG_VAS_CODE, vasCode);
        args.putBoolean(TAG_IS_ACTIVATING, isActivating);
        args.putBoolean(TAG_IS_VAS, isVas);
        fragment.setArguments(args);
        return fragment;
    }


    public AdditionalServiceDialogFragment() {
        // Required empty public constructor
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults: both flags true and the strings
        // empty.
        if (getArguments() != null) {
            titleValue = getArguments().getString(TAG_TITLE);
            time = getArguments().getString(TAG_TIME);
            price = getArguments().getString(TAG_PRICE);
            vasCode = getArguments().getString(TAG_VAS_CODE);
            isActivating = getArguments().getBoolean(TAG_IS_ACTIVATING);
            isVas = getArguments().getBoolean(TAG_IS_VAS);
        } else getDialog().dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_additional_service, container, false);
        title = view.findViewById(R.id.dialog_title);
        description = view.findViewById(R.id.service_activation_message);
        btnClose = view.findViewById(R.id.btn_close_dialog);
        priceContainer = view.findViewById(R.id.service_price_container);
        icon = view.findViewById(R.id.service_icon);
        priceText = view.findViewById(R.id.service_price_text);

        // The VAS layout hides the price row and phrases the question by isActivating. The other
        // layout shows the price and a fixed warning after the bold title.
        if (isVas) {
            priceContainer.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.ic_loyalty_charge_gray);
            if (isActivating)
                description.setText(titleValue + " үйлчилгээг та идэвхжүүлэх үү?");
            else
                description.setText(titleValue + " үйлчилгээг та цуцлах уу?");
        } else {
            priceContainer.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.ic_data_web_gray);
            description.setText(Html.fromHtml("<b>" + titleValue + "</b> " + getResources().getString(R.string.data_pack_warning_message)));
            // Built as the price label, a space, the raw price string and the currency label;
            // unlike the detail dialog, the price is not number-formatted here.
            priceText.setText(getResources().getString(R.string.price) + " " + price + getResources().getString(R.string.tugrug));
        }

        btnYes = view.findViewById(R.id.btn_yes);
        btnNo = view.findViewById(R.id.btn_no);

        yesText = view.findViewById(R.id.yes_text);
        noText = view.findViewById(R.id.no_text);

        // Only the confirm label depends on isActivating; the cancel label is always the same.
        yesText.setText(getResources().getString(isActivating ? R.string.activate : R.string.deactivate));
        noText.setText(getResources().getString(R.string.cancel));
        title.setText(titleValue);

        // Closing reports the same result as the no button: isPressed is false.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.returnValue(false, isActivating, vasCode);
                getDialog().dismiss();
            }
        });

        // Both buttons share this class's onClick, which tells them apart by view id.
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Same sizing as the detail dialog: screen width minus twice the main dimension, with the
        // height wrapping its content.
        int width = SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.btn_yes:
                if (listener != null) listener.returnValue(true, isActivating, vasCode);
                getDialog().dismiss();
                break;
            case R.id.btn_no:
                if (listener != null) listener.returnValue(false, isActivating, vasCode);
                getDialog().dismiss();
                break;
        }
    }

    /**
     * isPressed is true only for the yes button. isActivating and vasCode echo the values the
     * dialog was created with.
     */
    public interface ClickListener {
        void returnValue(boolean isPressed, boolean isActivating, String vasCode);
    }
}
