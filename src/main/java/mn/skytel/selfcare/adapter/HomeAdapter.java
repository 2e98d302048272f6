/*
 * Shows home banner slides in a ViewPager as square images, in one of two modes chosen at
 * construction. In online mode, each page loads its slide's image URL. A tap then routes by
 * HomeFragment.bannerTag, a static value read at click time, to a news detail, a device detail or
 * a notice dialog. In offline mode, every page shows the same local drawable, and a tap checks
 * network and login state, sending logged-out users to LoginActivity. In both modes the page count
 * is the size of the slide list.
 */
package mn.skytel.selfcare.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.NewsDetailActivity;
import mn.skytel.selfcare.activity.onlineshop.DeviceDetailActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.fragment.dialog.YouthResponseDialogFragment;
import mn.skytel.selfcare.fragment.footer.HomeFragment;
import mn.skytel.selfcare.model.Slide;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class HomeAdapter extends PagerAdapter {
    private final String TAG = getClass().getSimpleName();
    private List<Slide> slideList;
    /**
     * Overwritten by every instantiateItem call, so this holds only the image of the page built
     * last.
     */
    private SquareImageView imageView;
    private boolean isOffline;

    /**
     * Holds the ID text cut from the last banner tag that was handled.
     */
    private String appId = "";

    /**
     * Set Context
     */
    private Context context;

    /**
     * OnClick listener.
     */
    private View.OnClickListener clickListener, offlineClickListener;

    public HomeAdapter(Context context, List<Slide> slideList, boolean isOffline, final FragmentManager fm) {
        this.context = context;
        this.slideList = slideList;
        this.isOffline = isOffline;

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Slider Image Id
                int id = view.getId();

                if (id == R.id.slide_image) {
                    // The tag is read at tap time, so every slide acts on the same banner tag, and
                    // a null or empty tag makes the tap do nothing.
                    if (HomeFragment.bannerTag != null && HomeFragment.bannerTag.length() > 0) {
                        String tag = HomeFragment.bannerTag;
                        Log.d(TAG, tag);

                        if (tag.startsWith("content")) {
                            // Takes the text after the last colon, so "content:42" gives "42";
                            // with no colon, lastIndexOf returns -1 and the whole tag is kept.
                            String getId = tag.substring(tag.lastIndexOf(":") + 1);
                            appId = getId;

                            // Both content and product routes cast the context to
                            // AppCompatActivity to set the fade transition, so the adapter needs
                            // an activity context.
                            context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("news_id", appId));
                            ((AppCompatActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }

                        else if (tag.startsWith("product")) {
                            String getId = tag.substring(tag.lastIndexOf(":") + 1);
                            appId = getId;

                            // Long.parseLong throws NumberFormatException unless the text after
                            // the colon is a whole number, so "product:15" passes 15 but
                            // "product:abc" throws.
                            context.startActivity(new Intent(context, DeviceDetailActivity.class).putExtra(DeviceDetailActivity.TAG_DEVICE_NAME, "").putExtra(DeviceDetailActivity.TAG_DEVICE_ID, Long.parseLong(appId)));
                            ((AppCompatActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }

                        else if(tag.equalsIgnoreCase("skymedia_shakewin")) {
                            // The tag is matched case-insensitively, and the dialog is shown on
                            // the fragment manager passed to the constructor.
                            String message = context.getString(R.string.skm_shake_notice_txt);

                            YouthResponseDialogFragment mDialog = YouthResponseDialogFragment.newInstance(message, true);

                            // Show Dialog...
                            mDialog.setCancelable(true);
                            mDialog.show(fm, "skm_shake_response_dialog");
                        }
                    }
                }
            }
        };

        offlineClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Slider Image Id
                int id = view.getId();

                if (id == R.id.slide_image) {
                    // Without a network a message is shown; a logged-in social user gets a notice;
                    // any other logged-in user gets no action.
                    if (SkytelApplication.isNetworkAvailable(context)) {
                        // A user who is not logged in starts LoginActivity for a result with
                        // request code 8007 and the home-result extra set to 1, so the hosting
                        // activity receives the answer.
                        if (SkytelApplication.getUserSession().isLoggedIn()) {
                            if (SkytelApplication.getUserSession().getUserInfo() != null) {
                                if (SkytelApplication.getUserSession().getUserInfo().isSocialUser()) {
                                    Toast.makeText(SkytelApplication.getInstance(), "Та дугаараа баталгаажуулаагүй байна. Гараад дахин нэвтэрч баталгаажуулах кодоо оруулаарай.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class).putExtra(HomeFragment.TAG_HOME_RESULT, 1), 8007);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    } else {
                        // The language of the message follows SkytelApplication.isEn.
                        Toast.makeText(context, context.getResources().getString(SkytelApplication.isEn? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The page is inflated without being attached, then added to the container below; the root
        // view itself is the key that isViewFromObject compares.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_slide, container, false);
        imageView = rootView.findViewById(R.id.slide_image);

        // Offline pages ignore the slide content, but getCount still uses the list size, so an
        // empty list shows no pages.
        if (isOffline) {
            imageView.setImageResource(R.drawable.lotto_enter_real);
            imageView.setOnClickListener(offlineClickListener);
        } else {
            // A new ImageLoader is created for each page that is built.
            ImageLoader loader = new ImageLoader(context);
            // Set Image
            loader.DisplayImage(slideList.get(position).getImgUrl(), imageView);

            // OnClick listener
            imageView.setOnClickListener(clickListener);
        }

        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return slideList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
