/*
 * Shows a text response in a justified text view with one button, built from one of two argument
 * sets. The first overload stores a success flag; the second stores a button label and an icon
 * resource id. onCreate copies the arguments into fields, and onCreateView uses them: a label
 * replaces the button text, and a non-zero id makes the button open a fixed URI instead of
 * dismissing. onStart clears the background, dims the screen behind and sets the width to the
 * screen width minus a margin.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.codesgood.views.JustifiedTextView;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

/**
 * This class is to display network provided response in a showable dialog
 **/
public class YouthResponseDialogFragment extends DialogFragment implements View.OnClickListener{

    private final String TAG = "YouthResponseDialogFragment";
    private JustifiedTextView responseText;
    private Button dismissButton;

    private String response;
    private boolean isItSuccess=false;
    private String buttonTxt;

    /**
     * 0 means no id was given. Bundle.getInt returns 0 for the first overload, which writes none.
     */
    private int imgID;

    private static final String TAG_RESPONSE_TEXT = "response";
    private static final String TAG_IS_IT_SUCCESS = "isItSuccess";
    private static final String TAG_BTN_TEXT = "TAG_BTN_TEXT";
    private static final String TAG_ICON_IMG_ID = "TAG_ICON_IMG_ID";



    public YouthResponseDialogFragment() {
    }

    /**
     * Writes no button text or icon id, so the button keeps its layout text and dismisses the
     * dialog.
     */
    public static YouthResponseDialogFragment newInstance(String response, boolean isSuccess){
        YouthResponseDialogFragment fragment = new YouthResponseDialogFragment();

        Bundle agrs=new Bundle();
        agrs.putBoolean(TAG_IS_IT_SUCCESS, isSuccess);
        agrs.putString(TAG_RESPONSE_TEXT, response);
        fragment.setArguments(agrs);
        return fragment;
    }
    public static YouthResponseDialogFragment newInstance(String response, String buttonText, int imgID){
        YouthResponseDialogFragment fragment = new YouthResponseDialogFragment();

        Bundle agrs=new Bundle();
        agrs.putString(TAG_BTN_TEXT, buttonText);
        agrs.putInt(TAG_ICON_IMG_ID, imgID);
        agrs.putString(TAG_RESPONSE_TEXT, response);
        fragment.setArguments(agrs);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys that the chosen overload did not write read as false, null or 0.
        if (getArguments() != null) {
            isItSuccess = getArguments().getBoolean(TAG_IS_IT_SUCCESS);
            response = getArguments().getString(TAG_RESPONSE_TEXT);
            buttonTxt = getArguments().getString(TAG_BTN_TEXT);
            imgID = getArguments().getInt(TAG_ICON_IMG_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_youth_response, container, false);

        responseText=(JustifiedTextView)view.findViewById(R.id.youth_response_text);
        responseText.setText(response);


        dismissButton=(Button)view.findViewById(R.id.youth_response_button);
        // Null means the first overload was used, so the label from the layout stays.
        if(buttonTxt !=null)
            dismissButton.setText(buttonTxt);

        dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    response.equalsIgnoreCase(getString(R.string.skm_shake_notice_txt));

                }
        });


        // setOnClickListener replaces the dismiss listener set above, so with a non-zero imgID the
        // button starts an ACTION_VIEW intent for the fixed URI and leaves the dialog open.
        if(imgID != 0)
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.skytel.workspace"));
                    startActivity(i);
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
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        //This makes Dialog have 80% dim behind
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // At 0.80 the content behind the dialog is darkened by 80%. The changed params go back
        // through setAttributes to take effect.
        windowParams.dimAmount = 0.80f;
        window.setAttributes((android.view.WindowManager.LayoutParams) windowParams);

        // The width is the screen width minus R.dimen.main on each side: a 1080 px screen with a
        // 48 px margin gives 1080 − 96 = 984 px. The height wraps the content.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // Requested before the fragment's view is set as the dialog content, as window features
        // require.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE );

        return dialog;
    }
}
