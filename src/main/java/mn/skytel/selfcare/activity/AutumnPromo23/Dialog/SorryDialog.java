/*
 * Shows a dialog with no title and a transparent window that displays a single message.
 * newInstance stores the message in the arguments bundle, onCreate reads it into labelMessage, and
 * onCreateView puts it in the text view. The exit button dismisses the dialog and restarts the
 * hosting Dashboard with its own intent and no transition animation, in the same way as
 * CongratsDialog.
 */
package mn.skytel.selfcare.activity.AutumnPromo23.Dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.AutumnPromo23.Dashboard;

public class SorryDialog extends DialogFragment {

    //Local widgets
    private Button button;
    private ImageView exitBtn;
    private TextView sorryMessage;

    private String labelMessage;

    public static SorryDialog newInstance(String message) {

        SorryDialog fragmentDemo = new SorryDialog();
        Bundle args = new Bundle();
        fragmentDemo.setArguments(args);
        // The key "message_sorry" must match the key read in onCreate.
        args.putString("message_sorry", message);
        return fragmentDemo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            labelMessage = getArguments().getString("message_sorry");
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.dialog_sorry, container, false);
        // The transparent window background leaves only the layout's own shape visible instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exitBtn = contextView.findViewById(R.id.exitBtn);
        sorryMessage = contextView.findViewById(R.id.sorryMessage);

        sorryMessage.setText(labelMessage);

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

                // The cast requires the host to be a Dashboard, or it throws ClassCastException;
                // the result is null once the fragment is detached.
                Dashboard activity = (Dashboard) getActivity();
                if (activity != null) {
                    // The activity is recreated from its own launch intent; setFlags replaces the
                    // intent's existing flags with NO_ANIMATION alone.
                    Intent intent = activity.getIntent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.finish();
                    activity.startActivity(intent);
                }
            }
        });

        return contextView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestWindowFeature must run before the window gets content, so it is called while the
        // dialog is created.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Hide title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
