/*
 * Shows a confirmation dialog for switching a service on or off and hands the user's answer to a
 * ClickListener. newInstance packs the title, time, price, service code, service ID and two flags
 * into the arguments Bundle, and onCreate copies them back into fields. onCreateView builds the
 * text from those fields: a value-added-service layout with no price row, or a data-pack layout
 * with a bold title, a warning and a price line. The Yes, No and Close buttons each report to the
 * listener set through setListener, then dismiss the dialog; the listener is held only in a field,
 * not in the arguments.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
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

public class AdditionalServiceDialogFragmentSkymedia extends DialogFragment implements View.OnClickListener{
    /**
     * Bundle keys shared by newInstance and onCreate; each value must be written and read under
     * the same key.
     */
    private static String TAG_TITLE_SKYMEDIA = "VAS_TITLE_SKYMEDIA";
    private static String TAG_TIME_SKYMEDIA = "VAS_TIME_SKYMEDIA";
    private static String TAG_PRICE_SKYMEDIA = "VAS_PRICE_SKYMEDIA";
    private static String TAG_IS_ACTIVATING_SKYMEDIA = "VAS_IS_ACTIVATING_SKYMEDIA";
    private static String TAG_IS_VAS_SKYMEDIA = "VAS_IS_VAS_SKYMEDIA";
    private static String TAG_VAS_CODE_SKYMEDIA = "VAS_CODE_SKYMEDIA";
    private static String TAG_VAS_ID_SKYMEDIA = "VAS_ID_SKYMEDIA";
    /**
     * Receiver of the answer; while it is null, every button only dismisses the dialog.
     */
    private ClickListener listener;
    private String vasCode = "";
    private String vasID;
    /**
     * These defaults last only until onCreate, because getBoolean returns false for a missing key,
     * so arguments built without these keys turn both flags off.
     */
    private boolean isActivating = true;
    private boolean isVas = true;
    private String titleValue = "";
    private String time = "";
    private String price = "";
    private Regular title;
    private Regular description;
    private FrameLayout btnNo, btnYes;
    private Regular yesText, noText;
    private ImageButton btnClose;
    private LinearLayout priceContainer;
    private ImageView icon;
    private Regular priceText;
    /**
     * Values travel in the arguments Bundle rather than a constructor, so the framework can
     * rebuild the fragment with them; the listener is not included and must be supplied through
     * setListener.
     */
    public static AdditionalServiceDialogFragmentSkymedia newInstance(String title, String time, String price,
                                                              String vasCode, String vasID, boolean isActivating, boolean isVas) {
        AdditionalServiceDialogFragmentSkymedia dialog = new AdditionalServiceDialogFragmentSkymedia();
        Bundle args = new Bundle();
        args.putString(TAG_TITLE_SKYMEDIA, title);
        args.putString(TAG_TIME_SKYMEDIA, time);
        args.putString(TAG_PRICE_SKYMEDIA, price);
        args.putString(TAG_VAS_CODE_SKYMEDIA, vasCode);
        args.putBoolean(TAG_IS_ACTIVATING_SKYMEDIA, isActivating);
        args.putBoolean(TAG_IS_VAS_SKYMEDIA, isVas);
        args.putString(TAG_VAS_ID_SKYMEDIA, vasID);
        dialog.setArguments(args);
        return dialog;
    }
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields are filled here, before onCreateView reads them to build the text and the button
        // labels.
        if (getArguments() != null) {
            titleValue = getArguments().getString(TAG_TITLE_SKYMEDIA);
            time = getArguments().getString(TAG_TIME_SKYMEDIA);
            price = getArguments().getString(TAG_PRICE_SKYMEDIA);
            vasCode = getArguments().getString(TAG_VAS_CODE_SKYMEDIA);
            isActivating = getArguments().getBoolean(TAG_IS_ACTIVATING_SKYMEDIA);
            isVas = getArguments().getBoolean(TAG_IS_VAS_SKYMEDIA);
            vasID = getArguments().getString(TAG_VAS_ID_SKYMEDIA);
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_additional_service, container, false);
        title = rootView.findViewById(R.id.dialog_title);
        description = rootView.findViewById(R.id.service_activation_message);
        btnClose = rootView.findViewById(R.id.btn_close_dialog);
        priceContainer = rootView.findViewById(R.id.service_price_container);
        icon = rootView.findViewById(R.id.service_icon);
        priceText = rootView.findViewById(R.id.service_price_text);
        // Service case hides the price row; isActivating chooses between the longer activation
        // wording and the cancellation wording, both prefixed with the title.
        if(isVas){
            priceContainer.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.ic_loyalty_charge_gray);
            if(isActivating)
                description.setText(titleValue +" үйлчилгээг та идэвхжүүлэх үү?\nҮйлчилгээг идэвхжүүлсний дараа төхөөрөмжөө унтрааж асаана уу.");

            else
                description.setText(titleValue +" үйлчилгээг та цуцлах уу?");

        }else{
            priceContainer.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.ic_data_web_gray);
            // Data-pack case: Html.fromHtml renders the title in bold, followed by the warning
            // string resource.
            description.setText(Html.fromHtml("<b>"+ titleValue + "</b> "+getResources().getString(R.string.data_pack_warning_message)));
            // Example: price "5000" gives the price label, a space, "5000", then the currency
            // string directly after it with no space.
            priceText.setText(getResources().getString(R.string.price)+ " " +price +getResources().getString(R.string.tugrug));
        }
        btnYes = rootView.findViewById(R.id.btn_yes);
        btnNo = rootView.findViewById(R.id.btn_no);
        yesText = rootView.findViewById(R.id.yes_text);
        noText = rootView.findViewById(R.id.no_text);
        // The positive label follows the same isActivating flag that is passed back to the
        // listener.
        yesText.setText(getResources().getString(isActivating ? R.string.activate : R.string.deactivate));
        noText.setText(getResources().getString(R.string.cancel));
        title.setText(titleValue);

        // Closing counts as a refusal and reports false, exactly as the No button does.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.returnValue(false, isActivating, vasCode, vasID);
                }
                getDialog().dismiss();
            }
        });

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDimension returns pixels, so for a 1080 px screen and a 16 px main dimension the
        // margin is 32 and the width is 1048. The window exists by onStart, so its size can be set
        // here.
        int screenWidth = SkytelApplication.getScreenWidth(getActivity());
        int margin = (int) (getActivity().getResources().getDimension(R.dimen.main) * 2);
        int width = screenWidth - margin;
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the system title bar so the layout's own title view is the only heading; this
        // must run before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public void onClick(View v) {
        // Shared handler for the Yes and No buttons registered in onCreateView; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_yes:
                if (listener != null) {
                    listener.returnValue(true, isActivating, vasCode, vasID);
                }
                getDialog().dismiss();
                break;
            case R.id.btn_no:
                if (listener != null) {
                    listener.returnValue(false, isActivating, vasCode, vasID);
                }
                getDialog().dismiss();
                break;
        }
    }


    public interface ClickListener {
        /**
         * isAccepted is true only for Yes. The other three values echo what newInstance received,
         * so the caller knows which service and which action was answered.
         */
        void returnValue(boolean isAccepted, boolean isActivating, String vasCode, String vasID);
    }

}
