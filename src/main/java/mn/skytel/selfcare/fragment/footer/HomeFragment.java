/*
 * Drives the home tab: a parallax scroll screen with a square banner pager, a news grid and a grid
 * of service tiles, where taps on the tiles lead to other activities. Which tiles show is decided
 * once in onCreateView, from which of two sessions is logged in (the main user session or the
 * second session type) and from the main user's prepaid flag and product code. onViewCreated
 * starts the slide and news loads, and the news callback, on success or error, hides the splash
 * video that onCreateView started. The usage flow runs as a chain of requests: getPackList, then
 * getMainProduct and getCurrentInvoice or getCallSummary, and it ends in the usage screen or in
 * payment. A null result at any step goes to tokenExpired. All the user-facing requests share the
 * single progressBar, which is shown before a request and hidden again in its callbacks.
 */
package mn.skytel.selfcare.fragment.footer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.Airolo.AiroloMainActivity;
import mn.skytel.selfcare.activity.BrandShift.BSList;
import mn.skytel.selfcare.activity.Lunar23.LunarMain;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.NewSmartHome;
import mn.skytel.selfcare.activity.Shukhlai.ShunklaiHome;
import mn.skytel.selfcare.activity.UpService;
import mn.skytel.selfcare.activity.onlineshop.CartsMoreActivity;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.activity.service.DataShareActivity;
import mn.skytel.selfcare.activity.service.ShakeNShareActivity;
import mn.skytel.selfcare.activity.usage.AdditionalServiceActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.activity.usage.UsageControlActivity;
import mn.skytel.selfcare.activity.usage.UsageControlRefActivity;
import mn.skytel.selfcare.activity.usagecontrol.PaymentInformationActivity;
import mn.skytel.selfcare.adapter.HomeAdapter;
import mn.skytel.selfcare.adapter.NewsAdapter;
import mn.skytel.selfcare.model.CallSummaryResult;
import mn.skytel.selfcare.model.KhamtdaaInfoList;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.News;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.model.ProductCategory;
import mn.skytel.selfcare.model.ProductsResult;
import mn.skytel.selfcare.model.SkymediaLogin;
import mn.skytel.selfcare.model.Slide;
import mn.skytel.selfcare.model.TPTP;
import mn.skytel.selfcare.model.UpInfoList;
import mn.skytel.selfcare.model.UsageRemain;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.skymedia.ChooseScreen;
import mn.skytel.selfcare.skymedia.ContentLibrary;
import mn.skytel.selfcare.skymedia.TP.GChangePackage;
import mn.skytel.selfcare.skymedia.TP.TPChangePackage;
import mn.skytel.selfcare.skymedia.UP.UpCheckNumber;
import mn.skytel.selfcare.skymedia.UsageControlActivitySkymedia;
import mn.skytel.selfcare.skymedia.UsageControlRefActivitySkymedia;
import mn.skytel.selfcare.util.Session;
import mn.skytel.selfcare.util.fingerprint.FingerprintLogin;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.Indicator;
import mn.skytel.selfcare.util.widget.InfiniteViewPager;
import mn.skytel.selfcare.util.widget.ParallaxScrollView;
import mn.skytel.selfcare.util.widget.SGridView;

/**
 * The fragment is its own banner page transformer and the one click listener for every tile.
 * onClick tells the tiles apart by view id, so a new tile needs both a setOnClickListener call and
 * a case there.
 */
public class HomeFragment extends Fragment implements ViewPager.PageTransformer, View.OnClickListener{

    private static final String TAG = "HomeFrag";
    /**
     * An extra key used in both directions: it is written as 0 or 1 into the ChooseScreen intent,
     * and read back as a long from the result data in onActivityResult, where it becomes the state
     * passed to getPackList.
     */
    public static String TAG_HOME_RESULT = "TAG_INTENT_RESULT";
    /**
     * The index of the selected banner page, written by pageChangeListener. It is static, so it
     * outlives this instance and other code can read it without a reference to the fragment.
     */
    public static int bannerPosition;
    /**
     * The app url of the selected slide. It is set to the first slide's url when slides arrive,
     * then updated on each page change. If the slide list comes back empty it keeps its previous
     * value, which starts as the empty string.
     */
    public static String bannerTag = "";
    // viewpager with indicator
    private InfiniteViewPager bannerViewpager;
    private FrameLayout vpContainer;
    private Indicator bannerIndicator;
    private HomeAdapter adapter;
    private Bundle bundle;
    /**
     * Square layout params with the screen width on both sides, built in onCreate and applied to
     * the slider container so the banner is exactly as tall as it is wide.
     */
    private LinearLayout.LayoutParams params;
    private ParallaxScrollView parallaxScrollView;
    private SGridView newsGridView;
    /**
     * An overlay with a video, shown from onCreateView until the news request answers either way.
     */
    private View splashScreenContainer;
    private VideoView splashVideoView;
    private NewsAdapter newsAdapter;

    /**
     * Each tile's visibility is set in onCreateView, and each tile is toggled together with one of
     * the plain views declared below.
     */
    private LinearLayout usageContainer;
    private LinearLayout smartHomeContainer;
    private LinearLayout paymentContainer;
    private LinearLayout chargeContainer;
    private LinearLayout contentContainer;
    private LinearLayout changePackage;
    private LinearLayout upChangePackage;
    private LinearLayout shunhlai_container;
    private LinearLayout brandShiftContainer;
    private LinearLayout summerPromoContainer;
    private LinearLayout changePackageToG;


