/*
 * Shows the signed-in subscriber's call usage for the current month. Prepaid users see free
 * minutes, paid minutes and a price taken from the starting intent. Other users get charges from
 * an instant bill summary request. onCreate binds the views, builds the month-start and
 * current-time date strings, fills in the prepaid figures right away and sets the localized
 * labels. onResume starts the row reveal and, for non-prepaid users, sends the request. Its
 * callback sums bill charges by id into on-net, off-net and international totals, which drive the
 * counters and the circular progress. A null result clears the session and opens the login screen.
 */
package mn.skytel.selfcare.activity.usagecontrol;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.model.CallSummaryResult;
import mn.skytel.selfcare.model.InstantBill;
import mn.skytel.selfcare.model.InstantBillSummary;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;
import mn.skytel.selfcare.util.widget.CircularProgressBar;

/**
 * Handles the four footer containers as its own click listener, so one onClick serves every footer
 * tab.
 */
public class CallUsageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys for the prepaid figures. onCreate reads them with getLong, which yields 0
     * when a key is absent.
     */
    public final static String TAG_PREPAID_FREE = "TAG_CALL_FREE";
    public final static String TAG_PREPAID_PAID = "TAG_CALL_PAID";
    public final static String TAG_PREPAID_PRICE = "TAG_CALL_PRICE";
    private final String TAG = CallUsageActivity.class.getSimpleName();

    private Toolbar toolbar;
    private ScrollView scrollView;

    /**
     * Prepaid figures stay 0 when the activity is started without extras.
     */
    private long prepaidFree = 0;
    private long prepaidPaid = 0;
    private long prepaidPrice = 0;
    /**
     * Running charge sums in currency units, all starting at zero. Only the request callback adds
     * to them. After its loop it also folds the international sum into offNetCallTotal.
     */
    private double onNetCallTotal = 0;
    private double offNetCallTotal = 0;
    private double internationalCallCharge = 0;
    private double unitelCallCharge = 0;
    private double mobicomCallCharge = 0;
    private double gmobileCallCharge = 0;
    private double totalCallCharge = 0;
    private CallSummaryResult callResult;
    /**
     * Starts empty and grows by six values on each successful response: on-net, the three
     * operator-name sums, the remaining off-net share, then international.
     */
    private float[] graphValue = new float[0];

    /**
     * Filled in onCreate from a string array resource.
     */
    private String[] opsList;
    private String startDate;
    private String endDate;

    private Regular dateRangeText, inNetworkUsageCounter, outNetworkUsageCounter, inNetworkTitle, outNetworkTitle,toolbarTitle;
    Rect scrollBounds;
    private View progressBar;
    public ImageView startIcon, shopIcon, paymentIcon, userIcon, productsIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle, productsTitle;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer, productsContainer;
    private FrameLayout barChartContainer;

    private Animation fadeIn;
    private int margin;
    private LinearLayout inUsageContainer;
    private LinearLayout inBalanceContainer;
    private LinearLayout outUsageContainer;
    private LinearLayout outBalanceContainer;
    private CircularProgressBar fullProgressBar;
    private LinearLayout.LayoutParams params;
    private LinearLayout inNetworkUsageContainer, inNetworkBalanceContainer, outNetworkBalanceContainer, outNetworkUsageContainer,
            outNetworkPossibleUsageContainer, networkUsageContainer, outNetworkUsageFullContainer;

    private Regular inNetworkUsageMinute, inNetworkBalanceMinute, inNetworkUsageMinuteDescription, inNetworkBalanceMinuteDescription;
    private Regular outNetworkBalanceMinute, outNetworkUsageMinute, outNetworkPossibleMinute, outNetworkUsageMinuteDescription, outNetworkBalanceMinuteDescription,
            outNetworkPossibleDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            prepaidFree = getIntent().getExtras().getLong(TAG_PREPAID_FREE);
            prepaidPaid = getIntent().getExtras().getLong(TAG_PREPAID_PAID);
            prepaidPrice = getIntent().getExtras().getLong(TAG_PREPAID_PRICE);
        }
        opsList = getResources().getStringArray(R.array.op_service_list);
        // Pads the month to two digits by checking its string length: month 3 becomes "03" and
        // month 11 stays "11". The result has the shape YYYY-03-01 00:00:00, the first moment of
        // the current month.
        startDate = SkytelApplication.getCurrentYear() + "-" +
                (String.valueOf(SkytelApplication.getCurrentMonth()).length() == 2 ? SkytelApplication.getCurrentMonth() : "0" + SkytelApplication.getCurrentMonth()) +
                "-01 00:00:00";
        // Uses the same zero-padding for the month and day, then appends the current timing string
        // after a space, so the range ends at the present moment.
        endDate = SkytelApplication.getCurrentYear() + "-" +
                (String.valueOf(SkytelApplication.getCurrentMonth()).length() == 2 ? SkytelApplication.getCurrentMonth() : "0" + SkytelApplication.getCurrentMonth()) +
                "-" + (String.valueOf(SkytelApplication.getCurrentDay()).length() == 2 ? SkytelApplication.getCurrentDay() : "0" + SkytelApplication.getCurrentDay()) + " "
                + SkytelApplication.getCurrentTiming();
        Log.d(TAG, endDate);
        // Builds a square one third of the screen width, for example 360 by 360 on a
        // 1080-pixel-wide screen. It is centered horizontally with the main margin on every side,
        // and applied to the circular progress bar below.
        params = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this) / 3, SkytelApplication.getScreenWidth(this) / 3);
        margin = (int) getResources().getDimension(R.dimen.main);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(margin, margin, margin, margin);
        fadeIn = AnimationUtils.loadAnimation(CallUsageActivity.this, R.anim.fade_in);
        // Must run before any findViewById call. The layout params and fade animation prepared
        // above need no views, so they can come first.
        setContentView(R.layout.activity_call_usage);
        toolbar = (Toolbar) findViewById(R.id.call_usage_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is available for
        // these calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        toolbarTitle = (Regular) findViewById(R.id.call_usage_title);
        dateRangeText = (Regular) findViewById(R.id.frag_usage_call_date);
        inNetworkUsageCounter = (Regular) findViewById(R.id.innetwork_call_time);
        outNetworkUsageCounter = (Regular) findViewById(R.id.outnetwork_call_time);
        inNetworkTitle = (Regular) findViewById(R.id.innetwork_call_time_text);
        outNetworkTitle = (Regular) findViewById(R.id.outnetwork_call_time_text);
        barChartContainer = (FrameLayout) findViewById(R.id.bar_chart_container);
        // Gives the chart a 16:9 box across the full screen width. The integer division happens
        // before the multiply: 1080 / 16 = 67, times 9 = 603 pixels rather than 607.5.
        barChartContainer.setLayoutParams(new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this), SkytelApplication.getScreenWidth(this) / 16 * 9));

        progressBar = (View) findViewById(R.id.call_usage_progress);
        // The spinner stays visible until the prepaid branch below or the request callback hides
        // it.
        progressBar.setVisibility(View.VISIBLE);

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

        // Marks the user tab in the footer as the selected one.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        scrollView = (ScrollView) findViewById(R.id.frag_usage_call_scrollview);
        scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);

        inUsageContainer = (LinearLayout) findViewById(R.id.in_usage_full_container);
        inBalanceContainer = (LinearLayout) findViewById(R.id.in_balance_full_container);
        outUsageContainer = (LinearLayout) findViewById(R.id.out_usage_full_container);
        outBalanceContainer = (LinearLayout) findViewById(R.id.out_balance_full_container);
        fullProgressBar = (CircularProgressBar) findViewById(R.id.call_usage_full_progress);
        fullProgressBar.setLayoutParams(params);

        networkUsageContainer = (LinearLayout) findViewById(R.id.network_usage_container);
        outNetworkUsageFullContainer = (LinearLayout) findViewById(R.id.out_network_usage_container);
        // Both usage containers start hidden.
        networkUsageContainer.setVisibility(View.GONE);
        outNetworkUsageFullContainer.setVisibility(View.GONE);
        inNetworkUsageContainer = (LinearLayout) findViewById(R.id.in_network_usage_minute_container);
        inNetworkBalanceContainer = (LinearLayout) findViewById(R.id.in_network_balance_minute_container);
        inNetworkUsageMinute = (Regular) findViewById(R.id.in_network_usage_minute);
        inNetworkBalanceMinute = (Regular) findViewById(R.id.in_network_balance_minute);
        inNetworkUsageMinuteDescription = (Regular) findViewById(R.id.in_network_usage_minute_description);
        inNetworkBalanceMinuteDescription = (Regular) findViewById(R.id.in_network_balance_minute_description);
        outNetworkBalanceContainer = (LinearLayout) findViewById(R.id.out_network_balance_minute_container);
        outNetworkUsageContainer = (LinearLayout) findViewById(R.id.out_network_usage_minute_container);
        outNetworkPossibleUsageContainer = (LinearLayout) findViewById(R.id.out_network_possible_usage_minute_container);

        outNetworkUsageMinute = (Regular) findViewById(R.id.out_network_usage_minute);
        outNetworkBalanceMinute = (Regular) findViewById(R.id.out_network_balance_minute);
        outNetworkPossibleMinute = (Regular) findViewById(R.id.out_network_bolomjit_erh);
        outNetworkUsageMinuteDescription = (Regular) findViewById(R.id.out_network_usage_minute_description);
        outNetworkBalanceMinuteDescription = (Regular) findViewById(R.id.out_network_balance_minute_description);
        outNetworkPossibleDescription = (Regular) findViewById(R.id.out_network_bolomjit_erh_description);
        // Prepaid users get fixed labels and minute counts taken straight from the intent extras.
        // No request is made for them in onResume, so the spinner is hidden here.
        if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
            inNetworkTitle.setText("Үнэгүй ярьсан");
            outNetworkTitle.setText("Төлбөртэй ярьсан");
            inNetworkUsageCounter.setText(prepaidFree + "минут");
            outNetworkUsageCounter.setText(prepaidPaid + "минут");
            progressBar.setVisibility(View.GONE);
            fullProgressBar.setUserText(prepaidPrice + getResources().getString(R.string.tugrug));
            // The paid share uses long division before the float cast: paid 3, free 7 gives 300 /
            // 10 = 30, and paid 1, free 2 gives 100 / 3 = 33. With no minutes at all the bar shows
            // 100.
            fullProgressBar.setProgressWithAnimation((prepaidPaid + prepaidFree) > 0 ? (float) ((prepaidPaid * 100) / (prepaidPaid + prepaidFree)) : 100);
        }
        // The English flag switches to the English toolbar title, date text and footer titles.
        // Otherwise the default string resources from the layout stay. The date text uses unpadded
        // numbers, for example "3/01 - 3/15".
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_call_usage));
            dateRangeText.setText(SkytelApplication.getCurrentMonth() + "/01 - " + SkytelApplication.getCurrentMonth() + "/" + SkytelApplication.getCurrentDay() + " " + getResources().getString(R.string.en_date_description));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        } else {
            dateRangeText.setText(SkytelApplication.getCurrentMonth() + "/01 - " + SkytelApplication.getCurrentMonth() + "/" + SkytelApplication.getCurrentDay() + " " + getResources().getString(R.string.date_description));
        }
        // All four footer containers route to onClick.
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with the fade transition, then still passes the item on
        // to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back applies the same fade transition as the other exits.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reveal runs on every resume, before the token check.
        setHorizontalAnimations();
        // finish() only schedules the close, so the method returns right after it.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }
        // Only non-prepaid users fetch the bill summary, using the back token from the stored user
        // info.
        if (!SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
            getInstantBillSummary(SkytelApplication.getUserSession().getUserInfo().getBackToken());
        }
    }

    @Override
    public void onClick(View v) {
        // Every footer tab opens the main activity with an extra naming the tab to show. A view
        // with any other id would start it with no extra.
        Intent intent = new Intent(CallUsageActivity.this, MainActivity.class);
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
        // CLEAR_TOP removes any activities stacked above an existing main activity, so the user
        // lands back on it instead of on a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the screen does not survive being left. Footer navigation, the
        // login screen opened on token expiry, or sending the app to the background all close it.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Posts one expand call per usage row and schedules the description fade-ins. Each row gets
     * its own height and a width; the in-network usage row is given the balance container's width.
     */
    private void setHorizontalAnimations() {
        // post defers the call until the view has been laid out, so getHeight and getWidth return
        // real sizes and not zero.
        inNetworkUsageContainer.post(new Runnable() {
            @Override
            public void run() {
                expand(inNetworkUsageContainer, 1500,
                        inNetworkUsageContainer.getHeight(),
                        inNetworkBalanceContainer.getWidth(),
                        inNetworkUsageMinute
                );
            }
        });
        inNetworkBalanceContainer.post(new Runnable() {
            @Override
            public void run() {
                expand(inNetworkBalanceContainer, 1500,
                        inNetworkBalanceContainer.getHeight(),
                        inNetworkBalanceContainer.getWidth(),
                        inNetworkBalanceMinute
                );
            }
        });
        // Created on the main thread from onResume, so the runnable runs on the UI thread half a
        // second later. That is after the posted expand calls have run.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                inNetworkUsageMinuteDescription.setVisibility(View.VISIBLE);
                inNetworkBalanceMinuteDescription.setVisibility(View.VISIBLE);
                inNetworkUsageMinuteDescription.startAnimation(fadeIn);
                inNetworkBalanceMinuteDescription.startAnimation(fadeIn);
            }
        }, 500);

        outNetworkBalanceContainer.post(new Runnable() {
            @Override
            public void run() {
                expand(outNetworkBalanceContainer, 1500,
                        outNetworkBalanceContainer.getHeight(),
                        outNetworkBalanceContainer.getWidth(),
                        outNetworkBalanceMinute
                );
            }
        });
        outNetworkUsageContainer.post(new Runnable() {
            @Override
            public void run() {
                expand(outNetworkUsageContainer, 1500,
                        outNetworkUsageContainer.getHeight(),
                        outNetworkUsageContainer.getWidth(),
                        outNetworkUsageMinute

                );
            }
        });
        outNetworkPossibleUsageContainer.post(new Runnable() {
            @Override
            public void run() {
                expand(outNetworkPossibleUsageContainer, 1500,
                        outNetworkPossibleUsageContainer.getHeight(),
                        outNetworkPossibleUsageContainer.getWidth(),
                        outNetworkPossibleMinute
                );
            }
        });
        // Same half-second delay, so the out-network descriptions appear together with the
        // in-network ones.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                outNetworkUsageMinuteDescription.setVisibility(View.VISIBLE);
                outNetworkBalanceMinuteDescription.setVisibility(View.VISIBLE);
                outNetworkPossibleDescription.setVisibility(View.VISIBLE);
                outNetworkUsageMinuteDescription.startAnimation(fadeIn);
                outNetworkBalanceMinuteDescription.startAnimation(fadeIn);
                outNetworkPossibleDescription.startAnimation(fadeIn);

            }
        }, 500);
    }

    // Keeps the view's height, collapses its width to zero and shows it
    private void expand(final View v, int duration, int targetHeight, final int parentWidth, final View valueView) {
        v.measure(-1, -1);
        v.getLayoutParams().height = targetHeight;
        v.getLayoutParams().width = 0;

        v.setVisibility(View.VISIBLE);
    }

    private void getInstantBillSummary(String backToken) {
        // Sends the user's phone number and back token. The callback below runs on the result and
        // fills the totals.
        SkyRequest.getInstantBillSummary(new SkyRequest.SkyRequestEvent<InstantBillSummary>() {
            @Override
            public void onSuccess(InstantBillSummary result) {
                // The spinner is hidden on every success callback, including a null result.
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    // Shows the other-network voice value first. The computed off-net total
                    // replaces it once the loop finishes.
                    outNetworkUsageCounter.setText(result.getOtherNetworkVoice() + getResources().getString(R.string.tugrug));
                    // Each bill's id is checked against three id sets. No id appears in more than
                    // one set, so a bill adds to at most one group, and bills whose id is in no
                    // set are ignored.
                    for (int i = 0; i < result.getInstantBills().size(); i++) {
                        //on-net
                        if (result.getInstantBills().get(i).getId() == 29 ||
                                result.getInstantBills().get(i).getId() == 49 ||
                                result.getInstantBills().get(i).getId() == 176) {
                            onNetCallTotal += result.getInstantBills().get(i).getCharge();
                        }
                        // off-net
                        if (result.getInstantBills().get(i).getId() == 61 ||
                                result.getInstantBills().get(i).getId() == 66 ||
                                result.getInstantBills().get(i).getId() == 67 ||
                                result.getInstantBills().get(i).getId() == 81 ||
                                result.getInstantBills().get(i).getId() == 114 ||
                                result.getInstantBills().get(i).getId() == 148 ||
                                result.getInstantBills().get(i).getId() == 115 ||
                                result.getInstantBills().get(i).getId() == 21 ||
                                result.getInstantBills().get(i).getId() == 22 ||
                                result.getInstantBills().get(i).getId() == 26 ||
                                result.getInstantBills().get(i).getId() == 27 ||
                                result.getInstantBills().get(i).getId() == 30 ||
                                result.getInstantBills().get(i).getId() == 31 ||
                                result.getInstantBills().get(i).getId() == 32 ||
                                result.getInstantBills().get(i).getId() == 34 ||
                                result.getInstantBills().get(i).getId() == 38 ||
                                result.getInstantBills().get(i).getId() == 39 ||
                                result.getInstantBills().get(i).getId() == 42 ||
                                result.getInstantBills().get(i).getId() == 33 ||
                                result.getInstantBills().get(i).getId() == 20 ||
                                result.getInstantBills().get(i).getId() == 121 ||
                                result.getInstantBills().get(i).getId() == 122 ||
                                result.getInstantBills().get(i).getId() == 1227 ||
                                result.getInstantBills().get(i).getId() == 1228 ||
                                result.getInstantBills().get(i).getId() == 1229 ||
                                result.getInstantBills().get(i).getId() == 1230 ||
                                result.getInstantBills().get(i).getId() == 221 ||
                                result.getInstantBills().get(i).getId() == 73 ||
                                result.getInstantBills().get(i).getId() == 43 ||
                                result.getInstantBills().get(i).getId() == 46 ||
                                result.getInstantBills().get(i).getId() == 65 ||
                                result.getInstantBills().get(i).getId() == 47 ||
                                result.getInstantBills().get(i).getId() == 52 ||
                                result.getInstantBills().get(i).getId() == 53 ||
                                result.getInstantBills().get(i).getId() == 44 ||
                                result.getInstantBills().get(i).getId() == 55 ||
                                result.getInstantBills().get(i).getId() == 51 ||
                                result.getInstantBills().get(i).getId() == 50 ||
                                result.getInstantBills().get(i).getId() == 54 ||
                                result.getInstantBills().get(i).getId() == 173 ||
                                result.getInstantBills().get(i).getId() == 8 ||
                                result.getInstantBills().get(i).getId() == 119 ||
                                result.getInstantBills().get(i).getId() == 113 ||
                                result.getInstantBills().get(i).getId() == 200 ||
                                result.getInstantBills().get(i).getId() == 201 ||
                                result.getInstantBills().get(i).getId() == 95 ||
                                result.getInstantBills().get(i).getId() == 111 ||
                                result.getInstantBills().get(i).getId() == 291 ||
                                result.getInstantBills().get(i).getId() == 292) {
                            // Off-net bills are also split by a case-sensitive substring of the
                            // bill name. A name containing two of the substrings adds to both
                            // sums, and one containing none stays only in the off-net total.
                            offNetCallTotal += result.getInstantBills().get(i).getCharge();
                            if (result.getInstantBills().get(i).getName().contains("Mobicom")) {
                                mobicomCallCharge += result.getInstantBills().get(i).getCharge();
                            }
                            if (result.getInstantBills().get(i).getName().contains("Gmobile")) {
                                gmobileCallCharge += result.getInstantBills().get(i).getCharge();
                            }
                            if (result.getInstantBills().get(i).getName().contains("Unitel")) {
                                unitelCallCharge += result.getInstantBills().get(i).getCharge();
                            }
                        }
                        //international
                        if (result.getInstantBills().get(i).getId() == 25 ||
                                result.getInstantBills().get(i).getId() == 70 ||
                                result.getInstantBills().get(i).getId() == 48 ||
                                result.getInstantBills().get(i).getId() == 108 ||
                                result.getInstantBills().get(i).getId() == 11 ||
                                result.getInstantBills().get(i).getId() == 63) {
                            internationalCallCharge += result.getInstantBills().get(i).getCharge();
                        }
                    }
                    // International charges are folded into the off-net total after the loop, so
                    // the out-network counter and the progress share include them.
                    offNetCallTotal = offNetCallTotal + internationalCallCharge;
                    graphValue = addElement(graphValue, (float) onNetCallTotal);
                    graphValue = addElement(graphValue, (float) mobicomCallCharge);
                    graphValue = addElement(graphValue, (float) unitelCallCharge);
                    graphValue = addElement(graphValue, (float) gmobileCallCharge);
                    // The remaining off-net share subtracts the operator sums and international
                    // back out. With off-net 500, operator sums 200, 100 and 50, and international
                    // 80, the total becomes 580, and 580 - 200 - 100 - 50 - 80 = 150.
                    graphValue = addElement(graphValue, (float) (offNetCallTotal - unitelCallCharge - mobicomCallCharge - gmobileCallCharge - internationalCallCharge));
                    graphValue = addElement(graphValue, (float) internationalCallCharge);

                    // Charges are rounded up to whole units for display, so 12.3 shows as 13.
                    inNetworkUsageCounter.setText(((long) Math.ceil(onNetCallTotal)) + getResources().getString(R.string.tugrug));
                    outNetworkUsageCounter.setText(((long) Math.ceil(offNetCallTotal)) + getResources().getString(R.string.tugrug));

                    fullProgressBar.setUserText(((long) Math.ceil(onNetCallTotal + offNetCallTotal)) + getResources().getString(R.string.tugrug));
                    // The bar shows the off-net share as a whole percentage from rounded-up
                    // values. Off-net 150.2 and on-net 49.5 give 151 × 100 = 15100 divided by
                    // ceil(199.7) = 200, which is 75. A zero total, or an off-net total of exactly
                    // zero, shows 100 instead.
                    if ((((long) Math.ceil(offNetCallTotal)) + ((long) Math.ceil(onNetCallTotal))) > 0) {
                        if (offNetCallTotal == 0) {
                            fullProgressBar.setProgressWithAnimation(100);
                        } else {
                            fullProgressBar.setProgressWithAnimation(((long) Math.ceil(offNetCallTotal) * 100) / ((long) Math.ceil(offNetCallTotal + onNetCallTotal)));
                        }
                    } else {
                        fullProgressBar.setProgressWithAnimation(100);
                    }
                } else {
                    // A null result is treated as an expired token: the session is cleared and the
                    // login screen opens.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // On a request error, the spinner is hidden and a toast is shown. No totals,
                // counters or graph values are touched.
                progressBar.setVisibility(View.GONE);
                // Picks the English or the default parse-error message from the language flag.
                Toast.makeText(CallUsageActivity.this, getResources().getString(SkytelApplication.isEn?R.string.en_parse_error:R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, CallUsageActivity.this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), backToken);
    }

    /**
     * Returns a new array one element longer with the value appended, for example [] with 5 gives
     * [5], so callers must assign the result back.
     */
    float[] addElement(float[] a, float e) {
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    private void tokenExpired() {
        // A failure while showing the toast is only logged, so the logout steps below still run.
        try {
            Toast.makeText(CallUsageActivity.this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // Clears the stored user info before opening the login screen. Starting login pauses this
        // activity, and onPause then finishes it.
        SkytelApplication.getUserSession().clearUserInfo();
        Intent intent = new Intent(CallUsageActivity.this, LoginActivity.class);
        startActivity(intent);
        CallUsageActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
