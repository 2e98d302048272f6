/*
 * Shows a message with an optional title and, when the user closes it, starts MainActivity and
 * finishes the activity that hosted the dialog. Arguments travel the same way as in MessageDialog:
 * newInstance fills a Bundle, onCreate copies the strings into fields, and onCreateView writes
 * them into the dialog_message layout. The close button's listener is the one place that
 * navigates. onStart sets the window width to the screen width less a margin on each side, and
 * onCreateDialog drops the system title.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.util.text.Regular;

public class MessageDialogtoMain extends DialogFragment implements View.OnClickListener {
    private ImageButton btnClose;
    private Regular message;
    private Regular title;
    /**
     * Bundle keys shared by both newInstance overloads and onCreate.
     */
    private static String TAG_MESSAGE = "TAG_MESSAGE";
    private static String TAG_TITLE = "TAG_TITLE";
    private String messageText = "";
    private String titleText = "";


    public static MessageDialogtoMain newInstance(String message) {
        MessageDialogtoMain fragment = new MessageDialogtoMain();
        Bundle args = new Bundle();
        args.putString(TAG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageDialogtoMain newInstance(String message, String title) {
        MessageDialogtoMain fragment = new MessageDialogtoMain();
        Bundle args = new Bundle();
        args.putString(TAG_MESSAGE, message);
        args.putString(TAG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            messageText = getArguments().getString(TAG_MESSAGE);
            // titleText stays "" when no title was given, which is what the emptiness check in
            // onCreateView relies on.
            if (getArguments().getString(TAG_TITLE) != null) {
                titleText = getArguments().getString(TAG_TITLE);
            }
        } else {
            getDialog().dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_message,
                container, false);
        title = (Regular) rootView.findViewById(R.id.dialog_title);
        // Only a non-empty title replaces the layout's default title text.
        if (!titleText.equalsIgnoreCase("")) {
            title.setText(titleText);
        }
        btnClose = (ImageButton) rootView.findViewById(R
                .id.btn_close_dialog);
        message = (Regular) rootView.findViewById(R.id.message);
        message.setText(messageText);
        // Order of steps: the dialog is dismissed, MainActivity is started from the fragment's
        // context, and then the host activity finishes so it is taken off the back stack and Back
        // does not return to it.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                startActivity(new Intent(getContext(), MainActivity.class));
                getActivity().finish();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen width minus twice R.dimen.main in pixels, e.g. 1080 - (int)(40.0f *
        // 2) = 1000, with the height wrapping the content.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth
                (getActivity()) -
                (int) (getActivity().getResources().getDimension(R.dimen.main) *
                        2.0f), WindowManager.LayoutParams
                .WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested while the dialog is built, before any content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close_dialog:
                getDialog().dismiss();
                break;
        }
    }

}
