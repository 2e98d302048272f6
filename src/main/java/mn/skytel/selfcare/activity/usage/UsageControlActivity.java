/*
 * Shows the subscriber's usage summary screen: a payment or balance tile, data, call and message
 * tiles, pack, promotion and additional-service entries, and a four-item footer that goes back to
 * the main screen. When the main session is logged in, onCreate starts a chain of requests in
 * which each success callback starts the next one: pack list, main product, call summary, then
 * either unit balance followed by prepaid data packages (prepaid) or bill summary (postpaid), and
 * for WCDMA users the received data-share usage last. Most requests treat a null success payload
 * as an expired token, and any request error ends the chain through showErrorMsg. The
 * isUsageLoaded and isPaymentLoaded flags are shared by the callbacks and decide when the progress
 * overlay may be hidden. Several tile taps read fields that the chain fills, so they behave
 * differently before and after loading.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usagecontrol.PackActivity;
import mn.skytel.selfcare.activity.usagecontrol.PaymentInformationActivity;
import mn.skytel.selfcare.activity.usagecontrol.PromotionActivity;
import mn.skytel.selfcare.model.CallSummaryResult;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.model.InstantBillSummary;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.NewQuotas;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.model.UsageRemain;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

import static mn.skytel.selfcare.SkytelApplication.isEn;

/**
 * The activity itself listens only to the four footer containers, while the content tiles and the
 * pack, promotion and additional containers use the separate clickListener field, so the two
 * switches never see the same ids.
 */