    /**
     * The pairings follow the visibility code: view1 goes with summerPromoContainer, view2 with
     * shunhlai_container, view3 with smartHomeContainer, view4 with changePackage, view5 with
     * upChangePackage, view6 with contentContainer, view7 with paymentContainer, view8 with
     * usageContainer, view20 with brandShiftContainer and viewG with changePackageToG.
     */
    private View viewG;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view20;

    private Regular dataShareText;
    private Regular chargeText;
    private Regular callSmsText;
    private Regular dataText;
    private Regular vasText;
    private LinearLayout airaloContainer;

    /**
     * Read once in onCreate. It sizes both sides of the banner container through params.
     */
    private int screenWidth;
    private View background;
    /**
     * A shared loading indicator that starts hidden. getProducts, getMainProduct, getUpinfo,
     * getSeeContract, getSeePhone and getGPackage show it, and their callbacks hide it. Because
     * they share one view, the first callback to finish hides it even if another request is still
     * running.
     */
    private View progressBar;
    private User user;
    private SkymediaLogin userSkymedia;
    private List<Product> cartsList = new ArrayList<>();
    private List<ProductCategory> categoryList = new ArrayList<>();
    /**
     * Written from the getMainProduct result, together with dataUsageRemain.
     */
    private long monthlyFee = 0;
    private List<Slide> slidesList = new ArrayList<>();
    private List<Pack> packList = new ArrayList<>();
    /**
     * Written from the getCallSummary result. The free and charged values change only when the new
     * value is non-zero, so a zero from the server keeps the previous figure.
     */
    private double dataUsageCharged = 0;
    private long prepaidCallFree = 0, smsFree = 0;
    private double usedData = 0, usedVoice = 0, usedSMS = 0;
    private UsageRemain dataUsageRemain;
    private String token = "";
    /**
     * The current year and month as strings, taken once in onCreate and sent with every
     * getCallSummary request.
     */
    private String year, month;
    private Handler handler;
    private Runnable runnable;
    /**
     * Used for a 300 ms buzz next to most error toasts.
     */
    private Vibrator vibrator;
    private FingerprintLogin fingerprintLogin;

    /**
     * The smallest scale a banner page reaches in transformPage, reached at position 1. Pages
     * between 0 and 1 scale linearly from 1 down to this value.
     */
    private static final float MIN_SCALE = 0.75f;

