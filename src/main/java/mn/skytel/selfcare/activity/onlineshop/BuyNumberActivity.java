/*
 * Shows the buy-number screen. It displays the phone number from the intent extras, a prepaid or
 * postpaid service choice, a universal or nano SIM choice, and price plans fetched from the server
 * and filtered by the number's service. onCreate binds the views, presets the service from the
 * extras and starts getNumberPrice, whose success callback calls buildPlansView to draw the plans.
 * Tapping a plan redraws the list with that plan selected, stores it in selectedNumberPrice and
 * reveals the buy button. Checked-state callbacks set the selection flags and simType that
 * clickListener checks before addBasket sends the order and opens the basket. The footer, toolbar
 * and back key leave the screen with a fade animation.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.model.NumberPrice;
import mn.skytel.selfcare.model.NumberPriceResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

/**
 * Online shop buy number page
 */
public class BuyNumberActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * For debug purposes only use
     */
    private final String TAG = "OrderNumberActivity";

    /**
     * Serializable Tag for intent extras
     */
    public static final String TAG_PRICE_TYPE = "number_price_type";
    /**
     * Key for the service name string. Its value is matched against each price's service type and
     * decides which service toggle setContentIds presets.
     */
    public static final String TAG_SERVICE_TYPE = "number_service";
    /**
     * Key for the phone number string, shown as the chosen number and sent unchanged with the
     * basket request.
     */
    public static final String TAG_NUMBER = "number";

    /**
     * Intent extras
     */
    private int priceType;
    /**
     * Defaults to empty so the equals calls in setContentIds and the price filter have a string to
     * compare when the activity starts without extras. An empty name presets neither service.
     */
    private String serviceName = "";
    private String phoneNo = "";
    /**
     * Set to "universal" or "nano" only by onCheckedChanged and sent as is by addBasket. It stays
     * empty until a SIM toggle is checked.
     */
    private String simType = "";
    /**
     * isServiceSelected and isSimSelected gate the SIM containers and the buy button in
     * clickListener. Once onCheckedChanged sets them to true, nothing in this class sets them back
     * to false.
     */
    private boolean isServiceSelected = false;
    private boolean isSimSelected = false;
    private boolean isPackSelected = false;
    /**
     * Measured heights of the pack, SIM and service containers, used as scroll targets. The
     * one-shot pre-draw listeners in onCreate fill them, so they hold 0 until the first pre-draw
     * pass.
     */
    private int packPosition;
    private int simPosition;
    private int servicePosition;

    /**
     * Page loader
     */
    private View progressBar;

    /**
     * Page components
     */
    private Toolbar toolbar;
    private Regular toolbarTitle;
    private Regular serviceTypeTitle;
    private Regular simTypeTitle;
    private Regular packTypeTitle;
    private FrameLayout btnBuyNumber;
    private Regular buyNumberText;

    /**
     * Chosen Number and price information payment
     */
    private Regular chosenNumberTitle;
    private Regular chosenNumberPriceTitle;
    private Regular chosenNumber;
    private Regular numberPrice;
    private Regular chosenNumberPrice;

    /**
     * Views for load failed setup
     */
    private ScrollView scrollView;
    private LinearLayout unitContainer;
    private LinearLayout lengthContainer;

    /**
     * Containers
     */
    private LinearLayout serviceTypeContainer;
    private LinearLayout simTypeContainer;
    private LinearLayout postPackContainer;

    /**
     * Views
     */
    private Regular lengthTitle;
    private Regular lengthValue;
    private Regular unitTitle;
    private Regular unitValue;

    /**
     * Load price data
     */
    private List<NumberPrice> numberPriceList = new ArrayList<>();
    /**
     * True after the prepaid toggle last fired its change callback, false after the postpaid
     * toggle did.
     */
    private boolean isPrepaid = false;

    /**
     * Options page operations
     */
    private View postDisabler;
    private View preDisabler;
    private FrameLayout postServiceContainer;
    private FrameLayout preServiceContainer;
    private FrameLayout universalSimContainer;
    private FrameLayout nanoSimContainer;

    /**
     * Options components
     */
    private Regular postTitle;
    private Regular preTitle;
    private ToggleButton postToggle;
    private ToggleButton preToggle;
    private ToggleButton universalToggle;
    private ToggleButton nanoToggle;
    private Regular universalSimTitle;
    private Regular nanoSimTitle;
    private Regular universalSimDescription;
    private Regular nanoSimDescription;

    /**
     * Plan containers
     */
    private LinearLayout planContainer;
    /**
     * A single params object shared by every inflated plan item: full width, wrap-content height
     * and weight 1, so items split any spare space of the container equally.
     */
    private LinearLayout.LayoutParams planContainerParam;

    /**
     * Plan item components
     */
    private ToggleButton btnPlanToggle;
    private LinearLayout callContainer;
    private LinearLayout smsContainer;
    private LinearLayout dataContainer;
    private Regular planName;
    private Regular planPriceUnit;
    private Regular planPriceUnitValue;
    private Regular callPrice;
    private Regular smsPrice;
    private Regular dataPrice;

    /**
     * Footer components
     */
    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;

    public ImageView startIcon;
    public ImageView shopIcon;
    public ImageView paymentIcon;
    public ImageView userIcon;

    public AutofitTextView startTitle;
    public AutofitTextView shopTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView userTitle;

    /**
     * Number price item
     */
    private View planItem;
    private boolean isPlanChanged = false;
    /**
     * planItem and holder are reassigned for each item built, so after buildPlansView they refer
     * only to the last item. The holder of each item lives on as that view's tag.
     */
    private NumberPlanViewHolder holder;
    /**
     * Starts as an empty object and is replaced by buildPlansView when a plan is selected. The buy
     * button that leads to addBasket stays hidden until then.
     */
    private NumberPrice selectedNumberPrice = new NumberPrice();

    /**
     * Holds the views of each price plan item and its position in the list
     */
    public static class NumberPlanViewHolder {
        /**
         * Views of one inflated plan item, looked up once in buildPlansView. The holder is stored
         * as the item's tag so planClickListener can recover them without searching the view
         * again.
         */
        LinearLayout adapterContainer;
        LinearLayout callContainer;
        LinearLayout smsContainer;
        LinearLayout dataContainer;

        ToggleButton btnPlanToggle;
        Regular planName;
        Regular planPriceUnit;
        Regular planPriceUnitValue;
        Regular callPrice;
        Regular smsPrice;
        Regular dataPrice;
        Regular numberPrice;

        /**
         * Index of the item in the list given to buildPlansView. This is numberPriceList whenever
         * the list is built by the price load or by a plan tap.
         */
        int position;
    }

    /**
     * Set-up runs in a fixed order. The extras are read before setContentIds compares serviceName,
     * and scrollView and the three containers are found before setContentIds scrolls. The price
     * request starts only after the buy button, progress view and plan container exist, since its
     * callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ---------------------------------------------------------------------------------------------------------------------------------------------
        // Set up screen content
        // ------------------------------------------------------------------------------------------------------------------------------------------------
        SkytelApplication.getScreenWidth(this);

        // ------------------------------------------------------------------------------------------------------------------------------------------------
        // Get screen resolution scale
        // ------------------------------------------------------------------------------------------------------------------------------------------------
        this.getResources().getDimension(R.dimen.main);
        // Built once here and shared by all plan items added in buildPlansView.
        planContainerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        planContainerParam.weight = 1.0f;

        // ---------------------------------------------------------------------------------------------------------------------------------------------
        // Take intent information
        // ------------------------------------------------------------------------------------------------------------------------------------------------
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is absent. priceType is passed on to both the
            // price request and the basket request.
            priceType = getIntent().getExtras().getInt(TAG_PRICE_TYPE);
            serviceName = getIntent().getExtras().getString(TAG_SERVICE_TYPE);
            phoneNo = getIntent().getExtras().getString(TAG_NUMBER);
        }

        setContentView(R.layout.activity_buy_number);
        Log.d(TAG, "price tp : " + priceType);

        // ------------------------------------------------------------------------------------------
        // Set up action bar
        // ------------------------------------------------------------------------------------------
        toolbar = (Toolbar) findViewById(R.id.buy_number_toolbar);
        // The toolbar becomes the action bar, so the home-as-up arrow and the menu from
        // onCreateOptionsMenu appear on it. onOptionsItemSelected handles both.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbarTitle = (Regular) findViewById(R.id.buy_number_title);
        progressBar = findViewById(R.id.buy_number_progress);
        scrollView = (ScrollView) findViewById(R.id.number_scrollview);

        // ---------------------------------------------------------------------------------------------------------------------------------------------
        // Setup number selection
        // ------------------------------------------------------------------------------------------------------------------------------------------------
        chosenNumberTitle = (Regular) findViewById(R.id.num_title);
        chosenNumberPriceTitle = (Regular) findViewById(R.id.num_price_title);
        chosenNumber = (Regular) findViewById(R.id.chosen_number);
        // The number text comes straight from the extra and is not reformatted.
        chosenNumber.setText(phoneNo);
        chosenNumberPrice = (Regular) findViewById(R.id.chosen_number_price);
        unitContainer = (LinearLayout) findViewById(R.id.unit_container);
        lengthContainer = (LinearLayout) findViewById(R.id.length_container);
        lengthTitle = (Regular) findViewById(R.id.length_title);
        lengthValue = (Regular) findViewById(R.id.length_value);
        unitTitle = (Regular) findViewById(R.id.unit_title);
        unitValue = (Regular) findViewById(R.id.unit_value);

        // --------------------------------------------------------------------------------------------------------------------------------------------------
        // Setup service type description
        // --------------------------------------------------------------------------------------------------------------------------------------------------
        serviceTypeContainer = (LinearLayout) findViewById(R.id.service_type_selection_container);
        simTypeContainer = (LinearLayout) findViewById(R.id.sim_type_selection_container);
        postPackContainer = (LinearLayout) findViewById(R.id.post_pack_type_selection_container);

        // Each of the three pre-draw listeners removes itself on its first call. The height is
        // therefore read once, after measurement but before the first draw, and later layout
        // changes are not picked up. Returning true lets that draw go ahead.
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                serviceTypeContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                servicePosition = serviceTypeContainer.getMeasuredHeight();
                return true;
            }
        };
        serviceTypeContainer.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);

        ViewTreeObserver.OnPreDrawListener simPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                simTypeContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                simPosition = simTypeContainer.getMeasuredHeight();
                return true;
            }
        };
        simTypeContainer.getViewTreeObserver().addOnPreDrawListener(simPreDrawListener);

        ViewTreeObserver.OnPreDrawListener packPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                postPackContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                packPosition = postPackContainer.getMeasuredHeight();
                return true;
            }
        };
        postPackContainer.getViewTreeObserver().addOnPreDrawListener(packPreDrawListener);

        Log.d(TAG, serviceName + "--serviceName");
        Log.d(TAG, packPosition + "-pack");
        Log.d(TAG, simPosition + "-sim");
        Log.d(TAG, servicePosition + "-service");
        Log.d(TAG, priceType + "-priceType");

        serviceTypeTitle = (Regular) findViewById(R.id.service_type_title);
        simTypeTitle = (Regular) findViewById(R.id.sim_type_title);
        packTypeTitle = (Regular) findViewById(R.id.pack_type_title);

        // --------------------------------------------------------------------------------------------------------------------------------------------------
        // Setup service type buttons
        // --------------------------------------------------------------------------------------------------------------------------------------------------
        setContentIds();
        // The footer views must be found before the language block and the active-section lines
        // below, which set their text and colours.
        setFooterIds();

        /**
         * Buy number button
         */
        btnBuyNumber = (FrameLayout) findViewById(R.id.btn_buy_number);
        // The label is chosen by the global isEn flag, as are all texts on this screen.
        buyNumberText = (Regular) findViewById(R.id.buy_number_text);
        buyNumberText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_buy : R.string.buy));
        // Hidden until a plan is tapped, and planClickListener is the only place that shows it. By
        // the time a buy click reaches addBasket, buildPlansView has stored the tapped plan in
        // selectedNumberPrice.
        btnBuyNumber.setVisibility(View.GONE);

        /**
         * Get price data
         */
        getNumberPrice(priceType);

        /*
         * Set language ui
         */
        if (SkytelApplication.isEn) {
            // Only English replaces texts here. Otherwise the layout's own strings stay.
            toolbarTitle.setText(getResources().getString(R.string.en_buy_new_number));
            chosenNumberPriceTitle.setText(getResources().getString(R.string.en_num_price));
            chosenNumberTitle.setText(getResources().getString(R.string.en_num));
            serviceTypeTitle.setText(getResources().getString(R.string.en_service_type_title));
            simTypeTitle.setText(getResources().getString(R.string.en_sim_type_title));
            packTypeTitle.setText(getResources().getString(R.string.en_pack_type_title));

            // Set footer title
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        /*
         * Set up active section
         */
        shopIcon.setImageResource(R.drawable.ic_shop_selected);
        shopTitle.setTextColor(getResources().getColor(R.color.orange));

        /* ---------------------------------------------------------------
         * Handle button click
         * ---------------------------------------------------------------
         * */
        btnBuyNumber.setOnClickListener(clickListener);

        // Footer
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    /*
     *--------------------------------------------
     * Set footer components view ID
     * -------------------------------------------
     * */
    private void setFooterIds() {
        startContainer = (FrameLayout) findViewById(R.id.footer_start_container);
        onlineBranchesContainer = (FrameLayout) findViewById(R.id.footer_online_branch_container);
        paymentContainer = (FrameLayout) findViewById(R.id.footer_payment_container);
        userContainer = (FrameLayout) findViewById(R.id.footer_user_container);

        startIcon = (ImageView) findViewById(R.id.home_icon_start);
        shopIcon = (ImageView) findViewById(R.id.home_icon_shop);
        paymentIcon = (ImageView) findViewById(R.id.home_icon_payment);
        userIcon = (ImageView) findViewById(R.id.home_icon_user);

        startTitle = (AutofitTextView) findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
        paymentTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView) findViewById(R.id.home_title_user);
    }

    /**
     * Binds the service and SIM option views, sets English texts, attaches listeners and presets
     * the service from serviceName. It needs serviceName and scrollView to be set first, so
     * onCreate calls it after reading the extras and finding the scroll view.
     */
    private void setContentIds() {
        postDisabler = (View) findViewById(R.id.post_disabler);
        preDisabler = (View) findViewById(R.id.pre_disabler);
        postServiceContainer = (FrameLayout) findViewById(R.id.post_number_container);
        preServiceContainer = (FrameLayout) findViewById(R.id.pre_number_container);
        postTitle = (Regular) findViewById(R.id.post_number_title);
        preTitle = (Regular) findViewById(R.id.pre_number_title);
        postToggle = (ToggleButton) findViewById(R.id.post_toggle);
        preToggle = (ToggleButton) findViewById(R.id.pre_toggle);

        universalSimContainer = (FrameLayout) findViewById(R.id.universal_sim_container);
        nanoSimContainer = (FrameLayout) findViewById(R.id.nano_sim_container);
        universalToggle = (ToggleButton) findViewById(R.id.universal_sim_toggle);
        nanoToggle = (ToggleButton) findViewById(R.id.nano_sim_toggle);
        universalSimTitle = (Regular) findViewById(R.id.universal_sim_title);
        nanoSimTitle = (Regular) findViewById(R.id.nano_sim_title);
        universalSimDescription = (Regular) findViewById(R.id.universal_sim_description);
        nanoSimDescription = (Regular) findViewById(R.id.nano_sim_description);
        planContainer = (LinearLayout) findViewById(R.id.number_plan_container);

        /*
         * Set language specific component
         */
        if (SkytelApplication.isEn) {
            postTitle.setText(getResources().getString(R.string.en_post));
            preTitle.setText(getResources().getString(R.string.en_pre));
            universalSimTitle.setText(getResources().getString(R.string.en_universal_sim));
            nanoSimTitle.setText(getResources().getString(R.string.en_nano_sim));
            universalSimDescription.setText(getResources().getString(R.string.en_universal_sim_description));
            nanoSimDescription.setText(getResources().getString(R.string.en_nano_sim_description));
        }

        // ------------------------------------------------------------------------------------------------------
        /*
         * Setup Listeners
         */
        postServiceContainer.setOnClickListener(clickListener);
        preServiceContainer.setOnClickListener(clickListener);
        universalSimContainer.setOnClickListener(clickListener);
        nanoSimContainer.setOnClickListener(clickListener);
        // Listeners are attached before the preset setChecked calls below. Any checked-state
        // change those calls make therefore runs onCheckedChanged and sets isServiceSelected and
        // isPrepaid.
        postToggle.setOnCheckedChangeListener(this);
        preToggle.setOnCheckedChangeListener(this);
        universalToggle.setOnCheckedChangeListener(this);
        nanoToggle.setOnCheckedChangeListener(this);

        /*
         * Default setup, if user choose any service from the number selection,
         * it will make this service selected by default for user convenience
         */
        if (serviceName.equals("prepaid")) {
            // A prepaid number is locked to prepaid. The prepaid toggle is checked and the
            // postpaid side is greyed and covered by its disabler. Both containers are made
            // unclickable, so the service cases of clickListener no longer run for them.
            postToggle.setChecked(false);
            preToggle.setChecked(true);
            postTitle.setTextColor(getResources().getColor(R.color.lg_gray));
            preTitle.setTextColor(getResources().getColor(android.R.color.white));
            postServiceContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_border));
            preServiceContainer.setBackgroundDrawable(getResources().getDrawable(R.color.blue));
            preDisabler.setVisibility(View.GONE);
            postDisabler.setVisibility(View.VISIBLE);
            postServiceContainer.setClickable(false);
            preServiceContainer.setClickable(false);
            scrollView.smoothScrollTo(0, servicePosition);
        } else if (serviceName.equals("postpaid")) {
            // Same as the prepaid case with the two sides swapped: postpaid is checked and
            // highlighted, and the prepaid side is greyed and covered.
            postToggle.setChecked(true);
            preToggle.setChecked(false);
            postTitle.setTextColor(getResources().getColor(android.R.color.white));
            preTitle.setTextColor(getResources().getColor(R.color.lg_gray));
            postServiceContainer.setBackgroundDrawable(getResources().getDrawable(R.color.blue));
            preServiceContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_border));
            preDisabler.setVisibility(View.VISIBLE);
            postDisabler.setVisibility(View.GONE);
            postServiceContainer.setClickable(false);
            preServiceContainer.setClickable(false);
            scrollView.smoothScrollTo(0, servicePosition);
        } else {
            // Any other service name leaves both containers clickable and both disablers hidden,
            // and presets no toggle. The user must tap a service before the SIM containers
            // respond.
            postServiceContainer.setClickable(true);
            preServiceContainer.setClickable(true);
            preDisabler.setVisibility(View.GONE);
            postDisabler.setVisibility(View.GONE);
        }
    }

    /*
     *------------------------------------------
     * Setup menu items
     * -----------------------------------------
     * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Forces the basket item visible, whatever its default is in the menu resource.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.action_basket);
        item.setVisible(true);
        return true;
    }

    /**
     * Handle action bar item clicks here. The action bar will
     * automatically handle clicks on the Home/Up button, so long
     * as you specify a parent activity in AndroidManifest.xml.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Home finishes this screen directly, with the same fade used by the other exits.
        if (id == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (id == R.id.action_basket) {

            // Go to basket page
            if (SkytelApplication.getUserSession().isLoggedIn()) {

                // Reached only with a logged-in session. This screen is not finished, so it stays
                // under the basket.
                Intent intent = new Intent(BuyNumberActivity.this, BasketActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_logged_user : R.string.no_logged_user), Toast.LENGTH_SHORT).show();
            }
        }
        // Both handled items also fall through to the super call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the fade transition used by the other exits.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // Each footer tap starts MainActivity with an extra naming the tab to open. The default
        // case sends no extra.
        Intent intent = new Intent(this, MainActivity.class);
        switch (view.getId()) {
            case R.id.footer_start_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;

            case R.id.footer_online_branch_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;

            case R.id.footer_payment_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;

            case R.id.footer_user_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;

            default:
                break;
        }
        // CLEAR_TOP closes the activities above an existing MainActivity in the task, this one
        // included, before the intent is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * ----------------------------------------------------------------
     * Controll all content view click listener
     * ----------------------------------------------------------------
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Handles the service containers, the SIM containers and the buy button. The SIM and buy
        // cases require a chosen service, and the buy case also requires a SIM.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.post_number_container:
                    // Changing the toggles here runs onCheckedChanged, which is where the
                    // selection flags are set. This case only updates the look and scrolls down by
                    // the service container's measured height.
                    postToggle.setChecked(true);
                    preToggle.setChecked(false);
                    postTitle.setTextColor(getResources().getColor(android.R.color.white));
                    preTitle.setTextColor(getResources().getColor(R.color.lg_gray));
                    postServiceContainer.setBackgroundDrawable(getResources().getDrawable(R.color.blue));
                    preServiceContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_border));
                    scrollView.smoothScrollTo(0, servicePosition);
                    break;

                case R.id.pre_number_container:
                    postToggle.setChecked(false);
                    preToggle.setChecked(true);
                    postTitle.setTextColor(getResources().getColor(R.color.lg_gray));
                    preTitle.setTextColor(getResources().getColor(android.R.color.white));
                    postServiceContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_border));
                    preServiceContainer.setBackgroundDrawable(getResources().getDrawable(R.color.blue));
                    scrollView.smoothScrollTo(0, servicePosition);
                    break;

                case R.id.universal_sim_container:
                    // Without a chosen service, a SIM tap changes no state. It scrolls back to the
                    // top and shows a long toast.
                    if (isServiceSelected) {
                        universalToggle.setChecked(true);
                        nanoToggle.setChecked(false);
                        universalSimTitle.setTextColor(getResources().getColor(android.R.color.white));
                        nanoSimTitle.setTextColor(getResources().getColor(R.color.lg_gray));
                        universalSimDescription.setTextColor(getResources().getColor(android.R.color.white));
                        nanoSimDescription.setTextColor(getResources().getColor(R.color.lg_gray));
                        universalSimContainer.setBackgroundDrawable(getResources().getDrawable(R.color.blue));
                        nanoSimContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_border));
                        // The scroll target is the SIM container's measured height, not the
                        // service container's.
                        scrollView.smoothScrollTo(0, simPosition);
                    } else {
                        scrollView.smoothScrollTo(0, 0);
                        Toast.makeText(getApplicationContext(), SkytelApplication.isEn ? getResources().getString(R.string.en_select_service_message) : getResources().getString(R.string.select_service_message), Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.nano_sim_container:
                    if (isServiceSelected) {
                        universalToggle.setChecked(false);
                        nanoToggle.setChecked(true);
                        universalSimTitle.setTextColor(getResources().getColor(R.color.lg_gray));
                        nanoSimTitle.setTextColor(getResources().getColor(android.R.color.white));
                        universalSimDescription.setTextColor(getResources().getColor(R.color.lg_gray));
                        nanoSimDescription.setTextColor(getResources().getColor(android.R.color.white));
                        nanoSimContainer.setBackgroundDrawable(getResources().getDrawable(R.color.blue));
                        universalSimContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_border));
                        scrollView.smoothScrollTo(0, simPosition);
                    } else {
                        scrollView.smoothScrollTo(0, 0);
                        Toast.makeText(getApplicationContext(), SkytelApplication.isEn ? getResources().getString(R.string.en_select_service_message) : getResources().getString(R.string.select_service_message), Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.btn_buy_number:
                    // The service is checked first, then the SIM, and the first failing check
                    // decides the message. Example: with a service chosen but no SIM, the SIM
                    // message appears and the view does not scroll.
                    if (isServiceSelected) {
                        if (isSimSelected) {
                            // Sends the plan stored by the last plan tap. The button is visible
                            // only after such a tap.
                            addBasket(selectedNumberPrice);
                        } else {
                            Toast.makeText(getApplicationContext(), SkytelApplication.isEn ? getResources().getString(R.string.en_select_sim_card_message) : getResources().getString(R.string.select_sim_card_message), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        scrollView.smoothScrollTo(0, 0);
                        Toast.makeText(getApplicationContext(), SkytelApplication.isEn ? getResources().getString(R.string.en_select_service_message) : getResources().getString(R.string.select_service_message), Toast.LENGTH_LONG).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /*
     * Check toggle click listeners
     * -----------------------
     * */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The checked state b is read only for the SIM toggles, so unchecking a service toggle
        // runs the same case as checking it. When two service toggles change in a row, the one
        // changed last decides isPrepaid.
        switch (compoundButton.getId()) {
            case R.id.post_toggle:
                isServiceSelected = true;
                isPrepaid = false;
                break;

            case R.id.pre_toggle:
                isServiceSelected = true;
                isPrepaid = true;
                break;

            case R.id.universal_sim_toggle:
                if (b) {
                    // Unchecking a SIM toggle leaves simType and isSimSelected as they were, so
                    // the last checked SIM type stays in effect.
                    simType = "universal";
                    isSimSelected = true;
                }
                break;

            case R.id.nano_sim_toggle:
                if (b) {
                    simType = "nano";
                    isSimSelected = true;
                }
                break;

            case R.id.pack_toggle:
                // Fired by the plan items' toggles, whose listener is set in buildPlansView. The
                // flag is set on any change, checked or not.
                isPackSelected = true;
                break;

            default:
                break;
        }
    }

    /*
     *-------------------------------------------------------------
     * Plan change listener
     * ------------------------------------------------------------
     * */
    PlanChangeListener changeListener;

    /*
     *----------------------------------------
     * Notifies about plan changes
     * ---------------------------------------
     * */
    public interface PlanChangeListener {
        void isChanged(boolean isChanged);
    }

    /*
     *-----------------------------------
     * Get up to date order number price
     * ---------------------------------
     * */
    private void getNumberPrice(int priceType) {
        // The progress view is shown before the request and hidden again in both callbacks.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getNumberPrice(new SkyRequest.SkyRequestEvent<NumberPriceResult>() {
            @Override
            public void onSuccess(NumberPriceResult numberPriceResult) {
                progressBar.setVisibility(View.GONE);

                // Only the prices of the chosen number's service are offered.
                numberPriceList.clear();
                // Example: with serviceName "prepaid" and server types prepaid, postpaid and
                // prepaid, the list keeps the first and third entries in their order. Clearing
                // first keeps a repeated load from appending duplicates.
                for (int i = 0; i < numberPriceResult.getNumberPriceList().size(); i++) {
                    if (serviceName.equals(numberPriceResult.getNumberPriceList().get(i).getServiceType()))
                        numberPriceList.add(numberPriceResult.getNumberPriceList().get(i));
                }
                // -1 matches no position, so all items are drawn unselected and
                // selectedNumberPrice is left as it was.
                buildPlansView(numberPriceList, -1);
            }

            @Override
            public void onError(SkyRequestError error) {
                // A failed load closes the screen instead of leaving an empty plan list, then
                // shows an error toast in the current language.
                progressBar.setVisibility(View.GONE);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                Toast.makeText(BuyNumberActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_number_price_error : R.string.number_price_error), Toast.LENGTH_LONG).show();
            }
        }, this, priceType);
    }

    /**
     * ----------------------------
     * Add item to basket
     * ----------------------------
     *
     * @param numberPrice
     */
    private void addBasket(NumberPrice numberPrice) {
        // The buy button stops taking clicks until a callback restores it, so repeated taps do not
        // send more basket requests while one is pending.
        progressBar.setVisibility(View.VISIBLE);
        btnBuyNumber.setClickable(false);

        // The request gets the selected plan, its price cast to int, serviceName, the constant 1,
        // null, the phone number, the SIM type, the back token from the user session and
        // priceType.
        SkyRequest.addBasket(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String s) {

                progressBar.setVisibility(View.GONE);
                btnBuyNumber.setClickable(true);
                // Drop order to basket
                Intent intent = new Intent(BuyNumberActivity.this, BasketActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // This screen finishes after opening the basket, so going back from the basket
                // skips it.
                finish();
            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure the user stays on this screen with all choices intact and can tap buy
                // again.
                progressBar.setVisibility(View.GONE);
                btnBuyNumber.setClickable(true);
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, this, numberPrice, (int) numberPrice.getPrice(), serviceName, 1, null, phoneNo, simType,
                SkytelApplication.getUserSession().getUserInfo().getBackToken(), priceType);
    }

    /**
     * ------------------------------------------
     * Build dynamic plans view
     * ------------------------------------------
     *
     * @param priceList
     */
    private void buildPlansView(List<NumberPrice> priceList, int selectedPosition) {
        // Each call rebuilds the list from scratch: old items are removed and new ones inflated.
        // Selection is shown only through the selectedPosition argument, not through the state of
        // the previous views.
        planContainer.removeAllViews();

        // --------------------------------------------------
        // Create price plan dynamically
        // --------------------------------------------------
        for (int i = 0; i < priceList.size(); i++) {

            // Inflated with a null parent, so the params set on the next line are the ones the
            // container uses.
            planItem = getLayoutInflater().inflate(R.layout.adapter_number_information, null);
            planItem.setLayoutParams(planContainerParam);
            holder = new NumberPlanViewHolder();

            holder.adapterContainer = (LinearLayout) planItem.findViewById(R.id.adapter_pack_container);
            holder.btnPlanToggle = (ToggleButton) planItem.findViewById(R.id.pack_toggle);
            holder.planName = (Regular) planItem.findViewById(R.id.pack_title);
            holder.planPriceUnit = (Regular) planItem.findViewById(R.id.price_plan_unit_title);
            holder.planPriceUnitValue = (Regular) planItem.findViewById(R.id.price_plan_unit_value);
            holder.callContainer = (LinearLayout) planItem.findViewById(R.id.call_price_container);
            holder.smsContainer = (LinearLayout) planItem.findViewById(R.id.message_price_container);
            holder.dataContainer = (LinearLayout) planItem.findViewById(R.id.data_price_container);
            holder.callPrice = (Regular) planItem.findViewById(R.id.call_price_text);
            holder.smsPrice = (Regular) planItem.findViewById(R.id.message_price_text);
            holder.dataPrice = (Regular) planItem.findViewById(R.id.data_price_text);
            holder.numberPrice = (Regular) planItem.findViewById(R.id.number_price);

            // The position ties the view back to its index in priceList for planClickListener.
            holder.position = i;
            planItem.setTag(holder);

            // Example: with three plans and selectedPosition 1, item 1 gets a blue background,
            // white texts and a checked toggle. Items 0 and 2 are white with grey texts, and
            // selectedNumberPrice becomes priceList.get(1).
            if (holder.position == selectedPosition) {
                // Selected
                holder.adapterContainer.setBackgroundColor(getResources().getColor(R.color.blue));
                holder.btnPlanToggle.setChecked(true);
                holder.planName.setTextColor(getResources().getColor(android.R.color.white));
                holder.planPriceUnit.setTextColor(getResources().getColor(android.R.color.white));
                holder.planPriceUnitValue.setTextColor(getResources().getColor(android.R.color.white));
                holder.callPrice.setTextColor(getResources().getColor(android.R.color.white));
                holder.smsPrice.setTextColor(getResources().getColor(android.R.color.white));
                holder.dataPrice.setTextColor(getResources().getColor(android.R.color.white));
                holder.numberPrice.setTextColor(getResources().getColor(android.R.color.white));
                selectedNumberPrice = priceList.get(selectedPosition);
            } else {
                // UnSelected
                holder.adapterContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                holder.btnPlanToggle.setChecked(false);
                holder.planName.setTextColor(getResources().getColor(R.color.lg_gray));
                holder.planPriceUnit.setTextColor(getResources().getColor(R.color.lg_gray));
                holder.planPriceUnitValue.setTextColor(getResources().getColor(R.color.lg_gray));
                holder.callPrice.setTextColor(getResources().getColor(R.color.lg_gray));
                holder.smsPrice.setTextColor(getResources().getColor(R.color.lg_gray));
                holder.dataPrice.setTextColor(getResources().getColor(R.color.lg_gray));
                holder.numberPrice.setTextColor(getResources().getColor(R.color.dk_gray));
            }

            // The plan name follows the isEn flag, the same as the other labels.
            holder.planName.setText(SkytelApplication.isEn ? priceList.get(i).getNameEn() : priceList.get(i).getNameMn());

            // Prepaid plans show their unit amount with the unit label. Any other service type
            // shows the price plan with the pack label.
            if (priceList.get(i).getServiceType().equals("prepaid")) {

                holder.planPriceUnit.setText("" + priceList.get(i).getUnit());
                holder.planPriceUnitValue.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_unit : R.string.unit));
            } else {
                holder.planPriceUnit.setText("" + priceList.get(i).getPricePlan());
                holder.planPriceUnitValue.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_pack : R.string.pack));
            }

            // Call, SMS and data prices are shown raw with the currency string appended. Only the
            // number price goes through priceTabFormatter.
            holder.callPrice.setText(priceList.get(i).getPriceCall() + getResources().getString(R.string.tugrug));
            holder.smsPrice.setText(priceList.get(i).getPriceSms() + getResources().getString(R.string.tugrug));
            holder.dataPrice.setText(priceList.get(i).getPriceData() + getResources().getString(R.string.tugrug));
            // planClickListener later parses this text back to a number, so the formatter's output
            // shape matters there.
            holder.numberPrice.setText(SkytelApplication.priceTabFormatter(priceList.get(i).getPrice(), this));
            // The listener is attached after setChecked above, so the checked state set while
            // building does not reach onCheckedChanged. Only later changes to a plan toggle set
            // isPackSelected.
            holder.btnPlanToggle.setOnCheckedChangeListener(this);

            // One listener object serves every item and tells them apart through the tag set
            // above.
            planItem.setOnClickListener(planClickListener);

            // Add plan to container
            planContainer.addView(planItem);
        }
    }

    private View.OnClickListener planClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the holder that buildPlansView stored for the tapped item.
            NumberPlanViewHolder planViewHolder = (NumberPlanViewHolder) view.getTag();
            // Each plan tap shows the buy button. This is the only path that makes a buy possible.
            btnBuyNumber.setVisibility(View.VISIBLE);

            // After this rebuild the tapped view is detached, but its holder still holds the text
            // it was drawn with, which the next line reads.
            buildPlansView(numberPriceList, planViewHolder.position);

            // The price text loses its last character and the rest is parsed as a long, so
            // priceTabFormatter must produce digits followed by exactly one extra character.
            // Example: 5000 followed by one suffix character gives 5000, which priceFormatter
            // shows in the summary. Any other leftover character makes Long.parseLong throw
            // NumberFormatException.
            chosenNumberPrice.setText(SkytelApplication.priceFormatter(Long.parseLong(planViewHolder.numberPrice.getText().toString().substring(0, planViewHolder.numberPrice.getText().length() - 1)), BuyNumberActivity.this));

            // Posted so the scroll to the bottom runs after this click handler returns, once the
            // rebuilt plan list has been added.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    };
}
