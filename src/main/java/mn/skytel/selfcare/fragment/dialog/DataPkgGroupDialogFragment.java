/*
 * Shows a confirmation dialog for activating a data package. newInstance packs the title, price,
 * code and data text into arguments, and onCreate copies them into fields. onCreateView fills the
 * layout with those fields and wires the yes, no and close controls. Each control reports the
 * choice to the listener given through setListener and then dismisses the dialog. A listener must
 * be set before a tap for the choice to reach anyone; without one the dialog just closes.
 * onCreateDialog removes the title bar, and onStart sets the window width once the window exists.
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

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.text.Regular;

public class DataPkgGroupDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the user's answer. value is true only from the yes button, activating carries the
     * isActivating field, and vasCode is the code given to newInstance.
     */
    public interface ClickListener {
        void returnValue(boolean value, boolean activating, String vasCode);
    }

    private static String TAG_TITLE = "VAS_TITLE";
    private static String TAG_VAS_CODE = "VAS_CODE";
    private static String TAG_PRICE = "VAS_PRICE";

    /**
     * Argument key for the text shown in bold at the start of the description.
     */
    private static String TAG_DATA = "_VAS_DATA";

    private String vasCode = "";
    private String vasData = "";
    /**
     * Not reassigned anywhere in this class, so every callback reports true for activating.
     */
    private boolean isActivating = true;
    private boolean isVas = true;

    private String titleValue = "";
    private String time = "";
    private String price = "";

    private ClickListener listener;

    private Regular title, description, priceText, yesText, noText;
    private FrameLayout btnYes, btnNo;
    private ImageButton btnClose;
    private LinearLayout priceContainer;
    private ImageView icon;

    /**
     * Values travel in the arguments Bundle rather than in fields, because the framework restores
     * arguments when it recreates the fragment through its no-argument constructor.
     */
    public static DataPkgGroupDialogFragment newInstance(final String title, final String price, final String vasCode, String vasData) {

        DataPkgGroupDialogFragment dialogFragment = new DataPkgGroupDialogFragment();

        Bundle args = new Bundle();
        args.putString(TAG_TITLE, title);
        args.putString(TAG_PRICE, price);
        args.putString(TAG_VAS_CODE, vasCode);
        args.putString(TAG_DATA, vasData);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    public void setListener(final ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read here, before onCreateView, so the fields are already set when the
        // views are filled.
        if (getArguments() != null) {
            titleValue = getArguments().getString(TAG_TITLE);
            price = getArguments().getString(TAG_PRICE);
            vasCode = getArguments().getString(TAG_VAS_CODE);
            vasData = getArguments().getString(TAG_DATA);
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_additional_service, container, false);
        title = (Regular) view.findViewById(R.id.dialog_title);
        description = (Regular) view.findViewById(R.id.service_activation_message);
        btnClose = (ImageButton) view.findViewById(R.id.btn_close_dialog);

        priceContainer = (LinearLayout) view.findViewById(R.id.service_price_container);
        icon = (ImageView) view.findViewById(R.id.service_icon);

        priceText = (Regular) view.findViewById(R.id.service_price_text);

        // The price row and icon are switched to visible, and the icon is set to the data drawable
        // for this dialog.
        priceContainer.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.ic_data_web_gray);

        // The data text is wrapped in b tags and parsed by Html.fromHtml, so it appears bold ahead
        // of the localized warning. For example, "5GB" becomes "<b>5GB</b> " followed by the
        // warning. Any markup already inside vasData is parsed as well.
        description.setText(Html.fromHtml("<b>" + vasData + "</b> " + getResources().getString(R.string.data_pack_warning_message)));
        // The price gets the localized price label and a space in front of it, for example the
        // label followed by " 5000".
        priceText.setText(getResources().getString(R.string.price) + " " + price);

        btnYes = (FrameLayout) view.findViewById(R.id.btn_yes);
        btnNo = (FrameLayout) view.findViewById(R.id.btn_no);

        yesText = (Regular) view.findViewById(R.id.yes_text);
        noText = (Regular) view.findViewById(R.id.no_text);

        yesText.setText(getResources().getString(R.string.activate));
        noText.setText(getResources().getString(R.string.cancel));

        title.setText(titleValue);

        // Closing counts as a refusal: it reports false, just like the no button, and then
        // dismisses.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)listener.returnValue(false, isActivating, vasCode);
                getDialog().dismiss();
            }
        });

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the screen width minus twice the main dimension, leaving that margin on
        // each side. For example, a 1080 px screen with a 48 px dimension gives 984 px. The
        // product is truncated to an int. This runs after super.onStart, when the dialog window
        // exists.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2), LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the content is set, so it is requested here
        // while the dialog is first built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }


    @Override
    public void onClick(View v) {

        // Only the yes and no buttons are registered with this listener; any other id falls
        // through without effect.
        switch (v.getId()) {
            case R.id.btn_no:
                if(listener!=null)listener.returnValue(false, isActivating, vasCode);
                getDialog().dismiss();

                break;
            case R.id.btn_yes:
                // The listener is told before dismissal, so it hears the choice while the dialog
                // is still showing.
                if (listener != null) listener.returnValue(true, isActivating, vasCode);

                getDialog().dismiss();

                break;
        }
    }
}
