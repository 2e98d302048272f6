/*
 * Shows a subscriber's package details: contract, admin number, product name and a set of
 * collapsible service rows. onCreateView binds every view, takes the identifier from whichever
 * session is logged in, starts the request through getUpinfo, and wires each row container to
 * toggle its detail text. The request callback fills the text views when it returns, so the views
 * must be bound before getUpinfo runs. onAttach and onDetach keep the host as an optional
 * listener, and onButtonPressed forwards to it.
 */
package mn.skytel.selfcare.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.UpInfoList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UpInfo#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UpInfo extends Fragment {


    /**
     * Set only when the host context implements the interface; it is null otherwise and again
     * after detach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Made visible when a request starts and hidden in both the success and error callbacks.
     */
    private View progressBar;

    /**
     * Header fields plus one detail text per service row. Each detail starts in whatever
     * visibility the layout gives it until its row is clicked.
     */
    private TextView contract, phoneNumber, packageName, internet, ip76, channel, mongoldoo, skygo, movie, content, svod, undsen;

    /**
     * Clickable rows; a click on each flips the visibility of the text view with the matching
     * name.
     */
    private LinearLayout internetContainer, ip76Container, channelContainer, mongoldooContainer
            , skygoContainer, movieContainer, contentContainer, undsenContainer, svodContainer;

    public UpInfo() {
        // Required empty public constructor
    }

    public static UpInfo newInstance(String contract, String phoneNumber) {
        UpInfo fragment = new UpInfo();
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
        View view = inflater.inflate(R.layout.fragment_up_info, container, false);
        // Bound before the session check because getUpinfo shows the progress bar as soon as it is
        // called.
        this.progressBar = view.findViewById(R.id.progressBar);

        contract = view.findViewById(R.id.contract);
        phoneNumber = view.findViewById(R.id.phoneNumber);
        packageName = view.findViewById(R.id.packageName);

        internetContainer = view.findViewById(R.id.internetContainer);
        ip76Container = view.findViewById(R.id.ip76Container);
        channelContainer = view.findViewById(R.id.channelContainer);
        mongoldooContainer = view.findViewById(R.id.mongoldooContainer);
        skygoContainer = view.findViewById(R.id.skygoContainer);
        movieContainer = view.findViewById(R.id.movieContainer);
        contentContainer = view.findViewById(R.id.contentContainer);
        svodContainer = view.findViewById(R.id.svodContainer);
        undsenContainer = view.findViewById(R.id.undsenContainer);

        internet = view.findViewById(R.id.internet);
        ip76 = view.findViewById(R.id.ip76);
        channel = view.findViewById(R.id.channel);
        mongoldoo = view.findViewById(R.id.mongoldoo);
        skygo = view.findViewById(R.id.skygo);
        movie = view.findViewById(R.id.movie);
        content = view.findViewById(R.id.content);
        undsen = view.findViewById(R.id.undsen);
        svod = view.findViewById(R.id.svod);

        // The Skytel session takes priority when both are logged in and sends the phone number;
        // otherwise the Skymedia contract is sent. With neither session no request runs, and the
        // fields keep their layout text.
        if (SkytelApplication.getUserSession().isLoggedIn()) {
            getUpinfo(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        } else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
            getUpinfo(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
        }

        // Toggle rule: GONE becomes VISIBLE, and any other state, VISIBLE or INVISIBLE, becomes
        // GONE. Every row below repeats this pattern with its own text view.
        internetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internet.getVisibility() == View.GONE) {
                    internet.setVisibility(View.VISIBLE);
                } else {
                    internet.setVisibility(View.GONE);
                }
            }
        });

        ip76Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ip76.getVisibility() == View.GONE) {
                    ip76.setVisibility(View.VISIBLE);
                } else {
                    ip76.setVisibility(View.GONE);
                }
            }
        });

        channelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channel.getVisibility() == View.GONE) {
                    channel.setVisibility(View.VISIBLE);
                } else {
                    channel.setVisibility(View.GONE);
                }
            }
        });

        mongoldooContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mongoldoo.getVisibility() == View.GONE) {
                    mongoldoo.setVisibility(View.VISIBLE);
                } else {
                    mongoldoo.setVisibility(View.GONE);
                }
            }
        });

        skygoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skygo.getVisibility() == View.GONE) {
                    skygo.setVisibility(View.VISIBLE);
                } else {
                    skygo.setVisibility(View.GONE);
                }
            }
        });

        movieContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movie.getVisibility() == View.GONE) {
                    movie.setVisibility(View.VISIBLE);
                } else {
                    movie.setVisibility(View.GONE);
                }
            }
        });

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content.getVisibility() == View.GONE) {
                    content.setVisibility(View.VISIBLE);
                } else {
                    content.setVisibility(View.GONE);
                }
            }
        });

        svodContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (svod.getVisibility() == View.GONE) {
                    svod.setVisibility(View.VISIBLE);
                } else {
                    svod.setVisibility(View.GONE);
                }
            }
        });

        undsenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (undsen.getVisibility() == View.GONE) {
                    undsen.setVisibility(View.VISIBLE);
                } else {
                    undsen.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // Forwards only while a listener is attached, so calls made before onAttach or after
        // onDetach are dropped.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted without error and leaves the
        // listener null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer refers to the host once it is detached.
        mListener = null;
    }

    /**
     * Shows the progress bar, then asks SkyRequest for package info for the given phone number or
     * contract, passing the activity as context. The result arrives later through one of the two
     * callbacks.
     */
    private void getUpinfo(String userNumber) {

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getUpInfo(new SkyRequest.SkyRequestEvent<UpInfoList>() {
            @Override
            public void onSuccess(UpInfoList result) {

                // Hidden before the null check so the progress bar also goes away when the result
                // is null; a null result leaves every field unchanged.
                progressBar.setVisibility(View.GONE);

                if (result != null) {

                    // The service rows are filled from the nested package object that getUpPackage
                    // returns.
                    contract.setText(result.getContractNo());
                    phoneNumber.setText(result.getAdminNo());
                    packageName.setText(result.getProduct());
                    internet.setText(result.getUpPackage().getInternet());
                    ip76.setText(result.getUpPackage().getIp76());
                    channel.setText(result.getUpPackage().getChannel());
                    mongoldoo.setText(result.getUpPackage().getMongoldoo());
                    skygo.setText(result.getUpPackage().getSkygo());
                    movie.setText(result.getUpPackage().getMovie());
                    content.setText(result.getUpPackage().getContent());
                    svod.setText(result.getUpPackage().getSvod());

                }
            }

            @Override
            public void onError(SkyRequestError error) {

                progressBar.setVisibility(View.GONE);
                // The callback can arrive after the fragment is detached, when getContext is null;
                // the toast is then skipped, but the progress bar is still hidden.
                if (getContext() != null) {
                    Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, getActivity(), userNumber);

    }

    /**
     * Implemented by activities that contain this fragment to receive
     * interactions from it.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
}
