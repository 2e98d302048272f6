/*
 * Displays one package's details inside a fragment and lets the user start a package change.
 * newInstance stores twelve strings in the fragment's argument Bundle under the TAG_ keys, and
 * onCreate copies them back into fields. onCreateView inflates the layout, fills the text views
 * and wires the listeners. Tapping a section container toggles its own text view open or closed,
 * and the send button opens UpRemember with the service name and ID. Keeping the values in the
 * argument Bundle lets them survive fragment re-creation, because the framework restores arguments
 * but not instance fields.
 */
package mn.skytel.selfcare.skymedia.UP;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;

public class UpPackageList extends Fragment {

    private final String TAG = this.getClass().getSimpleName();
    private LinearLayout internetContainer, ip76Container, channelContainer, mongoldooContainer, skygoContainer,
                        movieContainer, contentContainer, svodContainer, undsenContainer;
    private TextView internet, ip76, channel, mongoldoo, skygo, movie, content, svod, undsen;
    private TextView type, packageName, phoneNumber;
    /**
     * These keys are shared by newInstance and onCreate. A value must be read back with the same
     * key it was written under, or it comes back null.
     */
    private static final String TAG_INTERNET = "internet";
    private static final String TAG_IP76 = "ip76";
    private static final String TAG_CHANNEL = "channel";
    private static final String TAG_MONGOLDOO = "mongoldoo";
    private static final String TAG_SKYGO = "skygo";
    private static final String TAG_MOVIE = "movie";
    private static final String TAG_CONTENT = "content";
    private static final String TAG_SVOD = "svod";
    private static final String TAG_TYPE = "type";
    private static final String TAG_SERVICE_NAME = "serviceName";
    private static final String TAG_SERVICE_ID = "serviceID";
    private static final String TAG_MONTHLY_FEE = "monthlyFee";
    /**
     * These fields are filled only in onCreate from the arguments. Each stays null when the
     * fragment has no arguments or its key was not supplied.
     */
    private String internetUP, ip76UP, channelUP, mongoldooUP, skygoUP, movieUP, contentUP, svodUP, typeUP, serviceNameUP, serviceID;
    private String monthlyFeeUp;
    private FrameLayout btn_send;

    /**
     * Build the fragment with this factory rather than the constructor, because this is where the
     * values are attached as arguments. A fragment made with new UpPackageList() alone has no
     * arguments, and every displayed field stays empty.
     */
    public static UpPackageList newInstance(String internet, String ip76, String channel, String mongoldoo, String skygo, String movie, String content, String svod, String type, String serviceName, String monthlyFee, String serviceID) {
        UpPackageList fragment = new UpPackageList();
        Bundle args = new Bundle();
        args.putString(TAG_INTERNET, internet);
        args.putString(TAG_IP76, ip76);
        args.putString(TAG_CHANNEL, channel);
        args.putString(TAG_MONGOLDOO, mongoldoo);
        args.putString(TAG_SKYGO, skygo);
        args.putString(TAG_MOVIE, movie);
        args.putString(TAG_CONTENT, content);
        args.putString(TAG_SVOD, svod);
        args.putString(TAG_TYPE, type);
        args.putString(TAG_SERVICE_NAME, serviceName);
        args.putString(TAG_MONTHLY_FEE, monthlyFee);
        args.putString(TAG_SERVICE_ID, serviceID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when setArguments was never called; in that case every field
        // keeps its null value.
        if (getArguments() != null) {
            internetUP = getArguments().getString(TAG_INTERNET);
            ip76UP = getArguments().getString(TAG_IP76);
            channelUP = getArguments().getString(TAG_CHANNEL);
            mongoldooUP = getArguments().getString(TAG_MONGOLDOO);
            skygoUP = getArguments().getString(TAG_SKYGO);
            movieUP = getArguments().getString(TAG_MOVIE);
            contentUP = getArguments().getString(TAG_CONTENT);
            svodUP = getArguments().getString(TAG_SVOD);
            typeUP = getArguments().getString(TAG_TYPE);
            serviceNameUP = getArguments().getString(TAG_SERVICE_NAME);
            monthlyFeeUp = getArguments().getString(TAG_MONTHLY_FEE);
            serviceID = getArguments().getString(TAG_SERVICE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_up_package_list, container, false);

        phoneNumber = (TextView) view.findViewById(R.id.phoneNumber);
        packageName = (TextView) view.findViewById(R.id.packageName);
        internetContainer   = (LinearLayout) view.findViewById(R.id.internetContainer);
        ip76Container   = (LinearLayout) view.findViewById(R.id.ip76Container);
        channelContainer   = (LinearLayout) view.findViewById(R.id.channelContainer);
        mongoldooContainer  = (LinearLayout) view.findViewById(R.id.mongoldooContainer);
        skygoContainer   = (LinearLayout) view.findViewById(R.id.skygoContainer);
        movieContainer   = (LinearLayout) view.findViewById(R.id.movieContainer);
        contentContainer   = (LinearLayout) view.findViewById(R.id.contentContainer);
        svodContainer   = (LinearLayout) view.findViewById(R.id.svodContainer);
        undsenContainer = (LinearLayout) view.findViewById(R.id.undsenContainer);
        internet    = (TextView) view.findViewById(R.id.internet);
        ip76    = (TextView) view.findViewById(R.id.ip76);
        channel     = (TextView) view.findViewById(R.id.channel);
        mongoldoo   = (TextView) view.findViewById(R.id.mongoldoo);
        skygo       = (TextView) view.findViewById(R.id.skygo);
        movie       = (TextView) view.findViewById(R.id.movie);
        content     = (TextView) view.findViewById(R.id.content);
        svod        = (TextView) view.findViewById(R.id.svod);
        undsen        = (TextView) view.findViewById(R.id.undsen);
        btn_send = (FrameLayout) view.findViewById(R.id.btn_send);

        // The view with id phoneNumber receives the monthly fee, and packageName receives the
        // service name. TextView shows a null string as empty text, so missing arguments leave
        // blank labels instead of failing.
        phoneNumber.setText(monthlyFeeUp);
        packageName.setText(serviceNameUP);
        internet.setText(internetUP);
        ip76.setText(ip76UP);
        channel.setText(channelUP);
        mongoldoo.setText(mongoldooUP);
        skygo.setText(skygoUP);
        movie.setText(movieUP);
        content.setText(contentUP);
        svod.setText(svodUP);

        //containers
        internetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internet.setVisibility(internet.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });

        // The undsen text gets no value from the arguments; only its visibility is switched here.
        undsenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                undsen.setVisibility(undsen.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });
        ip76Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ip76.setVisibility(ip76.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });
        channelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channel.setVisibility(channel.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });
        mongoldooContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mongoldoo.setVisibility(mongoldoo.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });
        skygoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skygo.setVisibility(skygo.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });
        movieContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                movie.setVisibility(movie.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content.setVisibility(content.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });
        svodContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                svod.setVisibility(svod.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });

        // Opens UpRemember as the next step, carrying serviceNameUP and serviceID under the extra
        // keys that UpRemember reads. The other package fields are not forwarded.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UpRemember.class)
                        .putExtra("serviceName", serviceNameUP)
                        .putExtra("serviceID", serviceID));
            }
        });
        return view;
    }

}
