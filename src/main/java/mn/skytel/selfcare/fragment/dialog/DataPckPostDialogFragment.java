/*
 * Asks the user to confirm activation of a package whose title, terms and code are passed through
 * newInstance. The values are read from the arguments in onCreate and shown when the view is
 * built. The yes button sends an activation request with the code and the signed-in user's phone
 * number and back token. Close and no both just dismiss the dialog.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.codesgood.views.JustifiedTextView;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class DataPckPostDialogFragment extends DialogFragment{

    /**
     * Keys for the argument bundle that newInstance fills and onCreate reads.
     */
    private static String TAG_TITLE = "VAS_TITLE";
    private static String TAG_TERM = "VAS_TERM";
    private static String TAG_CODE = "VAS_CODE";

    private String titleValue = "";
    private String termValue = "";
    private String codeValue = "";

    private View progress_bar;

    private ClickListener listener;

    public interface ClickListener {
        void returnValue(boolean success, boolean forceRefresh, String value);
    }

    public DataPckPostDialogFragment() {
    }

    /**
     * The values are stored as arguments so they come back when the fragment is recreated.
     */
    public static DataPckPostDialogFragment newInstance(String title, String term, String code) {
        DataPckPostDialogFragment fragment = new DataPckPostDialogFragment();
        Bundle args = new Bundle();
        args.putString(TAG_TITLE, title);
        args.putString(TAG_TERM, term);
        args.putString(TAG_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            titleValue = getArguments().getString(TAG_TITLE);
            termValue = getArguments().getString(TAG_TERM);
            codeValue = getArguments().getString(TAG_CODE);
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.datapkg_dialog, container, false);

        TextView txtDialogTitle = view.findViewById(R.id.youth_dialog_title);
        JustifiedTextView txtDialogTerm = view.findViewById(R.id.youth_data_usage_title);
        progress_bar = view.findViewById(R.id.progress_bar);

        // The null checks let the dialog run with a layout that lacks either text view.
        if (txtDialogTitle != null) {
            txtDialogTitle.setText(titleValue);
        }

        if (txtDialogTerm != null) {
            txtDialogTerm.setText(termValue);
        }

        ((TextView) view.findViewById(R.id.btn_close_dialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        TextView btnNo = view.findViewById(R.id.youth_dialog_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        TextView btnYes = view.findViewById(R.id.youth_dialog_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number and token are read from the session when yes is clicked, not
                // when the dialog is built.
                activatePkg(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), codeValue, SkytelApplication.getUserSession().getUserInfo().getBackToken());
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the screen width minus twice R.dimen.main, and the height wraps the
        // content.
        getDialog()
                .getWindow()
                .setLayout(
                        SkytelApplication.getScreenWidth(getActivity())
                                - (int) (getActivity().getResources()
                                .getDimension(R.dimen.main) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar from the dialog window.
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        return dialog;
    }

    private void activatePkg(String phoneNo, String vasCode, String backToken){
        // The progress view is hidden again in both callbacks.
        progress_bar.setVisibility(View.VISIBLE);
        // Success and error both open the response dialog, flagged true or false. It is shown
        // before this dialog is dismissed, while the fragment manager is still reachable. A
        // dialog closed before the answer shows none.
        SkyRequest.activatePostDataPkg(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String s) {
                progress_bar.setVisibility(View.GONE);
                if (!isAdded()) return;
                YouthResponseDialogFragment dialog = YouthResponseDialogFragment.newInstance(s, true);
                dialog.setCancelable(true);
                // Success and error use the same tag for the response dialog.
                dialog.show(getFragmentManager(), "data_pkg_response_dialog");
                getDialog().dismiss();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                if (!isAdded()) return;
                YouthResponseDialogFragment dialog = YouthResponseDialogFragment.newInstance(error.getErrorMessage(), false);
                dialog.setCancelable(true);
                dialog.show(getFragmentManager(), "data_pkg_response_dialog");
                getDialog().dismiss();
            }
        }, getContext(), vasCode);
    }
}
