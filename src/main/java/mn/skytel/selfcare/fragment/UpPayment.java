/*
 * Shows the amount the logged-in subscriber has to pay. onCreateView binds the amount and progress
 * views, then requests the total with the Skytel phone number or, if that session is not logged
 * in, the Skymedia contract. The callback writes the amount followed by a tugrik sign, or shows
 * the error in a toast. The listener is set in onAttach only for hosts that implement the
 * interface and is cleared in onDetach.
 */
package mn.skytel.selfcare.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.KhamtdaaPayTotal;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UpPayment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UpPayment extends Fragment {


    private OnFragmentInteractionListener mListener;

    private TextView payAmount;
    private View progressBar;

    public UpPayment() {
        // Required empty public constructor
    }

    public static UpPayment newInstance(String contract, String phoneNumber) {
        UpPayment fragment = new UpPayment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_up_payment, container, false);

        // Both views must be bound before getCurrentPayTotal runs, since it uses progressBar at
        // once and payAmount in the callback.
        this.payAmount = view.findViewById(R.id.payAmount);
        this.progressBar = view.findViewById(R.id.progressBar);

        // The Skytel session wins when both are logged in; with no session no request is made and
        // the amount keeps its layout text.
        if (SkytelApplication.getUserSession().isLoggedIn()) {
            getCurrentPayTotal(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        } else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
            getCurrentPayTotal(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
        }

        return view;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // Hosts that do not implement the interface leave mListener null, so onButtonPressed
            // then does nothing.
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Despite the parameter name, it receives either a phone number or a contract, and it passes
     * getContext to the request.
     */
    private void getCurrentPayTotal(String phoneNumber) {

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getUpPayTotal(new SkyRequest.SkyRequestEvent<KhamtdaaPayTotal>() {
            @Override
            public void onSuccess(KhamtdaaPayTotal result) {

                System.out.println("result 12346789/// = ? " + result);

                // The progress bar is hidden first, then the ₮ sign is appended directly after the
                // amount, so 25000 is shown as "25000₮".
                progressBar.setVisibility(View.GONE);
                payAmount.setText(result.getPayamount() + "₮");
            }

            @Override
            public void onError(SkyRequestError error) {

                progressBar.setVisibility(View.GONE);
                // After detach getContext is null and the toast is skipped, while the progress bar
                // is still hidden.
                if (getContext() != null) {
                    Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, getContext(), phoneNumber);

    }

    /**
     * A separate interface from UpInfo's one of the same name, so a host must implement this one
     * to receive this fragment's onButtonPressed calls.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
}
