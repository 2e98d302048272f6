package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.DataChainDetailResult;

/**
 * This class YouthDialogWithButton generates a youth specific dialog with yes and no buttons
 **/
public class YouthDialogWithButton extends DialogFragment implements View.OnClickListener {

    private final String TAG = "YouthDialogFragment";

    private GridView numbersGrid;
    private ImageButton btnClose;

    /**
     * The listener and both texts are static. The most recent newInstance call sets them for every
     * instance, and they are not saved in arguments or restored after recreation.
     */
    private static DialogListener dialogCaller;
    private static String contentText;
    private static String titleText;


    /**
     * This overload leaves contentText and titleText as an earlier call set them.
     */
    public static YouthDialogWithButton newInstance(DialogListener dialogCaller){
        YouthDialogWithButton fragment = new YouthDialogWithButton();
        YouthDialogWithButton.dialogCaller = dialogCaller;
        return fragment;
    }

    public static YouthDialogWithButton newInstance(DialogListener dialogCaller, String contentText, String titleText){
        YouthDialogWithButton fragment = new YouthDialogWithButton();
        YouthDialogWithButton.dialogCaller = dialogCaller;
        YouthDialogWithButton.contentText = contentText;
        YouthDialogWithButton.titleText = titleText;
        return fragment;
    }
    /**
     * The result is not read. The buttons use whichever listener an earlier call stored.
     */
    public static YouthDialogWithButton newInstance(DataChainDetailResult result){
        YouthDialogWithButton fragment = new YouthDialogWithButton();

        return fragment;
    }


    public YouthDialogWithButton() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view;
            view = inflater.inflate(R.layout.dialog_youth_with_button, container, false);

        TextView noBtn=(TextView)view.findViewById(R.id.youth_dialog_no);
        noBtn .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first and the listener is notified afterwards, in both
                // buttons.
                getDialog().dismiss();
                dialogCaller.onNoClicked();
            }
        });
        TextView yesBtn=(TextView)view.findViewById(R.id.youth_dialog_yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                dialogCaller.onYesClicked();
            }
        });



        TextView titleText=(TextView)view.findViewById(R.id.youth_dialog_title);
        TextView contentText=(TextView)view.findViewById(R.id.youth_data_usage_title);
        // A null value keeps the text defined in the layout.
        if(YouthDialogWithButton.contentText !=null)
        contentText.setText(YouthDialogWithButton.contentText);

        if(YouthDialogWithButton.titleText !=null)
            titleText.setText(YouthDialogWithButton.titleText);


        // The close control only dismisses. Neither listener method is called.
        TextView btnClose=(TextView)view.findViewById(R.id.btn_close_dialog);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "ONSTART");

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE );

        return dialog;
    }
}
