/*
 * Shows a confirm dialog with yes, no and close buttons, and its title and content texts can be
 * replaced through newInstance. Yes and no dismiss the dialog, then call onYesClicked or
 * onNoClicked on the DialogListener; close only dismisses. The listener comes from newInstance or,
 * failing that, from a host activity that implements DialogListener, picked up in onAttach. The
 * window title is removed and the background cleared, as in the other youth dialogs.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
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
     * Both texts are static. The most recent newInstance call sets them for every instance. The
     * listener belongs to each instance. None of them is saved in arguments or restored after recreation.
     */
    private DialogListener dialogCaller;
    private static String contentText;
    private static String titleText;


    /**
     * This overload resets contentText and titleText so the layout texts are shown.
     */
    public static YouthDialogWithButton newInstance(DialogListener dialogCaller){
        YouthDialogWithButton fragment = new YouthDialogWithButton();
        fragment.dialogCaller = dialogCaller;
        YouthDialogWithButton.contentText = null;
        YouthDialogWithButton.titleText = null;
        return fragment;
    }

    /**
     * A null for either text keeps the layout's own text for that view, because onCreateView sets
     * only non-null values.
     */
    public static YouthDialogWithButton newInstance(DialogListener dialogCaller, String contentText, String titleText){
        YouthDialogWithButton fragment = new YouthDialogWithButton();
        fragment.dialogCaller = dialogCaller;
        YouthDialogWithButton.contentText = contentText;
        YouthDialogWithButton.titleText = titleText;
        return fragment;
    }
    /**
     * The result is not read. The buttons notify no listener.
     */
    public static YouthDialogWithButton newInstance(DataChainDetailResult result){
        YouthDialogWithButton fragment = new YouthDialogWithButton();

        return fragment;
    }


    public YouthDialogWithButton() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After recreation the listener given to newInstance is gone; the host activity is the caller.
        if (dialogCaller == null && context instanceof DialogListener) {
            dialogCaller = (DialogListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view;
            // Inflated against the container but not attached to it; the dialog adds the view as
            // its content itself.
            view = inflater.inflate(R.layout.dialog_youth_with_button, container, false);

        TextView noBtn=(TextView)view.findViewById(R.id.youth_dialog_no);
        noBtn .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs. With no listener, the button
                // only closes the dialog.
                getDialog().dismiss();
                if (dialogCaller != null)
                    dialogCaller.onNoClicked();
            }
        });
        TextView yesBtn=(TextView)view.findViewById(R.id.youth_dialog_yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the no button: dismiss first, then onYesClicked if a listener is
                // set.
                getDialog().dismiss();
                if (dialogCaller != null)
                    dialogCaller.onYesClicked();
            }
        });



        // These locals shadow the static texts, so the static values are reached through the class
        // name.
        TextView titleText=(TextView)view.findViewById(R.id.youth_dialog_title);
        TextView contentText=(TextView)view.findViewById(R.id.youth_data_usage_title);
        // Null means no text was given, so the text from dialog_youth_with_button stays.
        if(YouthDialogWithButton.contentText !=null)
        contentText.setText(YouthDialogWithButton.contentText);

        if(YouthDialogWithButton.titleText !=null)
            titleText.setText(YouthDialogWithButton.titleText);


        // Close dismisses without calling the listener, so neither onYesClicked nor onNoClicked
        // runs.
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

        // A transparent window background lets the layout's own drawables form the dialog's
        // visible frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // Must be requested before the fragment's view becomes the dialog content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE );

        return dialog;
    }
}
