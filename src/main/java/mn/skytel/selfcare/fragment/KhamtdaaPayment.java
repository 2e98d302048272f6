/*
 * Shows the amount a user has to pay. When the view is built, it picks a login session: the
 * phone-number session is checked first, then the contract session. It runs a check request for
 * that identifier. If the check succeeds, it asks for the pay total and writes it with a ₮ suffix
 * into payAmount. If the check fails, it hides the main panel and shows a fallback panel whose
 * button closes the hosting activity. The request callbacks use view fields found in onCreateView,
 * so the requests are only started after those lookups.
 */
package mn.skytel.selfcare.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.JustSee;
import mn.skytel.selfcare.model.KhamtdaaPayTotal;
import mn.skytel.selfcare.model.KhamtdaaPaymentList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * Holds its view references in fields so the asynchronous request callbacks can update the layout
 * after onCreateView has returned.
 */
public class KhamtdaaPayment extends Fragment {
    private View progress_bar;
    private TextView amount;
    private TextView payAmount;
    private LinearLayout mainlinear, linear1;
    private TextView category;
    private Button button1;
    private TextView count;
    private TextView name;
    /**
     * Set in onCreateView to a six-digit year-and-month string; it stays empty until then.
     */
    private String yearMonth="";
    private String period="";
    private String contract="";
    private List<KhamtdaaPaymentList> khamtdaaPaymentLists = new ArrayList<KhamtdaaPaymentList>();

    private OnFragmentInteractionListener mListener;

    public KhamtdaaPayment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and the arguments bundle stays empty, so onCreate has nothing to
     * read from it.
     */
    public static KhamtdaaPayment newInstance(String param1, String param2) {
        KhamtdaaPayment fragment = new KhamtdaaPayment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_khamtdaa_payment, container, false);
        progress_bar = view.findViewById(R.id.progress_bar);
        payAmount = view.findViewById(R.id.payAmount);
        mainlinear = view.findViewById(R.id.mainlinear);
        linear1 = view.findViewById(R.id.linear1);
        button1 = view.findViewById(R.id.button1);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        Calendar cal = Calendar.getInstance();
        // Two separate one-month steps move the date back two months. Calendar carries into the
        // previous year, so a March date formats as that year's January, and a January date
        // becomes November of the year before.
        cal.add(Calendar.MONTH,-1);
        cal.add(Calendar.MONTH,-1);
        yearMonth = sdf.format(cal.getTime());
        System.out.println("??? yearMonth"+yearMonth);
        // If neither session is logged in, no request is made and the panels keep their layout
        // defaults.
        if (SkytelApplication.getUserSession().isLoggedIn()) {
            getSeeP(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        } else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
            getSeeC(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());

        }

        return view;
    }
    private void getSeeC(String contract) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSeeC(new SkyRequest.SkyRequestEvent<JustSee>() {
            @Override
            public void onSuccess(JustSee justSee) {
                mainlinear.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);

                // A contract-session user sends the contract number with an empty phone number, so
                // only one identifier is filled for the pay-total request.
                getCurrentPayTotal(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),"");

            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                mainlinear.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
                // The listener is attached only after the check fails, and the button closes the
                // hosting activity instead of retrying.
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });

            }
        }, getActivity(), contract);
    }

    private void getSeeP(String phoneNo) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSeeP(new SkyRequest.SkyRequestEvent<JustSee>() {
            @Override
            public void onSuccess(JustSee justSee) {
                progress_bar.setVisibility(View.GONE);
                mainlinear.setVisibility(View.VISIBLE);
                // A phone-session user sends an empty contract and the phone number, the mirror of
                // the contract path.
                getCurrentPayTotal("",SkytelApplication.getUserSession().getUserInfo().getPhoneNo());

            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                mainlinear.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });


            }
        }, getActivity(), phoneNo);
    }

    private void getCurrentPayTotal(String contract, String phoneNo) {
        // The progress bar is shown again for this second request, because the check callback has
        // already hidden it.
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getKhamtdaaPayTotal(new SkyRequest.SkyRequestEvent<KhamtdaaPayTotal>() {
            @Override
            public void onSuccess(KhamtdaaPayTotal khamtdaaPayTotal) {
                System.out.println("result 12346789/// = ? " + khamtdaaPayTotal);
                progress_bar.setVisibility(View.GONE);
                // The amount is shown exactly as returned, with ₮ appended and no number
                // formatting.
                payAmount.setText(khamtdaaPayTotal.getPayamount()+"₮");

            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // The callback can arrive after the fragment has detached; getContext is then null
                // and the toast is skipped.
                if (getContext() != null) {
                    Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, getContext(), contract,phoneNo);
    }


    /**
     * Forwards to the host only when the host implements the listener; otherwise the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mListener null, and onButtonPressed then has no effect.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
