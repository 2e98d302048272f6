/*
 * Shows a dialog with no title and a transparent window that displays a message and a prize image
 * chosen by a numeric id. newInstance puts both values in the arguments bundle, onCreate reads
 * them into fields, and onCreateView fills the views from those fields. The exit button dismisses
 * the dialog and restarts the hosting Dashboard with its own intent and no transition animation.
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

public class CongratsDialog extends DialogFragment {

    //Local widgets
    private Button button;
    private ImageView exitBtn;
    private TextView congratsMessage;
    private ImageView prize;

    private String labelMessage;
    private int labelId;

    /**
     * The values travel in the arguments bundle so they survive fragment recreation; the keys
     * "message_cong" and "id_cong" must match the ones read in onCreate.
     */
    public static CongratsDialog newInstance(String message, int id) {

        CongratsDialog fragmentDemo = new CongratsDialog();
        Bundle args = new Bundle();
        args.putString("message_cong", message);
        args.putInt("id_cong", id);
        fragmentDemo.setArguments(args);
        return fragmentDemo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            labelMessage = getArguments().getString("message_cong");
            // If the key is missing, getInt returns 0, which matches no prize image below.
            labelId = getArguments().getInt("id_cong");
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.dialog_congrats, container, false);
        // The transparent window background leaves only the layout's own shape visible instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exitBtn = contextView.findViewById(R.id.exitBtn);
        prize = contextView.findViewById(R.id.prize);
        congratsMessage = contextView.findViewById(R.id.congratsMessage);

        congratsMessage.setText(labelMessage);

        // Ids 1 to 9 each map to get_prize_N, for example 4 to get_prize_4; any other value, such
        // as 0 or 10, leaves the image as the layout defines it.
        if (labelId == 1) {
            prize.setImageResource(R.drawable.get_prize_1);
        } else if (labelId == 2) {
            prize.setImageResource(R.drawable.get_prize_2);
        } else if (labelId == 3) {
            prize.setImageResource(R.drawable.get_prize_3);
        } else if (labelId == 4) {
            prize.setImageResource(R.drawable.get_prize_4);
        } else if (labelId == 5) {
            prize.setImageResource(R.drawable.get_prize_5);
        } else if (labelId == 6) {
            prize.setImageResource(R.drawable.get_prize_6);
        } else if (labelId == 7) {
            prize.setImageResource(R.drawable.get_prize_7);
        } else if (labelId == 8) {
            prize.setImageResource(R.drawable.get_prize_8);
        } else if (labelId == 9) {
            prize.setImageResource(R.drawable.get_prize_9);
        }

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

                // The cast requires the host to be a Dashboard, or it throws ClassCastException;
                // the result is null once the fragment is detached.
                Dashboard activity = (Dashboard) getActivity();
                if (activity != null) {
                    // The activity is recreated from its own launch intent by finishing it and
                    // then starting that intent; setFlags replaces any flags the intent already
                    // had with NO_ANIMATION alone.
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
        // requestWindowFeature must run before the window gets content, which is why it is here
        // and not in onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Hide title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