public class UsageControlActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for this screen's request trace and error messages.
     */
    private final String TAG = "UsageControlActivity";
    private String token;
    /**
     * Monthly fee of the main product, set in getMainProduct's success callback; it stays 0 until
     * then.
     */
    private long monthlyFee = 0;
    private String phoneNo;
    private String prodCode;
    /**
     * Sums of quota amounts and remaining amounts over every main-product usage entry whose quota
     * type is "data" (case ignored). Both start at 0 and are only added to. Example: entries of
     * 1000 quota / 400 remain and 500 quota / 100 remain give totalData 1500 and remainData 500.
     */
    private long totalData = 0;
    private long remainData = 0;
    /**
     * Set from the launch extras at the end of onCreate. When true, the request chain opens the
     * detail screen by itself: tab type 0 after the prepaid data list arrives, tab type 1 after
     * the call summary arrives. A missing tab type reads as 0.
     */
    private boolean isFromHome;
    private int fromHomeTabType;
    /**
     * Replaced by the main product's usage-remain list only when that list is non-empty; otherwise
     * it keeps this empty list.
     */
    private List<UsageRemain> promotionList = new ArrayList<>();
    /**
     * Holds the pack list response. The promotion tap filters it, so until getPackList succeeds
     * that tap shows the promotion error.
     */
    private List<Pack> packList = new ArrayList<>();
    /**
     * Rebuilt on every promotion tap from the benefit packs. Because it is an ArrayList, the
     * Serializable cast used when putting it into the intent succeeds.
     */
    private List<Pack> promotionPackList = new ArrayList<>();
    /**
     * The last data-type usage-remain entry seen in getMainProduct; when there are several data
     * entries, the earlier ones are overwritten.
     */
    private UsageRemain dataUsageRemain;
    private Toolbar toolbar;
    private Regular toolbarTitle;
    private FrameLayout packContainer, promotionContainer, additionalContainer;
    private AutofitTextView packText, promotionText, additionalText;
    /**
     * progressBar is the shared overlay. Requests show it, and it is hidden by a callback that
     * finds the other loading flag already set, by an error, or by token expiry.
     */
    private View progressBar, paymentView, dataView, callUsageView, messageUsageView;
    private Regular progressMessage;
    public ImageView startIcon, shopIcon, paymentFooterIcon, userIcon;
    public AutofitTextView startTitle, shopTitle, paymentFooterTitle, userTitle;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer;

    private ImageView paymentIcon, dataIcon, callUsageIcon, messageUsageIcon;
    private TextView paymentTitle, dataTitle, callUsageTitle, messageUsageTitle;
    private TextView paymentPrice, dataPrice, callUsagePrice, messageUsagePrice;
    private String month;
    /**
     * These two flags let callbacks that finish at different points decide whether the overlay can
     * go: a callback hides it only if the other half is already marked loaded. The error paths set
     * them as well.
     */
    private boolean isUsageLoaded = false;
    private boolean isPaymentLoaded = false;
    /**
     * Quotas of the main product. The pack tile opens PackActivity only once this is non-null.
     */
    private NewQuotas newQuotas;
    /**
     * Unit totals and charges copied from the call summary response.
     */
    private double usedData = 0, usedVoice = 0, usedSMS = 0, chargeVoice = 0, chargeSms = 0;
    /**
     * Voice figures from the call summary. prepaidCallPaid is the rounded-up used minutes minus
     * the free minutes.
     */
    private long prepaidCallPrice = 0, prepaidCallFree = 0, prepaidCallPaid = 0;
    /**
     * Free SMS count. It is updated only when the call summary reports a non-zero free SMS value.
     */
    private long smsFree = 0;
    private String year;
    /**
     * Data used beyond the free units in the call summary; its formatted form goes into the data
     * tile.
     */
    private double dataUsageCharged = 0;

    /**
     * Received data-share usage for WCDMA users, or null when the response carried none.
     */
    private DataUsage receivedDataUsage;

    /**
     * The prepaid data package list and its first six entries, filled by getDataUsagePrepaid.
     */
    private List<DataUsage> dataUsagePrepaid;
    private DataUsage dataUsagePrepaid1, dataUsagePrepaid2, dataUsagePrepaid3, dataUsagePrepaid4, dataUsagePrepaid5, dataUsagePrepaid6;


    /**
     * Reads the phone number and the current year and month from the application. Year and month
     * are fixed here and later passed to the call summary request, so a screen kept open past a
     * month boundary still asks for the month in which it was created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_control);

        phoneNo = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();

        year = String.valueOf(SkytelApplication.getCurrentYear());
        month = String.valueOf(SkytelApplication.getCurrentMonth());

        toolbar = (Toolbar) findViewById(R.id.usage_control_toolbar);
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // used below. It shows an up arrow but no built-in title; the title goes into the separate
        // toolbarTitle view.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = (Regular) findViewById(R.id.usage_control_title);


        packContainer = (FrameLayout) findViewById(R.id.activity_usage_control_pack_container);
        promotionContainer = (FrameLayout) findViewById(R.id.activity_usage_control_promotion_container);
        additionalContainer = (FrameLayout) findViewById(R.id.activity_usage_control_additional_container);
        packText = (AutofitTextView) findViewById(R.id.usage_pack_title);
        promotionText = (AutofitTextView) findViewById(R.id.usage_promotion_title);
        additionalText = (AutofitTextView) findViewById(R.id.usage_additional_title);
        progressBar = findViewById(R.id.usage_control_progress);
        progressMessage = (Regular) findViewById(R.id.progress_title);

        startContainer = (FrameLayout) findViewById(R.id.footer_start_container);
        onlineBranchesContainer = (FrameLayout) findViewById(R.id.footer_online_branch_container);
        paymentContainer = (FrameLayout) findViewById(R.id.footer_payment_container);
        userContainer = (FrameLayout) findViewById(R.id.footer_user_container);

        startIcon = (ImageView) findViewById(R.id.home_icon_start);
        shopIcon = (ImageView) findViewById(R.id.home_icon_shop);
        paymentFooterIcon = (ImageView) findViewById(R.id.home_icon_payment);
        userIcon = (ImageView) findViewById(R.id.home_icon_user);

        startTitle = (AutofitTextView) findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
        paymentFooterTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView) findViewById(R.id.home_title_user);


        // On this screen the footer marks the user tab as selected.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));


        paymentView = findViewById(R.id.payment_view);
        dataView = findViewById(R.id.data_usage_view);
        callUsageView = findViewById(R.id.call_usage_view);
        messageUsageView = findViewById(R.id.message_usage_view);
        // All four tiles reuse one layout, so each child is looked up inside its own tile root. A
        // lookup on the activity would return only the first matching view.
        paymentIcon = (ImageView) paymentView.findViewById(R.id.usage_icon);
        dataIcon = (ImageView) dataView.findViewById(R.id.usage_icon);
        callUsageIcon = (ImageView) callUsageView.findViewById(R.id.usage_icon);
        messageUsageIcon = (ImageView) messageUsageView.findViewById(R.id.usage_icon);
        paymentTitle = (TextView) paymentView.findViewById(R.id.usage_title);
        dataTitle = (TextView) dataView.findViewById(R.id.usage_title);
        callUsageTitle = (TextView) callUsageView.findViewById(R.id.usage_title);
        messageUsageTitle = (TextView) messageUsageView.findViewById(R.id.usage_title);
        paymentPrice = (TextView) paymentView.findViewById(R.id.usage_price);
        dataPrice = (TextView) dataView.findViewById(R.id.usage_price);
        callUsagePrice = (TextView) callUsageView.findViewById(R.id.usage_price);
        messageUsagePrice = (TextView) messageUsageView.findViewById(R.id.usage_price);


        // The whole load chain starts here, and only for a logged-in main session. For a
        // Skymedia-only session no request runs, and the tile prices keep whatever the layout
        // gives them.
        if (SkytelApplication.getUserSession().isLoggedIn()) {
            getPackList(SkytelApplication.getUserSession().getUserInfo().getBackToken());
        }

        // The English branch sets every label, while the other branch sets only the tile titles;
        // the remaining labels come from the layout.
        if (isEn) {

            toolbarTitle.setText(getResources().getString(R.string.en_control_usage));
            packText.setText(getResources().getString(R.string.en_pack));
            promotionText.setText(getResources().getString(R.string.en_promotion));
            additionalText.setText(getResources().getString(R.string.en_additional));
            // Prepaid users see an account-information title and postpaid users a
            // payment-information title. This matches the balance or bill figure that the chain
            // later writes into paymentPrice.
            paymentTitle.setText(
                    SkytelApplication.getUserSession().getUserInfo().isPrepaid() ?
                            getResources().getString(R.string.en_account_information) :
                            getResources().getString(R.string.en_payment_information));
            dataTitle.setText(getResources().getString(R.string.en_data_usage));
            callUsageTitle.setText(getResources().getString(R.string.en_call_usage));
            messageUsageTitle.setText(getResources().getString(R.string.en_message_usage));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentFooterTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));

        } else {

            paymentTitle.setText(
                    SkytelApplication.getUserSession().getUserInfo().isPrepaid() ?
                            getResources().getString(R.string.account_information) :
                            getResources().getString(R.string.payment_information));
            dataTitle.setText(getResources().getString(R.string.data_usage));
            callUsageTitle.setText(getResources().getString(R.string.call_usage));
            messageUsageTitle.setText(getResources().getString(R.string.message_usage));
        }

        paymentIcon.setImageResource(R.drawable.ic_payment_white);
        dataIcon.setImageResource(R.drawable.ic_data_white);
        callUsageIcon.setImageResource(R.drawable.ic_call_white);
        messageUsageIcon.setImageResource(R.drawable.ic_message_white);

        // setAllCaps needs API level 14, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            paymentTitle.setAllCaps(true);
            dataTitle.setAllCaps(true);
            callUsageTitle.setAllCaps(true);
            messageUsageTitle.setAllCaps(true);
        }

        // Content tiles go to clickListener, and footer containers go to this activity's onClick.
        packContainer.setOnClickListener(clickListener);
        promotionContainer.setOnClickListener(clickListener);
        additionalContainer.setOnClickListener(clickListener);
        paymentView.setOnClickListener(clickListener);
        dataView.setOnClickListener(clickListener);
        callUsageView.setOnClickListener(clickListener);
        messageUsageView.setOnClickListener(clickListener);

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

        // The launch extras are read last. The flags they set are consulted only inside the
        // request callbacks.
        if (getIntent().getExtras() != null) {
            isFromHome = getIntent().getExtras().getBoolean(UsageControlRefActivity.TAG_FROM_HOME, false);
            fromHomeTabType = getIntent().getExtras().getInt(UsageControlRefActivity.TAG_TAB_TYPE);
        }

    }


    /**
     * Closes the screen on return whenever the application-wide tokenExpired flag is set, using
     * the same fade as every other exit here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * The up arrow closes the screen with a fade. The method still returns the superclass result
     * for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes the screen and applies the fade transition used for every exit from this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Handles the content tiles. Each case first checks the main session, and a logged-in user
     * gets the real action, usually behind a network check. Otherwise a logged-in Skymedia session
     * gets a fixed toast, or the no-internet toast when offline. With neither session the tap does
     * nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                // Only postpaid users open PaymentInformationActivity; a prepaid tap with network
                // available does nothing.
                case R.id.payment_view:

                    if (SkytelApplication.getUserSession().isLoggedIn()) {
                        if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                            if (!SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
                                //post payment
                                startActivity(new Intent(UsageControlActivity.this, PaymentInformationActivity.class));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }

                        } else {
                            Toast.makeText(UsageControlActivity.this,
                                    isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                            if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                                Toast.makeText(UsageControlActivity.this, "skymedia tulburiin medeelel", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UsageControlActivity.this,
                                        isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                // The data, call and message tiles all lead to usageDetailIntent, which does its
                // own network check.
                case R.id.data_usage_view:

                    if (SkytelApplication.getUserSession().isLoggedIn()) {
                        usageDetailIntent(0);
                    } else {
                        if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                            if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                                Toast.makeText(UsageControlActivity.this, "skymedia data", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UsageControlActivity.this,
                                        isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case R.id.call_usage_view:

                    if (SkytelApplication.getUserSession().isLoggedIn()) {
                        usageDetailIntent(1);
                    } else {
                        if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                            if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                                Toast.makeText(UsageControlActivity.this, "skymedia call", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UsageControlActivity.this,
                                        isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    break;
                case R.id.message_usage_view:

                    if (SkytelApplication.getUserSession().isLoggedIn()) {
                        usageDetailIntent(1);
                    } else {
                        if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                            if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                                Toast.makeText(UsageControlActivity.this, "skymedia msg", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UsageControlActivity.this, isEn ? getResources().getString(R.string.en_no_internet) :
                                        getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    break;
                // The pack screen needs newQuotas from getMainProduct. Until that callback has
                // stored it, the tap shows the pack error toast.
                case R.id.activity_usage_control_pack_container:

                    if (SkytelApplication.getUserSession().isLoggedIn()) {
                        if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                            if (newQuotas != null) {
                                startActivity(new Intent(UsageControlActivity.this, PackActivity.class));
                            } else {
                                Toast.makeText(UsageControlActivity.this, isEn ? getResources().getString(R.string.en_pack_error) :
                                        getResources().getString(R.string.pack_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                            if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                                Toast.makeText(UsageControlActivity.this, "skymedia bagstiin medeelel", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UsageControlActivity.this,
                                        isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    break;
                case R.id.activity_usage_control_promotion_container:


                    if (SkytelApplication.getUserSession().isLoggedIn()) {
                        if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {

                            // Keeps only packs whose isBenefit is true. An empty pack list and a
                            // list with no benefit packs both end in the same promotion error
                            // toast. Example: three packs with one benefit pack send a one-element
                            // list to PromotionActivity.
                            if (packList.size() > 0) {
                                promotionPackList.clear();
                                for (int i = 0; i < packList.size(); i++) {
                                    if (packList.get(i).isBenefit()) {
                                        promotionPackList.add(packList.get(i));
                                    }
                                }
                                if (promotionPackList.size() > 0) {
                                    startActivity(new Intent(UsageControlActivity.this, PromotionActivity.class)
                                            .putExtra(PromotionActivity.TAG_PROMOTION_LIST, (Serializable) promotionPackList));
                                } else {
                                    Toast.makeText(UsageControlActivity.this,
                                            isEn ? getResources().getString(R.string.en_promotion_error) : getResources().getString(R.string.promotion_error),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(UsageControlActivity.this,
                                        isEn ? getResources().getString(R.string.en_promotion_error) : getResources().getString(R.string.promotion_error),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(UsageControlActivity.this,
                                    isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                            if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                                Toast.makeText(UsageControlActivity.this, "skymedia uramshuulliin medeelel", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UsageControlActivity.this,
                                        isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    break;
                // Passes prodCode under the "prodCode" extra; the value is null if getMainProduct
                // has not succeeded yet.
                case R.id.activity_usage_control_additional_container:

                    if (SkytelApplication.getUserSession().isLoggedIn()) {
                        if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                            startActivity(new Intent(UsageControlActivity.this, AdditionalServiceActivity.class)
                                    .putExtra("prodCode", prodCode));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            Toast.makeText(UsageControlActivity.this, isEn ? getResources().getString(R.string.en_no_internet) :
                                    getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                            if (SkytelApplication.isNetworkAvailable(UsageControlActivity.this)) {
                                Toast.makeText(UsageControlActivity.this, "skymedia nemelt uilchilgee", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UsageControlActivity.this,
                                        isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    break;
            }

        }
    };


    /**
     * Footer navigation back to MainActivity, telling it which home tab to show through
     * TAG_HOME_INTENT. With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
     * activities above it, this one included, are closed.
     */
    @Override
    public void onClick(View v) {

        Intent intent = new Intent(UsageControlActivity.this, MainActivity.class);

        switch (v.getId()) {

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
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Opens UsageNewActivity when the network is available, and otherwise shows the localized
     * no-internet toast. It is called from the tile taps and from the auto-open paths that
     * isFromHome drives.
     */
    private void usageDetailIntent(int usageTab) {
        if (SkytelApplication.isNetworkAvailable(this)) {
            startActivity(new Intent(getApplicationContext(), UsageNewActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            Toast.makeText(UsageControlActivity.this,
                    isEn ? getResources().getString(R.string.en_no_internet) :
                            getResources().getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Last prepaid step, started from getUnitRemain. It fetches the data package usages, stores
     * the list and its first six entries, and may auto-open the detail screen. It then either
     * moves on to the received data-share usage for WCDMA users or marks both flags done and hides
     * the overlay.
     */
    private void getDataUsagePrepaid(String token) {
        Log.d(TAG, "getDataUsagePrepaid called");

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        SkyRequest.getDataPkgUsages(new SkyRequest.SkyRequestEvent<List<DataUsage>>() {
            @Override
            public void onSuccess(List<DataUsage> dataUsagePrepaidList) {
                if (dataUsagePrepaidList != null) {

                    // The overlay is hidden here only when usage loading was already marked done.
                    if (isUsageLoaded) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    for (DataUsage data:dataUsagePrepaidList) {
                        Log.i("getDataUsagePrepaid", data.toString());
                    }

                    dataUsagePrepaid = dataUsagePrepaidList;

                    // Copies entries 0 to 5 in order. A shorter list throws at the first missing
                    // index, and the catch leaves that field and the later ones with their earlier
                    // values (null on first load). Example: a 3-entry list sets only
                    // dataUsagePrepaid1 through dataUsagePrepaid3.
                    try {
                        dataUsagePrepaid1 = dataUsagePrepaid.get(0);
                        dataUsagePrepaid2 = dataUsagePrepaid.get(1);
                        dataUsagePrepaid3 = dataUsagePrepaid.get(2);
                        dataUsagePrepaid4 = dataUsagePrepaid.get(3);
                        dataUsagePrepaid5 = dataUsagePrepaid.get(4);
                        dataUsagePrepaid6 = dataUsagePrepaid.get(5);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    // When launched from home with tab type 0, opens the usage detail once the
                    // prepaid data has arrived.
                    if (isFromHome) {
                        if (fromHomeTabType == 0) {
                            usageDetailIntent(0);
                        }
                    }
                }

                // Runs even when the list came back null. In this request a null list is not
                // treated as an expired token, unlike the earlier requests in the chain.
                if (SkytelApplication.getUserSession().getUserInfo().isWcdma()) {
                    getDataShareReceivedUsage(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), SkytelApplication.getUserSession().getUserInfo().getBackToken());
                } else {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                    isUsageLoaded = true;
                    isPaymentLoaded = true;
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                showErrorMsg("Дата багцуудын мэдээлэл авах үед алдаа гарлаа. Дахин оролдоно уу.");
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), token);
    }

    /**
     * Postpaid step after getCallSummary. It sums the charges of all instant bills into
     * paymentPrice, then goes on to the received data-share usage for WCDMA users or finishes
     * loading. A null summary is treated as an expired token.
     */
    private void getAccountPayment(String token) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        SkyRequest.getInstantBillSummary(new SkyRequest.SkyRequestEvent<InstantBillSummary>() {
            @Override
            public void onSuccess(InstantBillSummary instantBillSummary) {
                if (instantBillSummary != null) {

                    isPaymentLoaded = true;

                    if (isUsageLoaded) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    // Example: charges of 1000.25 and 234.25 total 1234.5, whose fraction 0.5
                    // reaches the threshold, so 1235 is shown. A total of 1234.4 is truncated by
                    // the long cast to 1234. The tugrug suffix is appended after the number.
                    double totalPayment = 0;
                    for (int i = 0; i < instantBillSummary.getInstantBills().size(); i++) {
                        totalPayment += instantBillSummary.getInstantBills().get(i).getCharge();
                    }

                    // round half up to a whole amount
                    paymentPrice.setText((long) (totalPayment - (long) totalPayment >= 0.5 ? Math.ceil(totalPayment) : totalPayment) + getResources().getString(R.string.tugrug));

                    if (SkytelApplication.getUserSession().getUserInfo().isWcdma()) {
                        getDataShareReceivedUsage(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), SkytelApplication.getUserSession().getUserInfo().getBackToken());
                    } else {
                        isUsageLoaded = true;
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // Payment is marked done before showErrorMsg, which in turn marks usage done and
                // hides the overlay.
                isPaymentLoaded = true;
                showErrorMsg(getResources().getString(R.string.unit_remain_error));
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), token);
    }


    /**
     * Prepaid step after getCallSummary. It reads the balance string, shows it rounded up in
     * paymentPrice, then starts getDataUsagePrepaid. A null amount is treated as an expired token.
     */
    private void getUnitRemain(String token) {
        Log.d(TAG, "getUnitRemain called");
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        SkyRequest.checkUnitRemain(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String amount) {

                double prepaidRemain = 0;
                if (amount != null) {

                    // Payment counts as loaded as soon as a balance string arrives, before it is
                    // parsed.
                    isPaymentLoaded = true;

                    if (isUsageLoaded) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    // The sign is dropped, so a negative balance shows as its magnitude. Example:
                    // " -150.3 " trims to -150.3, becomes 150.3 and is shown as 151 after
                    // Math.ceil. A string that does not parse shows the unit-remain toast and
                    // leaves prepaidRemain at 0, so 0 is displayed and the chain still continues.
                    try {
                        if (Double.valueOf(amount.trim()) < 0) {
                            prepaidRemain = Math.abs(Double.valueOf(amount.trim()));
                        } else {
                            prepaidRemain = Double.valueOf(amount.trim());
                        }
                    } catch (NumberFormatException ex) {
                        Toast.makeText(UsageControlActivity.this, isEn ? getResources().getString(R.string.en_unit_remain_error) : getResources().getString(R.string.unit_remain_error), Toast.LENGTH_SHORT).show();
                    }

                    paymentPrice.setText((long) Math.ceil(prepaidRemain) + getResources().getString(R.string.tugrug));
                    getDataUsagePrepaid(SkytelApplication.getUserSession().getUserInfo().getBackToken());
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                isPaymentLoaded = true;
                showErrorMsg(getResources().getString(R.string.unit_remain_error));
            }
        }, UsageControlActivity.this, phoneNo, token);


    }


    /**
     * Second step, after getPackList. It stores the monthly fee, product code and quotas, collects
     * the data quotas from the usage-remain list, then starts getCallSummary. A null product is
     * treated as an expired token, and an error shows the parse error and ends the chain.
     */
    private void getMainProduct(String token) {
        Log.d(TAG, "getMainProduct called");
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getMainProduct(new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(MainProduct mainProductObject) {
                if (mainProductObject != null) {
                    if (isUsageLoaded) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    monthlyFee = mainProductObject.getMonthlyFee();
                    // prodCode is the value that the additional-service tile later sends.
                    prodCode = mainProductObject.getProdCode();
                    newQuotas = mainProductObject.getNewQuotas();


                    // The usage-remain list must be non-null here. Entries are matched on the
                    // quota type "data", ignoring case.
                    if (mainProductObject.getUsageRemainList().size() > 0) {
                        promotionList = mainProductObject.getUsageRemainList();

                        for (int i = 0; i < mainProductObject.getUsageRemainList().size(); i++) {
                            if (mainProductObject.getUsageRemainList().get(i).getQuota().getType().equalsIgnoreCase("data")) {
                                totalData += mainProductObject.getUsageRemainList().get(i).getQuota().getAmount();
                                remainData += mainProductObject.getUsageRemainList().get(i).getRemain();
                                dataUsageRemain = mainProductObject.getUsageRemainList().get(i);
                            }
                        }

                    }

                    getCallSummary(SkytelApplication.getUserSession().getUserInfo().getBackToken());

                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                showErrorMsg(getResources().getString(R.string.parse_error));
            }
        }, UsageControlActivity.this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), token);
    }

    /**
     * Third step. It requests the summary for the year and month captured in onCreate and fills
     * the data, call and message tiles. It then branches on prepaid to getUnitRemain or
     * getAccountPayment. A null result is treated as an expired token.
     */
    private void getCallSummary(String token) {
        Log.d(TAG, "getCallSummary called");
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        SkyRequest.getCallSummary(new SkyRequest.SkyRequestEvent<CallSummaryResult>() {
            @Override
            public void onSuccess(CallSummaryResult callSummaryResult) {
                if (callSummaryResult != null) {
                    // Unlike the other callbacks, this one hides the overlay when payment, not
                    // usage, is already marked loaded.
                    if (isPaymentLoaded) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    usedData = callSummaryResult.getTotalUnits().getData();
                    usedVoice = callSummaryResult.getTotalUnits().getVoice();
                    usedSMS = callSummaryResult.getTotalUnits().getSms();

                    prepaidCallPrice = (long) callSummaryResult.getTotalCharges().getVoice();

                    // Charged data is total minus free units, scaled in steps of 1024 into KB, MB
                    // or GB. Example: 2048 gives 2048/1024 = 2, below 1024, so "2.00MB". 1572864
                    // gives 1536 after one division, so a second division yields "1.50GB". 500
                    // shows as "500.0KB" because the double is concatenated directly. A negative
                    // difference also falls into the KB branch. String.format uses the default
                    // locale for the decimal separator.
                    String dataUsed = "";
                    if (callSummaryResult.getTotalUnits().getData() - callSummaryResult.getFreeUnits().getData() != 0) {
                        dataUsageCharged = callSummaryResult.getTotalUnits().getData() - callSummaryResult.getFreeUnits().getData();

                        if (dataUsageCharged >= 1024) {
                            if (dataUsageCharged / 1024 >= 1024) {
                                String dataUsed1 = String.format("%.2f", ((dataUsageCharged / 1024) / 1024));
                                dataUsed = dataUsed1 + "GB";
                            } else {
                                String dataUsed1 = String.format("%.2f", (dataUsageCharged / 1024));
                                dataUsed = dataUsed1 + "MB";
                            }
                        } else {
                            dataUsed = dataUsageCharged + "KB";
                        }
                    } else {
                        dataUsed = "0KB";
                    }

                    // Free data gets the same scaling and is appended as a bold suffix that
                    // Html.fromHtml renders. The suffix stays empty when free data is zero.
                    String dataF = "";
                    if (callSummaryResult.getFreeUnits().getData() != 0) {
                        if (callSummaryResult.getFreeUnits().getData() >= 1024) {
                            if (callSummaryResult.getFreeUnits().getData() / 1024 >= 1024) {
                                dataF = "/<b>" + String.format("%.2f", (callSummaryResult.getFreeUnits().getData() / 1024) / 1024) + "GB " + (isEn ? getResources().getString(R.string.en_sms_free) : getResources().getString(R.string.mn_sms_free)) + "</b>";
                            } else {
                                dataF = "/<b>" + String.format("%.2f", (callSummaryResult.getFreeUnits().getData() / 1024)) + "MB " + (isEn ? getResources().getString(R.string.en_sms_free) : getResources().getString(R.string.mn_sms_free)) + "</b>";
                            }
                        } else {
                            dataF = "/<b>" + String.valueOf(callSummaryResult.getFreeUnits().getData()) + "KB " + (isEn ? getResources().getString(R.string.en_sms_free) : getResources().getString(R.string.mn_sms_free)) + "</b>";
                        }
                    }

                    // Free SMS and free minutes add similar bold suffixes, but only when non-zero.
                    // smsFree and prepaidCallFree are updated only in that case, so a zero keeps
                    // their previous values.
                    String smsF = "";
                    if (callSummaryResult.getFreeUnits().getSms() != 0) {
                        smsFree = (long) callSummaryResult.getFreeUnits().getSms();
                        smsF = "/<b>" + (int) callSummaryResult.getFreeUnits().getSms() + (isEn ? getResources().getString(R.string.en_piece) : getResources().getString(R.string.piece)) + " " + (isEn ? getResources().getString(R.string.en_sms_free) : getResources().getString(R.string.mn_sms_free)) + "</b>";
                    }

                    String minF = "";
                    if (callSummaryResult.getFreeUnits().getVoice() != 0) {
                        prepaidCallFree = (long) callSummaryResult.getFreeUnits().getVoice();
                        minF = "/<b>" + (long) callSummaryResult.getFreeUnits().getVoice() + (isEn ? getResources().getString(R.string.en_minute) : getResources().getString(R.string.minute)) + " " + (isEn ? getResources().getString(R.string.en_sms_free) : getResources().getString(R.string.mn_sms_free)) + "</b>";
                    }

                    // Used minutes are rounded up before the free minutes are subtracted. Example:
                    // 12.3 used and 5 free give 13 - 5 = 8 paid minutes.
                    prepaidCallPaid = (long)Math.ceil(usedVoice) - prepaidCallFree;

                    dataPrice.setText(Html.fromHtml(dataUsed + " төлбөртэй" + dataF));

                    chargeVoice = callSummaryResult.getTotalCharges().getVoice();
                    chargeSms = callSummaryResult.getTotalCharges().getSms();

                    callUsagePrice.setText(Html.fromHtml(prepaidCallPaid + getResources().getString(R.string.minute) + " төлбөртэй" + minF));

                    // Paid messages are total minus free SMS, truncated to a whole count.
                    messageUsagePrice.setText(Html.fromHtml((long) (callSummaryResult.getTotalUnits().getSms() - callSummaryResult.getFreeUnits().getSms()) + getResources().getString(R.string.piece) + " төлбөртэй" + smsF));

                    // Branches on account type: prepaid continues with the balance and data
                    // package requests, and postpaid continues with the bill summary.
                    if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
                        getUnitRemain(SkytelApplication.getUserSession().getUserInfo().getBackToken());
                    } else {
                        getAccountPayment(SkytelApplication.getUserSession().getUserInfo().getBackToken());
                    }

                    // When launched from home with tab type 1, opens the usage detail after the
                    // summary has been written to the tiles.
                    if (isFromHome) {
                        if (fromHomeTabType == 1) {
                            usageDetailIntent(1);
                        }
                    }

                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                showErrorMsg(getResources().getString(R.string.unit_remain_error));
            }
        }, UsageControlActivity.this, phoneNo, token, year, month);
    }

    /**
     * First request of the chain. It keeps the pack list for the promotion tile and starts
     * getMainProduct. A null list is treated as an expired token, and an error logs and shows a
     * message without loading the rest.
     */
    private void getPackList(String token) {
        Log.d(TAG, "getPackList called");
        SkyRequest.getPackList(new SkyRequest.SkyRequestEvent<List<Pack>>() {
            @Override
            public void onSuccess(List<Pack> pack) {
                if (pack != null) {
                    packList = pack;
                    getMainProduct(SkytelApplication.getUserSession().getUserInfo().getBackToken());
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                Log.e(TAG, error.getMessage() + ":");
                showErrorMsg("Идэвхтэй багцуудын мэдээлэл авах үед алдаа гарлаа.");
            }
        }, UsageControlActivity.this, phoneNo, token);
    }


    /**
     * Final step for WCDMA users, reached from either the prepaid or the postpaid branch. It marks
     * usage loaded, hides the overlay without checking the payment flag, and hands the response to
     * dataShareUsageRecHandler. A null response is accepted here rather than treated as an expired
     * token.
     */
    private void getDataShareReceivedUsage(String phoneNo, String token) {
        Log.d(TAG, "getDataShareReceivedUsage called");
        SkyRequest.getDataShareReceivedUsage(new SkyRequest.SkyRequestEvent<DataUsage>() {

            @Override
            public void onSuccess(DataUsage dataUsage) {
                System.out.println("url_get_data_share_received_usage ==== " + dataUsage);

                isUsageLoaded = true;
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                dataShareUsageRecHandler(dataUsage);
            }

            @Override
            public void onError(SkyRequestError error) {
                showErrorMsg("Хүлээн авсан датаны мэдээлэл авах үед алдаа гарлаа. Дахин оролдоно уу.");
            }
        }, UsageControlActivity.this, phoneNo, token);


    }

    /**
     * Names the received entry and derives used = quota - remain. Example: a quota of 1000 and a
     * remain of 300 give used 700. A null response clears receivedDataUsage.
     */
    private void dataShareUsageRecHandler(DataUsage dataShareUsageRecUsageInfo){
        progressBar.setVisibility(View.GONE);
        if (dataShareUsageRecUsageInfo != null){
            dataShareUsageRecUsageInfo.setDataName("Хүлээн авсан дата эрх");
            dataShareUsageRecUsageInfo.setUsed(dataShareUsageRecUsageInfo.getQuota() - dataShareUsageRecUsageInfo.getRemain());
            Log.i("UsageControlActivity", dataShareUsageRecUsageInfo.toString());
            receivedDataUsage = dataShareUsageRecUsageInfo;
        } else {
            receivedDataUsage = null;
            Log.i("UsageControlActivity", "DataUsage null or 0!!!");
        }
    }


    /**
     * Common error exit. Marking usage loaded lets any later callback that checks that flag hide
     * the overlay, and the overlay is hidden now, before the long toast.
     */
    private void showErrorMsg(String msg) {
        isUsageLoaded = true;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Called by the pack, main product, call summary, bill summary and unit balance callbacks when
     * they get a null payload. A failure while showing the toast is only logged, so the session is
     * still cleared and LoginActivity started. This activity is not finished here; onResume closes
     * it if the application's tokenExpired flag is set on return.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(UsageControlActivity.this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(UsageControlActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