    /**
     * Reads device and date values once per fragment instance: the vibrator service, the screen
     * width for the square banner params, and the current year and month. onCreate runs after the
     * fragment is attached, so getActivity() is available here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        bundle = savedInstanceState;
        screenWidth = SkytelApplication.getScreenWidth(getActivity());
        params = new LinearLayout.LayoutParams(screenWidth, screenWidth);

        year = String.valueOf(SkytelApplication.getCurrentYear());
        month = String.valueOf(SkytelApplication.getCurrentMonth());
        handler = new Handler();
    }

    /**
     * Inflates the layout, looks up and wires every view, then decides tile visibility from the
     * session state at this moment. Nothing else recomputes visibility, so a login that happens
     * later changes the tiles only when the view is inflated again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_ref, container, false);

        parallaxScrollView = (ParallaxScrollView) view.findViewById(R.id.home_scrollview);

        // A vmSize of 48 or less gets a parallax factor of 1.0, and anything larger gets 1.2. For
        // example, 48 gives 1.0 and 64 gives 1.2.
        int vmSize = SkytelApplication.vmSize(getActivity());
        if (vmSize <= 48) {
            parallaxScrollView.setParallaxFactor(1.0f);
        } else {
            parallaxScrollView.setParallaxFactor(1.2f);
        }
          vpContainer = (FrameLayout) view.findViewById(R.id.main_slide_container);
          bannerViewpager = (InfiniteViewPager) view.findViewById(R.id.main_viewpager);
          bannerIndicator = (Indicator) view.findViewById(R.id.main_indicator);
          progressBar = view.findViewById(R.id.home_progress);
          // The loader stays hidden until a tile tap or an activity result starts a request that
          // shows it.
          progressBar.setVisibility(View.GONE);

        splashScreenContainer = view.findViewById(R.id.home_splash);
        splashVideoView = (VideoView) view.findViewById(R.id.splash_video);
        // The splash starts here, before onViewCreated sends the news request, so the news
        // callback always finds it running and can hide it.
        showSplashScreen();


                // false keeps the normal drawing order. Each page's alpha, translation and scale
                // come from transformPage below.
                bannerViewpager.setPageTransformer(false, this);

        // Makes the container square: both width and height are the screen width measured in
        // onCreate.
        vpContainer.setLayoutParams(params);
        vpContainer.setFocusable(true);

        usageContainer = (LinearLayout) view.findViewById(R.id.home_usage_container);
        smartHomeContainer = (LinearLayout) view.findViewById(R.id.smart_home_container);
        paymentContainer = (LinearLayout) view.findViewById(R.id.payment_container);
        chargeContainer = (LinearLayout) view.findViewById(R.id.charge_container);
        contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        changePackage = (LinearLayout) view.findViewById(R.id.change_package);
        upChangePackage = (LinearLayout) view.findViewById(R.id.up_change_package);
        shunhlai_container = (LinearLayout) view.findViewById(R.id.shunhlai_container);
        brandShiftContainer = (LinearLayout) view.findViewById(R.id.brandShiftContainer);
        summerPromoContainer = (LinearLayout) view.findViewById(R.id.summer_promo_container);
        changePackageToG = (LinearLayout) view.findViewById(R.id.change_package_to_g);
        airaloContainer = (LinearLayout) view.findViewById(R.id.airalo_container);
        view2 =(View)view.findViewById(R.id.view2);
        view1 =(View)view.findViewById(R.id.view1);
        view3 =(View)view.findViewById(R.id.view3);
        view4 = (View)view.findViewById(R.id.view4);
        view5 = (View)view.findViewById(R.id.view5);
        view6 =(View)view.findViewById(R.id.view6);
        view7 =(View)view.findViewById(R.id.view7);
        view8 =(View)view.findViewById(R.id.view8);
        viewG =(View)view.findViewById(R.id.viewG);
        view20 = (View)view.findViewById(R.id.view20);
        dataText = (Regular) view.findViewById(R.id.home_data_text);
        callSmsText = (Regular) view.findViewById(R.id.call_sms_text);
        chargeText = (Regular) view.findViewById(R.id.charge_text);
        newsGridView = (SGridView) view.findViewById(R.id.grid_news);
        background = view.findViewById(R.id.grid_background);
        //set proper gridview size inside softScrollView
        newsGridView.setExpanded(true);
        /*
        *get the alpha value of background
        *
        */
        parallaxScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Background alpha = max(0.9, 1 − scrollY / screenHeight), so it fades only from 1
                // down to 0.9. For example, with a 2000 px screen, a scroll of 100 px gives 0.95,
                // and any scroll of 200 px or more stays at 0.9. The branch for API levels below
                // 11 is empty because setAlpha needs API 11.
                if (Build.VERSION.SDK_INT < 11) {
                } else {
                    background.setAlpha(Math.max(0.9f, 1f - (float) parallaxScrollView.getScrollY() / (float)(SkytelApplication.getScreenHeight(getActivity()))));
                }
            }
        });

        // All tiles share this fragment as their listener, and onClick picks the action by view
        // id.
        usageContainer.setOnClickListener(this);
        smartHomeContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        chargeContainer.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        changePackage.setOnClickListener(this);
        upChangePackage.setOnClickListener(this);
        shunhlai_container.setOnClickListener(this);
        brandShiftContainer.setOnClickListener(this);
        summerPromoContainer.setOnClickListener(this);
        airaloContainer.setOnClickListener(this);
        changePackageToG.setOnClickListener(this);
        // The smart home tile and its paired view are shown in every session state, including
        // logged out.
        smartHomeContainer.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);

        // There are three cases: main session, second session, or neither, in which case the
        // layout's own defaults stand. The main session is checked first, so if both report logged
        // in, the second-session branch is never reached.
        if (SkytelApplication.getUserSession().isLoggedIn()){
            brandShiftContainer.setVisibility(View.VISIBLE);
            view20.setVisibility(View.VISIBLE);
            summerPromoContainer.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            // This branch is for postpaid users whose product code contains WS: payment and
            // content are hidden. The null check comes before contains, so a postpaid user with no
            // product code falls through to the last branch instead of throwing.
            if (!SkytelApplication.getUserSession().getUserInfo().isPrepaid() && SkytelApplication.getUserSession().getUserInfo().getProductCode() != null && SkytelApplication.getUserSession().getUserInfo().getProductCode().contains("WS")){
                paymentContainer.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
            }
            else if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()){
                paymentContainer.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
                chargeContainer.setVisibility(View.VISIBLE);
                brandShiftContainer.setVisibility(View.GONE);
                view20.setVisibility(View.GONE);
            }
            else {
                usageContainer.setVisibility(View.VISIBLE);
                view8.setVisibility(View.VISIBLE);
                paymentContainer.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
                chargeContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
                upChangePackage.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                changePackage.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);

            }
        }

        else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
            summerPromoContainer.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            brandShiftContainer.setVisibility(View.GONE);
            view20.setVisibility(View.GONE);
            shunhlai_container.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            usageContainer.setVisibility(View.VISIBLE);
            view8.setVisibility(View.VISIBLE);
            paymentContainer.setVisibility(View.GONE);
            view7.setVisibility(View.GONE);
            chargeContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            view6.setVisibility(View.VISIBLE);
            changePackage.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            // Until this request answers, the G tile keeps the visibility it has in the layout.
            // Success shows it and error hides it.
            getGPackage();

            // contains is called on this value directly, so this branch depends on getService
            // returning a string.
            String getUserInfoService = SkytelApplication.getUserSessionSkymedia().getUserInfo().getService();

            // A service string containing any of the five listed substrings hides the UP change
            // tile. For example, a service containing IPTV hides it, and a service matching none
            // of them shows it.
            if (getUserInfoService.contains("Интернэт")||
                    getUserInfoService.contains("Дан")||
                    getUserInfoService.contains("IPTV")||
                    getUserInfoService.contains("Хамтдаа")||
                    getUserInfoService.contains("UP")) {
                upChangePackage.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
            }
            else{
                upChangePackage.setVisibility(View.VISIBLE);
                view5.setVisibility(View.VISIBLE);
            }
        }



        return view;
    }

    /**
     * Both loads start only once the view exists, because their callbacks write to the pager,
     * indicator, grid and splash views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // load news
        getHomeNews();
        // load slider images
        loadSliderContents();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resumes flows that were paused for login or ChooseScreen. Requests 8006, 8003 and 8004 are
     * launched from this class: by isDataSharable, the usage tile and the smart home tile.
     * Requests 8005 and 8001 are handled here but are not started anywhere in this class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After a successful login from the data-share path, the user goes straight to payment
        // information rather than back through isDataSharable.
        if (requestCode == 8006 && resultCode == getActivity().RESULT_OK) {
            startActivity(new Intent(getActivity(), PaymentInformationActivity.class));
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        // Loads card products, and that request's success opens the product list.
        if (requestCode == 8005 && resultCode == getActivity().RESULT_OK) {
            getProducts("card");
        }

        // Usage flow. The state comes back as a long under TAG_HOME_RESULT and is narrowed to int.
        // Unlike 8006 and 8001, only non-null data is required; resultCode is not checked. The
        // request uses the main session's token, prepaid flag and phone number.
        if (requestCode == 8003 && data != null) {

            getPackList(SkytelApplication.getUserSession().getUserInfo().getBackToken(), (int) data.getExtras().getLong(TAG_HOME_RESULT), SkytelApplication.getUserSession().getUserInfo().isPrepaid(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        }
        // The smart home return takes the same getPackList path as the usage return, not the
        // getUpinfo path the tile itself uses.
        if (requestCode == 8004 && data != null) {

            getPackList(SkytelApplication.getUserSession().getUserInfo().getBackToken(), (int) data.getExtras().getLong(TAG_HOME_RESULT), SkytelApplication.getUserSession().getUserInfo().isPrepaid(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        }


        // Social accounts are refused with a toast and a buzz. Everyone else goes to additional
        // services.
        if (requestCode == 8001 && resultCode == getActivity().RESULT_OK) {


            if (SkytelApplication.getUserSession().getUserInfo().isSocialUser()) {
                // You are not skytel user
                Toast.makeText(SkytelApplication.getInstance(), getResources().getString(SkytelApplication.isEn ? R.string.en_not_skytel_user : R.string.not_skytel_user), Toast.LENGTH_SHORT).show();
                vibrator.vibrate(300);
            } else {
                // Do service code pay
                startActivity(new Intent(getActivity(), AdditionalServiceActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        /*
        *scrolling view to top when coming back to Home fragment
        */
        if (parallaxScrollView != null) {
            // Waits for a layout pass so the scroll runs after the content has been measured,
            // which brings Home back to the top after returning from another screen. Only the
            // scroll moves: fullScroll would also move the focus, and with it the scroll again.
            parallaxScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so it fires once per resume. If it stayed,
                    // every later layout pass would jump the screen back to the top.
                    parallaxScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    parallaxScrollView.scrollTo(0, 0);
                }
            });
        }


        // mainMenu is null until the options menu has been built, hence the check. Home always
        // hides the basket action.
        if (MainActivity.mainMenu != null) {
            MainActivity.mainMenu.findItem(R.id.action_basket).setVisible(false);
        }

        // Marks Home as the selected footer tab and greys out the other three. These static views
        // are not null-checked, so MainActivity must have set them before this fragment resumes.
        MainActivity.startIcon.setImageResource(R.drawable.ic_home_selected);
        MainActivity.startTitle.setTextColor(getResources().getColor(R.color.orange));
        MainActivity.shopIcon.setImageResource(R.drawable.ic_shop_unselected);
        MainActivity.shopTitle.setTextColor(getResources().getColor(R.color.mid_gray));
        MainActivity.paymentIcon.setImageResource(R.drawable.ic_wallet_gray);
        MainActivity.paymentTitle.setTextColor(getResources().getColor(R.color.mid_gray));
        MainActivity.userIcon.setImageResource(R.drawable.ic_user_unselected);
        MainActivity.userTitle.setTextColor(getResources().getColor(R.color.mid_gray));
    }


    /**
     * position is a page's offset from the current page in page widths: 0 is centered, −1 is one
     * page to the left and 1 is one page to the right. Pages on the left slide normally. A page on
     * the right has its slide cancelled by translation, so it stays in place while it fades and
     * shrinks, which makes the next page appear to rise from underneath.
     */
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        // Every branch leaves views alone below API 11, because alpha, translation and scale
        // setters need API 11.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            if (Build.VERSION.SDK_INT < 11) {
            } else {
                view.setAlpha(0);
            }

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            if (Build.VERSION.SDK_INT < 11) {
            } else {
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            }

        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            // Counteract the default slide transition
            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));

            // Worked example at position 0.5: scale = 0.75 + 0.25 × 0.5 = 0.875, alpha = 0.5, and
            // translationX = −0.5 × pageWidth, which exactly offsets the half page the pager has
            // moved it.
            if (Build.VERSION.SDK_INT < 11) {
            } else {
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            if (Build.VERSION.SDK_INT < 11) {
            } else {
                view.setAlpha(0);
            }
        }
    }

    /**
     * Every case except payment checks the network first and, when it is offline, shows the
     * no-internet toast, mostly with a 300 ms buzz. The payment case leaves that check to
     * isDataSharable.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.smart_home_container:
                // Main-session users are refused if they are social accounts, or if their prepaid
                // product code contains WGOVT or their postpaid product code contains WS.
                // Otherwise getUpinfo runs with their phone number. Second-session users pass
                // their contract instead. With no session, ChooseScreen opens with extra 1 for
                // request 8004.
                if (SkytelApplication.isNetworkAvailable(getActivity())) {

                    Session userSession = SkytelApplication.getUserSession();

                    if (userSession.isLoggedIn()) {
                        if (userSession.getUserInfo().isSocialUser()) {
                            // You are not skytel user
                            Toast.makeText(SkytelApplication.getInstance(), getResources().getString(SkytelApplication.isEn ? R.string.en_not_skytel_user : R.string.not_skytel_user), Toast.LENGTH_SHORT).show();
                            vibrator.vibrate(300);
                        } else {

                            if (userSession.getUserInfo().isPrepaid() && SkytelApplication.getUserSession().getUserInfo().getProductCode() != null && SkytelApplication.getUserSession().getUserInfo().getProductCode().contains("WGOVT")) {
                                Toast.makeText(SkytelApplication.getInstance(), "UP үйлчилгээ боломжгүй байна.", Toast.LENGTH_SHORT).show();
                            } else if (!userSession.getUserInfo().isPrepaid() && SkytelApplication.getUserSession().getUserInfo().getProductCode() != null && SkytelApplication.getUserSession().getUserInfo().getProductCode().contains("WS")) {
                                Toast.makeText(SkytelApplication.getInstance(), "UP үйлчилгээ боломжгүй байна.", Toast.LENGTH_SHORT).show();
                            } else {
                                getUpinfo(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
                            }
                        }
                    } else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                        getUpinfo(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
                    } else {
                        startActivityForResult(new Intent(getActivity(), ChooseScreen.class).putExtra(TAG_HOME_RESULT, 1), 8004);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }

                break;

            case R.id.home_usage_container:
                // Tab state 1 is passed to whichever usage screen fits the session. With no
                // session, ChooseScreen gets extra 0 and request 8003, and onActivityResult later
                // restarts the usage load through getPackList.
                if (SkytelApplication.isNetworkAvailable(getActivity())) {

                    Session userSession = SkytelApplication.getUserSession();
                    if (userSession.isLoggedIn()) {
                        if (userSession.getUserInfo().isSocialUser()) {
                            // You are not skytel user
                            Toast.makeText(SkytelApplication.getInstance(), getResources().getString(SkytelApplication.isEn ? R.string.en_not_skytel_user : R.string.not_skytel_user), Toast.LENGTH_SHORT).show();
                            vibrator.vibrate(300);
                        } else {
                            int state = 1;
                            usageDetailIntent(state);
                        }
                    } else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                        //Show UsageControl Skymedia
                        int state = 1;
                        usageDetailIntentSkymedia(state);
                    } else {
                        startActivityForResult(new Intent(getActivity(), ChooseScreen.class).putExtra(TAG_HOME_RESULT, 0), 8003);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }

                break;

            case R.id.payment_container:
                // isDataSharable shows its own toast or navigation whenever it returns false, so
                // this case only handles success.
                if (isDataSharable()) {
                    // Show data share
                    startActivity(new Intent(getActivity(), DataShareActivity.class));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                break;

            case R.id.charge_container:
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), ShakeNShareActivity.class));
                } else {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }

                break;

            case R.id.content_container:
                // The second session is checked first here and opens the content library. With no
                // session, ChooseScreen opens without waiting for a result.
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    Session userSession = SkytelApplication.getUserSession();
                    if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                        startActivity(new Intent(getActivity(), ContentLibrary.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    else if (userSession.isLoggedIn()) {

                    }
                    else {
                        startActivity(new Intent(getActivity(), ChooseScreen.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }

                break;

            case R.id.change_package:
                // The three package tiles share one shape: the second session opens its own
                // screen, and any other state opens ChooseScreen. The fade transition is applied
                // in both cases.
                if (SkytelApplication.isNetworkAvailable(getActivity()))
                {
                    if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia())
                    {
                        startActivity(new Intent(getActivity(), TPChangePackage.class));
                    }

                    else
                    {
                        startActivity(new Intent(getActivity(), ChooseScreen.class));
                    }
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                else
                {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }
                break;

            case R.id.change_package_to_g:
                if (SkytelApplication.isNetworkAvailable(getActivity()))
                {
                    if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia())
                    {
                        startActivity(new Intent(getActivity(), GChangePackage.class));
                    }

                    else
                    {
                        startActivity(new Intent(getActivity(), ChooseScreen.class));
                    }
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                else
                {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }
                break;

            case R.id.up_change_package:
                if (SkytelApplication.isNetworkAvailable(getActivity()))
                {
                    if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia())
                    {
                        startActivity(new Intent(getActivity(), UpCheckNumber.class));
                    }

                    else
                    {
                        startActivity(new Intent(getActivity(), ChooseScreen.class));
                    }
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                else
                {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }
                break;

            case R.id.shunhlai_container:
                // For a second-session user, a tap hides this tile and its paired view stays as it
                // was. A logged-out user goes to LoginActivity without a result, so the tap is not
                // replayed after login.
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    Session userSession = SkytelApplication.getUserSession();
                    if (userSession.isLoggedIn()) {
                        startActivity(new Intent(getActivity(), ShunklaiHome.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                        shunhlai_container.setVisibility(View.GONE);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }
                break;

            case R.id.brandShiftContainer:
                // Needs the main session. Without it, only a short toast is shown.
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    Session userSession = SkytelApplication.getUserSession();
                    if (userSession.isLoggedIn()) {

                        startActivity(new Intent(getActivity(), BSList.class));
                    } else {
                        Toast.makeText(getContext(), "Та нэвтэрнэ үү.", Toast.LENGTH_SHORT).show();
                    }
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }
                break;

            // Opens with only the network check, whatever the session state.
            case R.id.summer_promo_container:
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), LunarMain.class));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }
                break;

            // Opens with only the network check, whatever the session state.
            case R.id.airalo_container:
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), AiroloMainActivity.class));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                }
                break;


        }
    }


    /**
     * Show slider images.
     */
    public void loadSliderContents() {
        // Fetches slides, stores them in the application, and builds a new HomeAdapter on each
        // call. slidesList must stay the same list the adapter shows, because onPageSelected
        // indexes it with the pager position.
        SkyRequest.getHomeSlider(new SkyRequest.SkyRequestEvent<List<Slide>>() {
            @Override
            public void onSuccess(List<Slide> result) {
                slidesList = result;

                // An empty list leaves bannerTag at whatever value it held before.
                if (slidesList.size() > 0) {
                    bannerTag = slidesList.get(0).getAppUrl();
                }



                SkytelApplication.setHomeSlides(result);
                System.out.println("Ann result size: " + result.size());
                adapter = new HomeAdapter(getActivity(), result, false, getFragmentManager());
                bannerViewpager.setAdapter(adapter);
                bannerIndicator.setViewPager(bannerViewpager);
                bannerViewpager.addOnPageChangeListener(pageChangeListener);
            }

            @Override
            public void onError(SkyRequestError errorData) {
                // Errors are logged and toasted. If the toast itself throws, that is only logged.
                Log.e(TAG, errorData.getErrorMessage() + "");
                try {
                    Toast.makeText(SkytelApplication.getInstance(), errorData.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }
            }
        }, getActivity());
    }

    /**
     * Get home news
     */
    private void getHomeNews() {
        // The splash is hidden on both success and error, so it goes away as soon as the request
        // answers, whatever the result.
        SkyRequest.getHomeNews(new SkyRequest.SkyRequestEvent<List<News>>() {
            @Override
            public void onSuccess(List<News> result) {
                Log.d(TAG, result.size() + "--news size");

                // hide splash screen
                hideSplashScreen();

                try {
                    // The cast requires the result to be an ArrayList. Any exception from the cast
                    // or the adapter is caught and logged, and the grid is left without an
                    // adapter.
                    newsAdapter = new NewsAdapter(getActivity(), (ArrayList<News>) result);
                    newsGridView.setAdapter(newsAdapter);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + "-error");
                }
            }

            @Override
            public void onError(SkyRequestError errorData) {
                hideSplashScreen();
            }
        }, getActivity());
    }

    /**
     * Loads products of the given type, with "1" as the last request argument, then opens
     * CartsMoreActivity with the category list.
     */
    private void getProducts(String productType) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getProducts(new SkyRequest.SkyRequestEvent<ProductsResult>() {
            @Override
            public void onSuccess(ProductsResult result) {
                progressBar.setVisibility(View.GONE);
                cartsList = result.getProductList();

                // categoryList becomes the whole category list if at least one entry has a
                // non-null parent id. Otherwise it keeps its previous value, which starts as an
                // empty list.
                for (int i = 0; i < result.getProductCategoryList().size(); i++) {
                    if (result.getProductCategoryList().get(i).getParentId() != null) {
                        categoryList = result.getProductCategoryList();
                    }
                }
                startActivity(new Intent(getActivity(), CartsMoreActivity.class)
                    .putExtra(CartsMoreActivity.TAG_CATEGORY, (ArrayList<ProductCategory>) categoryList));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError errorData) {
                progressBar.setVisibility(View.GONE);

                try {
                    Toast.makeText(SkytelApplication.getInstance(), errorData.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + ";;");
                }
            }
        }, getActivity(), productType, "1");
    }

    /**
     * The step of the usage chain for postpaid users. isPayment picks what follows: true goes to
     * getCurrentInvoice, and false goes to getCallSummary carrying state. A null result is treated
     * as an expired token.
     */
    private void getMainProduct(String token, final int state, final boolean isPayment) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        SkyRequest.getMainProduct(new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(MainProduct result) {
                if (result != null) {

                    // IS_WCDMA is written only while no value is stored under that key, so
                    // the first result stored stays in place.
                    if (!SkytelApplication.sharedPreferences.contains(SkytelApplication.TAG_IS_WCDMA)) {
                        SkytelApplication.spEditor.putBoolean(SkytelApplication.TAG_IS_WCDMA, result.isWcdma()).commit();
                    }

                    SkytelApplication.getCurrentMonth();
                    SkytelApplication.getCurrentYear();

                    monthlyFee = result.getMonthlyFee();
                    //Get data units remain
                    if (result.getUsageRemainList().size() > 0) {
                        for (int i = 0; i < result.getUsageRemainList().size(); i++) {
                            if (result.getUsageRemainList().get(i).getQuota().getType().equalsIgnoreCase("data")) {
                                dataUsageRemain = result.getUsageRemainList().get(i);
                            }
                        }
                    }

                    if (isPayment) {
                        getCurrentInvoice(token);
                    } else {
                        getCallSummary(token, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), state);
                    }
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorData) {
                // Only the error path hides the loader here. On success it stays visible until the
                // next request in the chain hides it.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();

            }
        }, getActivity(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), token);
    }


    /**
     * The amount decides the next step. A positive amount opens a bill order for that amount, zero
     * toasts already paid, a negative amount toasts payment not available, and null counts as an
     * expired token. For example, 15000 leads to createBillOrder("15000", month + "/" + day,
     * phone).
     */
    private void getCurrentInvoice(final String token) {
        SkyRequest.getCurrentInvoice(new SkyRequest.SkyRequestEvent<Long>() {
            @Override
            public void onSuccess(Long result) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                if (result != null) {
                    if (result > 0) {
                        createBillOrder("" + result, (SkytelApplication.getCurrentMonth() + "/" + SkytelApplication.getCurrentDay()),
                                SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
                    } else {
                        if (result == 0) {
                            Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_paid : R.string.payment_paid), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_not_available : R.string.payment_not_available), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorData) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                try {
                    // An error whose message is the text "null" is read as already paid. If
                    // getErrorMessage returns an actual null, equals throws, and the catch only
                    // logs it, so no toast appears.
                    if (errorData.getErrorMessage().equals("null")) {
                        Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_paid : R.string.payment_paid), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }
            }
        }, getActivity(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), token);
    }

    /**
     * On success, DirectPaymentActivity receives the order id, the bank list, the phone number,
     * the order total and a localized title. The bank list is cast to Serializable for the extra,
     * so the list object must actually be serializable.
     */
    private void createBillOrder(String total, String monthDay, final String phoneNumber) {
        SkyRequest.payBill(new SkyRequest.SkyRequestEvent<OrderCreate>() {
            @Override
            public void onSuccess(OrderCreate result) {

                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                if (result != null) {
                    startActivity(new Intent(getActivity(), DirectPaymentActivity.class)
                        .putExtra(DirectPaymentActivity.TAG_ORDER_ID, result.getOrder().getId())
                        .putExtra(DirectPaymentActivity.TAG_ORDER_BANKS, (Serializable) result.getBankList())
                        .putExtra(DirectPaymentActivity.TAG_CHARGE_NUMBER, phoneNumber)
                        .putExtra(DirectPaymentActivity.TAG_ORDER_VALUE, result.getOrder().getTotalAmount())
                        .putExtra(DirectPaymentActivity.TAG_TOOLBAR_TITLE, getResources().getString(SkytelApplication.isEn ? R.string.en_pay : R.string.pay)));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorData) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                Toast.makeText(getActivity(), errorData.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getActivity(), total, monthDay, phoneNumber);
    }

    /**
     * Opens the usage screen only when the network is available, with state as the tab type and a
     * flag marking the launch as coming from Home.
     */
    private void usageDetailIntent(int state) {
        if (SkytelApplication.isNetworkAvailable(getActivity())) {

            startActivity(new Intent(getActivity(), UsageControlActivity.class)
                    .putExtra(UsageControlRefActivity.TAG_TAB_TYPE, state)
                    .putExtra(UsageControlRefActivity.TAG_FROM_HOME, true));

        } else {
            Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same as usageDetailIntent, but for the second session's usage screen and its extra keys.
     */
    private void usageDetailIntentSkymedia(int state) {
        if (SkytelApplication.isNetworkAvailable(getActivity())) {

            startActivity(new Intent(getActivity(), UsageControlActivitySkymedia.class)
                    .putExtra(UsageControlRefActivitySkymedia.TAG_TAB_TYPE_SKYMEDIA, state)
                    .putExtra(UsageControlRefActivitySkymedia.TAG_FROM_HOME, true));
        } else {
            Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies total voice, data and SMS units into fields, derives the charged and free amounts,
     * then opens the usage screen with state. A null result is treated as an expired token.
     */
    private void getCallSummary(String token, String phoneNumber, final int state) {
        SkyRequest.getCallSummary(new SkyRequest.SkyRequestEvent<CallSummaryResult>() {
            @Override
            public void onSuccess(CallSummaryResult result) {
                if (result != null) {
                    usedVoice = result.getTotalUnits().getVoice();
                    usedData = result.getTotalUnits().getData();
                    usedSMS = result.getTotalUnits().getSms();
                    // dataUsageCharged = total data − free data, written only when non-zero. For
                    // example, a total of 5.0 and free of 3.5 gives 1.5, while equal values keep
                    // the previous figure. Free SMS and voice are truncated to long and are
                    // likewise kept when zero.
                    if (result.getTotalUnits().getData() - result.getFreeUnits().getData() != 0) {
                        dataUsageCharged = result.getTotalUnits().getData() - result.getFreeUnits().getData();
                    }

                    if (result.getFreeUnits().getSms() != 0) {
                        smsFree = (long) result.getFreeUnits().getSms();
                    }

                    if (result.getFreeUnits().getVoice() != 0) {
                        prepaidCallFree = (long) result.getFreeUnits().getVoice();
                    }

                    progressBar.setVisibility(View.GONE);
                    usageDetailIntent(state);
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorData) {
                progressBar.setVisibility(View.GONE);
                // The activity check skips the toast if the fragment detached while the request
                // was running.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Дансны мэдээлэл авахад алдаа гарлаа", Toast.LENGTH_SHORT).show();
                }
            }
        }, getActivity(), phoneNumber, token, year, month);
    }

    /**
     * The first step after ChooseScreen returns. For postpaid users the prepaid flag, which is
     * false on that branch, becomes getMainProduct's isPayment, so that path also ends in
     * getCallSummary. Prepaid users go straight to getCallSummary. Either way the usage screen
     * opens with state.
     */
    private void getPackList(final String token, final int state, final boolean isPrepaid, String phoneNumber) {
        SkyRequest.getPackList(new SkyRequest.SkyRequestEvent<List<Pack>>() {
            @Override
            public void onSuccess(List<Pack> result) {
                if (result != null) {
                    packList = result;
                    if (!isPrepaid) {
                        getMainProduct(token, state, isPrepaid);
                    } else {
                        getCallSummary(token, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), state);
                    }
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorData) {
                // Errors only hide the loader and log. The user sees no toast.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                Log.e(TAG, errorData.getMessage() + ":");
            }
        }, getActivity(), phoneNumber, token);
    }

    /**
     * The shared handler for null results in the request chains. It toasts, hides the loader,
     * clears the main session's user info and opens LoginActivity without a result, so the
     * interrupted flow does not resume after login.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(getActivity(), getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Check whether enough parameters fullfilled to use Data Share
     *
     * @return true/false
     */
    private boolean isDataSharable() {
        // Returns true only when every check passes: network available, main session logged in,
        // not a social account, the WCDMA flag set, a product code containing wrb or WRB (a mixed
        // case such as Wrb fails), and a non-null state other than E or B. Each failure shows its
        // own message, and the logged-out case also opens login for request 8006.
        Session userSession = SkytelApplication.getUserSession();
        User user = userSession.getUserInfo();

        if (SkytelApplication.isNetworkAvailable(getActivity())) {

            if (userSession.isLoggedIn()) {

                if (!user.isSocialUser()) {

                    // check this user if 3G user or not
                    if (user.isWcdma()) {

                        // only WRB package users
                        String productCode = user.getProductCode();
                        if (productCode != null && (productCode.contains("wrb") || productCode.contains("WRB"))) {
                            if (user.getState() != null) {
                                // The comparison ignores case, so e and b are refused as well.
                                if (user.getState().equalsIgnoreCase("E") || user.getState().equalsIgnoreCase("B")) {
                                    Toast.makeText(getActivity(), "Өө, тaны дугаар идэвхгүй байна :(", Toast.LENGTH_LONG).show();
                                } else {
                                    return true;
                                }
                            } else {
                                Toast.makeText(getActivity(), "Та гараад дахин нэвтэрнэ үү.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Зөвхөн МОНГОЛдоо багцын хэрэглэгч \nдата хуваалцах боломжтой.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Та 3G сүлжээнд нэгдээд дата хуваалцаарай.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Social accounts are sent to MainActivity with the home-usage extra.
                    // CLEAR_TOP removes any activities above an existing MainActivity instead of
                    // stacking a new one on top.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    Toast.makeText(getActivity(), "Дата хуваалцахын тулд утасны дугаараа баталгаажуулна уу.", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getActivity(), "Дата хуваалцахын тулд нэвтрэх шаардлагатай.", Toast.LENGTH_LONG).show();
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 8006);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }


        } else {
            Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
            vibrator.vibrate(300);
        }

        return false;
    }

    private void showSplashScreen() {
        // The null check covers a layout without the splash container. The video view is started
        // without a check of its own.
        if (splashScreenContainer != null) {
            splashScreenContainer.setVisibility(View.VISIBLE);
            splashVideoView.start();
        }
    }

    private void hideSplashScreen() {
        if (splashScreenContainer != null) {
            // Playback is stopped before the overlay is hidden, so the video does not keep running
            // behind a gone view.
            if (splashVideoView != null) {
                splashVideoView.stopPlayback();
            }
            splashScreenContainer.setVisibility(View.GONE);
        }
    }

    /**
     * ViewPager change listener
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the selected page and its slide's app url in the static fields. The position
            // indexes slidesList directly, so the adapter's page positions must match that list.
            bannerPosition = position;
            bannerTag = slidesList.get(bannerPosition).getAppUrl();
            Log.d(TAG, bannerPosition + "--" + bannerTag);
        }
    };


    /**
     * A non-null answer opens UpService, and a null answer only hides the loader. On error the
     * fallback depends on the session: main-session users go to getSeePhone with their phone
     * number, and second-session users go to getSeeContract with their contract. Both fallbacks
     * open NewSmartHome on success or toast on error.
     */
    private void getUpinfo(String number) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getUpInfo(new SkyRequest.SkyRequestEvent<UpInfoList>() {
            @Override
            public void onSuccess(UpInfoList result) {

                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    startActivity(new Intent(getActivity(), UpService.class));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, error.getMessage() + ":");
                if(SkytelApplication.getUserSession().isLoggedIn()) {
                    getSeePhone(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
                }
                else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
                    getSeeContract(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
                }
            }
        }, getActivity(), number);
    }

    private void getSeeContract(String contract) {
        progressBar.setVisibility(View.VISIBLE);
        // The returned list is not read. Any successful answer opens NewSmartHome.
        SkyRequest.getSeeContract(new SkyRequest.SkyRequestEvent<List<KhamtdaaInfoList>>() {
            @Override
            public void onSuccess(List<KhamtdaaInfoList> result) {

                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), NewSmartHome.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "UP үйлчилгээ боломжгүй байна", Toast.LENGTH_SHORT).show();

            }
        }, getContext(), contract);
    }

    private void getSeePhone(String phoneNo) {
        progressBar.setVisibility(View.VISIBLE);
        // The returned list is not read. Any successful answer opens NewSmartHome.
        SkyRequest.getSeePhone(new SkyRequest.SkyRequestEvent<List<KhamtdaaInfoList>>() {
            @Override
            public void onSuccess(List<KhamtdaaInfoList> result) {

                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), NewSmartHome.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "UP үйлчилгээ боломжгүй байна", Toast.LENGTH_SHORT).show();

            }
        }, getContext(), phoneNo);
    }


    /**
     * Only the outcome decides the G tile: success shows it together with viewG, and error hides
     * both. The returned TPTP object is not read.
     */
    private void getGPackage() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getGPackage(new SkyRequest.SkyRequestEvent<TPTP>() {
            @Override
            public void onSuccess(TPTP result) {
                progressBar.setVisibility(View.GONE);
                changePackageToG.setVisibility(View.VISIBLE);
                viewG.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                changePackageToG.setVisibility(View.GONE);
                viewG.setVisibility(View.GONE);

            }
        }, getContext());
    }
}
