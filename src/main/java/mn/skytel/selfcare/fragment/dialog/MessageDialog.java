/*
 * Shows a single message, with an optional title, in a dialog whose only control is a close
 * button. newInstance stores the message, and the title when given, in the arguments Bundle;
 * onCreate copies them into fields and onCreateView writes them into the inflated dialog_message
 * layout. A title that is missing or empty leaves the layout's own title text in place. onStart
 * sets the window to the screen width less a margin on each side, and onCreateDialog removes the
 * system title bar.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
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
import mn.skytel.selfcare.util.text.Regular;

public class MessageDialog extends DialogFragment implements View.OnClickListener {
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


    public static MessageDialog newInstance(String message) {
        MessageDialog fragment = new MessageDialog();
        Bundle args = new Bundle();
        args.putString(TAG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageDialog newInstance(String message, String title) {
        MessageDialog fragment = new MessageDialog();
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
            // When no title was passed, titleText keeps its "" default, so the check in
            // onCreateView needs no null test.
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
        // Comparing with "" is true only for the empty string, so any non-empty title replaces the
        // layout's text.
        if (!titleText.equalsIgnoreCase("")) {
            title.setText(titleText);
        }
        btnClose = (ImageButton) rootView.findViewById(R
                .id.btn_close_dialog);
        message = (Regular) rootView.findViewById(R.id.message);
        message.setText(messageText);
        // The close button only dismisses; nothing is reported to the caller.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen width minus twice R.dimen.main in pixels, e.g. 720 - (int)(32.0f *
        // 2) = 656, with the height wrapping the content.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth
                (getActivity()) -
                (int) (getActivity().getResources().getDimension(R.dimen.main) *
                        2.0f), WindowManager.LayoutParams
                .WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog sets its content, hence here during creation.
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
