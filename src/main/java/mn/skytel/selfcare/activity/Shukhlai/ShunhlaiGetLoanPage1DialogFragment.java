/*
 * Confirmation step of the loan flow: it shows the requested amount with digit grouping and lets
 * the user continue, go back or close. Continue calls getTan, which sends the amount with the
 * session's back token and phone number. On success getTan replaces this dialog with the step that
 * displays the returned code. On error it shows the server's message as a toast and leaves this
 * dialog open. Stop reopens a fresh amount-entry dialog, so the flow moves back and forth by
 * dismissing one dialog and showing another.
 */
package mn.skytel.selfcare.activity.Shukhlai;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class ShunhlaiGetLoanPage1DialogFragment extends DialogFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Key shared by newInstance and onCreate for the amount string.
     */
    private static String TAG_MESSAGE = "TAG_MESSAGE";
    /**
     * Kept as the text the user typed, not as a number, and sent to the server in that form.
     */
    private String amount;
    private ImageButton btn_dialog_close;
    private FrameLayout continuee;
    private FrameLayout stop;
    private TextView textCurrency;
    private View progressBar;

    public static ShunhlaiGetLoanPage1DialogFragment newInstance(String amount) {
        ShunhlaiGetLoanPage1DialogFragment f = new ShunhlaiGetLoanPage1DialogFragment();
        Bundle args = new Bundle();
        args.putString(TAG_MESSAGE, amount);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            amount = getArguments().getString(TAG_MESSAGE);
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shunhlai_zeel_awah_page1, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_dialog_close = (ImageButton) view.findViewById(R.id.btn_dialog_close);
        continuee = (FrameLayout) view.findViewById(R.id.continuee);
        stop = (FrameLayout) view.findViewById(R.id.stop);
        textCurrency = (TextView) view.findViewById(R.id.textCurrency);
        progressBar = view.findViewById(R.id.progressBar);
        DecimalFormat myFormatter = new DecimalFormat("#,###");
        // The text is parsed as a double before formatting. So "1500000" shows as 1,500,000 in a
        // locale using commas, and "1500.6" is rounded to 1,501.
        String output = myFormatter.format(Double.valueOf(amount));
        textCurrency.setText("Таны зээлийн хүсэлт " + output + "₮ байна.");
        btn_dialog_close.setOnClickListener(this);
        stop.setOnClickListener(this);
        continuee.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width;
        width = SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2);
        getDialog().getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_close:
                getDialog().dismiss();
                break;
            case R.id.continuee:
                // Sends the same string that the text view displays in formatted form.
                getTan(amount);
                break;
            case R.id.stop:
                getDialog().dismiss();
                // Goes back one step with a new amount dialog, so the earlier input is not carried
                // over.
                ShunhlaiGetLoanDialogFragment sdf = ShunhlaiGetLoanDialogFragment.newInstance();
                sdf.setCancelable(false);
                sdf.show(getActivity().getSupportFragmentManager().beginTransaction(), TAG);
                break;
        }
    }

    /**
     * Shows the progress bar before the request, and each callback hides it again. The activity is
     * captured up front so the callbacks can still reach the host after this fragment has been
     * dismissed or detached.
     */
    private void getTan(String amount) {
        progressBar.setVisibility(View.VISIBLE);
        final FragmentActivity activity = getActivity();
        SkyRequest.getTanShunhlai(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String code) {
                progressBar.setVisibility(View.GONE);
                // A dialog already closed (by the user, or by an earlier answer) opens no next step.
                if (getDialog() == null || !getDialog().isShowing()) {
                    return;
                }
                getDialog().dismiss();
                // Committing a fragment transaction after the host has saved its state throws. So
                // the next step opens only on a host that exists, is not finishing and has not
                // saved its state.
                if (activity == null || activity.isFinishing()
                        || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                ShunhlaiGetLoanPage2DialogFragment sdf = ShunhlaiGetLoanPage2DialogFragment.newInstance(code);
                sdf.setCancelable(false);
                sdf.show(activity.getSupportFragmentManager().beginTransaction(), TAG);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // The toast uses the captured activity as its context. This dialog stays open, so
                // the user can retry or go back.
                Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getActivity(), SkytelApplication.getUserSession().getUserInfo().getBackToken(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), amount);
    }
}
