/*
 * Asks the user to confirm claiming the prize with a given id, sends the claim, and hands the
 * outcome to a follow-up dialog. The yes button calls getPrize, which shows a progress overlay and
 * calls SkyRequest.getPrizeAu with the id, while the no and exit buttons only dismiss. On success
 * this dialog closes and opens CongratsDialog with the response's message and gift id; on error it
 * closes and opens SorryDialog with the error message. Both follow-up dialogs are made
 * non-cancelable, so back presses and outside taps don't close them, which leaves their exit
 * button, and its Dashboard restart, as the way out.
 */
package mn.skytel.selfcare.activity.AutumnPromo23.Dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPrize;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class WarningDialog extends DialogFragment {

    //Local widgets
    private Button button;
    private ImageView exitBtn;
    private TextView sorryMessage;
    private RelativeLayout progressBar;
    private Button yes, no;
    private int prizeId;

    /**
     * The id travels in the arguments bundle under "prizeId", so it survives fragment recreation.
     */
    public static WarningDialog newInstance(int prizeId) {

        WarningDialog fragmentDemo = new WarningDialog();
        Bundle args = new Bundle();
        fragmentDemo.setArguments(args);
        args.putInt("prizeId", prizeId);
        return fragmentDemo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is missing, getInt returns 0 and that id is sent.
            prizeId = getArguments().getInt("prizeId");
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.dialog_warning_paris, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exitBtn = contextView.findViewById(R.id.exitBtn);
        yes = contextView.findViewById(R.id.yes);
        no = contextView.findViewById(R.id.no);
        // This overlay is shown while the claim request is pending and hidden again in both
        // callbacks.
        progressBar = contextView.findViewById(R.id.progress_bar_container);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id read from the arguments in onCreate.
                getPrize(prizeId);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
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
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Hide title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * The activity is captured before the request is sent because the fragment may be detached by
     * the time a callback runs, and getActivity would then return null.
     */
    public void getPrize(int prizeId) {
        progressBar.setVisibility(View.VISIBLE);
        final FragmentActivity activity = getActivity();
        SkyRequest.getPrizeAu(new SkyRequest.SkyRequestEvent<ModelPrize>() {
            @Override
            public void onSuccess(ModelPrize response) {
                progressBar.setVisibility(View.GONE);
                // By the time the response arrives, the dialog may already be gone.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                // Showing a dialog commits a fragment transaction, which throws
                // IllegalStateException after the activity's state is saved, so the follow-up is
                // skipped in that case and when the activity is gone or finishing.
                if (activity == null || activity.isFinishing()
                        || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                // The gift id picks the prize image in CongratsDialog, which has images only for
                // ids 1 to 9.
                CongratsDialog dialog = CongratsDialog.newInstance(response.getMessage(),response.getGiftId());
                dialog.setCancelable(false);
                dialog.show(activity.getSupportFragmentManager().beginTransaction(),
                        "congrats_dialog");
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                if (activity == null || activity.isFinishing()
                        || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                // The error's message is shown as is in the sorry dialog.
                SorryDialog dialog = SorryDialog.newInstance(error.getErrorMessage());
                dialog.setCancelable(false);
                dialog.show(activity.getSupportFragmentManager().beginTransaction(),
                        "sorry_dialog");
            }
        }, getActivity(), prizeId);
    }
}
