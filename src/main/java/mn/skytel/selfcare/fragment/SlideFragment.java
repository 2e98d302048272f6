/*
 * Shows one banner slide as a square image and opens a detail screen when the image is tapped.
 * newInstance packs the slide's fields into the argument bundle. onCreate reads them back and
 * builds a square size from the screen width. onCreateView loads the image URL into a view of that
 * size. The tap handler picks its target from the static HomeFragment.bannerTag, which all slides
 * share, and not from this fragment's own arguments.
 */
package mn.skytel.selfcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.NewsDetailActivity;
import mn.skytel.selfcare.activity.onlineshop.DeviceDetailActivity;
import mn.skytel.selfcare.fragment.footer.HomeFragment;
import mn.skytel.selfcare.model.Slide;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.widget.SquareImageView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SlideFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SlideFragment extends Fragment {
    private static final String TAG = "SlideFragment";
    /**
     * Bundle keys that newInstance writes and onCreate reads; both sides must use the same key for
     * a value to come back.
     */
    private static String TAG_TITLE = "slide_title";
    private static String TAG_DESCRIPTION = "slide_description";
    private static String TAG_IMG_URL = "slide_image_url";
    private static String TAG_APP_URL = "slide_app_url";
    private static String TAG_ID = "slide_id";
    private static String TAG_POSITION = "slide_position";


    /**
     * These empty defaults stay only when the fragment has no arguments. When arguments exist but
     * a key is missing, getString returns null and getInt returns 0.
     */
    private String title = "";
    private String description = "";
    private String imageUrl = "";
    private String appUrl = "";
    private int id = 0;
    private int position;

    /**
     * Holds the id cut from the banner tag on the latest tap; each tap overwrites it.
     */
    private String appId = "";

    private SquareImageView image;

    /**
     * Built in onCreate and applied to the image in onCreateView, so onCreate must run before the
     * view is created.
     */
    private FrameLayout.LayoutParams params;

    private String pageTag = null;

    public SlideFragment() {
        // Required empty public constructor
    }

    /**
     * Copies the slide's fields into arguments so they survive fragment recreation. The id is cast
     * to int to fit putInt, and position is whatever value the caller supplies.
     */
    public static SlideFragment newInstance(Slide slide, int position) {
        SlideFragment fragment = new SlideFragment();
        Bundle args = new Bundle();
        args.putString(TAG_TITLE, slide.getTitle());
        args.putString(TAG_DESCRIPTION, slide.getDescription());
        args.putInt(TAG_ID, (int) slide.getId());
        args.putInt(TAG_POSITION, position);
        args.putString(TAG_IMG_URL, slide.getImgUrl());
        args.putString(TAG_APP_URL, slide.getAppUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width and height both take the screen width, which makes the image square: on a screen
        // 1080 wide it is 1080 by 1080.
        params = new FrameLayout.LayoutParams(
                SkytelApplication.getScreenWidth(getActivity()),
                SkytelApplication.getScreenWidth(getActivity()));

        if (getArguments() != null) {
            title = getArguments().getString(TAG_TITLE);
            description = getArguments().getString(TAG_DESCRIPTION);
            id = getArguments().getInt(TAG_ID);
            imageUrl = getArguments().getString(TAG_IMG_URL);
            appUrl = getArguments().getString(TAG_APP_URL);
            position = getArguments().getInt(TAG_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_slide, container, false);

        image = rootView.findViewById(R.id.slide_image);
        image.setLayoutParams(params);

        // A new loader is made for each created view and is handed the URL restored in onCreate
        // together with the sized image view.
        ImageLoader imgLoader = new ImageLoader(getActivity());
        imgLoader.DisplayImage(imageUrl, image);

        image.setOnClickListener(clickListener);
        return rootView;

    }

    // Banner tags look like "content:<id>" or "product:<id>"
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.slide_image) {

                // When the shared tag is null or empty, a tap does nothing.
                if (HomeFragment.bannerTag != null && HomeFragment.bannerTag.length() > 0) {

                    String bannerCode = HomeFragment.bannerTag;

                    Log.d(TAG, bannerCode);

                    if (bannerCode.startsWith("content")) {

                        // The id is everything after the last colon, so "content:42" gives "42". A
                        // tag with no colon gives the whole tag, because lastIndexOf returns -1
                        // and substring then starts at 0.
                        appId = bannerCode.substring(bannerCode.lastIndexOf(":") + 1);
                        startActivity(new Intent(getActivity(), NewsDetailActivity.class)
                                .putExtra("news_id", appId));
                        // This call comes after startActivity so the fade animations apply to the
                        // transition just started.
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    } else if (bannerCode.startsWith("product")) {

                        appId = bannerCode.substring(bannerCode.lastIndexOf(":") + 1);
                        // The suffix must be numeric: "product:17" passes 17L, while a non-numeric
                        // suffix makes Long.parseLong throw NumberFormatException. The device name
                        // is sent empty, and unlike the content branch no transition animation is
                        // set.
                        startActivity(new Intent(getActivity(), DeviceDetailActivity.class)
                                .putExtra(DeviceDetailActivity.TAG_DEVICE_NAME, "")
                                .putExtra(DeviceDetailActivity.TAG_DEVICE_ID, Long.parseLong(appId)));

                    }
                }

            }
        }
    };

}
