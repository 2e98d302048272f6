/*
 * Confirms removal of the stored fingerprint record for one phone number. newInstance puts the
 * number into arguments, onCreate reads it, and the delete button clears the record through
 * SkytelApplication.storeFingerInfo. The close and exit buttons only dismiss the dialog. A missing
 * or empty number shows a failure toast and leaves the dialog open.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.text.Regular;

public class DelFingerDialogFragment extends DialogFragment {

    private Regular title;

    public static final String TAG_USER_PHONE = "user_phone";

    private String userPhone;

    /**
     * The number goes through arguments so that it is restored if the framework recreates the
     * fragment.
     */
    public static DelFingerDialogFragment newInstance(String userPhone) {

        final DelFingerDialogFragment dialogFragment = new DelFingerDialogFragment();
        Bundle args = new Bundle();
        args.putString(TAG_USER_PHONE, userPhone);

        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            userPhone = getArguments().getString(TAG_USER_PHONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_finger_del, container, false);

        title = (Regular) view.findViewById(R.id.dialog_title);
        // The title is a fixed string set in code rather than a resource, so it does not follow
        // the app's language switch.
        title.setText("Хурууны хээ устгах");

        ImageButton btnClose = (ImageButton)view.findViewById(R.id.btn_close_dialog);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        Button btnFingerDel = (Button)view.findViewById(R.id.btn_finger_del);
        btnFingerDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion needs a non-null, non-empty number; otherwise the failure toast appears
                // and the dialog stays open so the user can exit.
                if(userPhone != null && !userPhone.equalsIgnoreCase("")){
                    // The record is cleared by storing an empty value for this number rather than
                    // by removing the entry.
                    SkytelApplication.storeFingerInfo(userPhone, "");
                    Toast.makeText(getActivity(), "Таны дугаар дээрх хурууны хээний бүртгэлийг устгалаа.", Toast.LENGTH_LONG).show();
                    getDialog().dismiss();
                }else{
                    Toast.makeText(getActivity(), "Хурууны хээний мэдээллийг устгах боломжгүй байна.", Toast.LENGTH_LONG).show();
                }
            }
        });

        Button btnExit = (Button)view.findViewById(R.id.btn_finger_del_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed while the dialog is built, before any content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
