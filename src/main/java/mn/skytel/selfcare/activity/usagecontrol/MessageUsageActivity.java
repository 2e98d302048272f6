/*
 * Shows the current subscriber's message usage for this month, choosing the data source by account
 * type. onCreate sizes and binds the views, fills the localized labels and wires the four footer
 * tabs. onResume then calls the bill-summary endpoint for postpaid users or the call-summary
 * endpoint for prepaid users, each keyed by the session phone number and back token. The success
 * callbacks fill the two counters and the circular ring; postpaid results are first summed into
 * the double fields declared near the end, and a null response clears the session and opens the
 * login screen. Pausing, going back or choosing Up always finishes the screen with a fade
 * transition.
 */
package mn.skytel.selfcare.activity.usagecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.model.CallSummaryResult;
import mn.skytel.selfcare.model.InstantBillSummary;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;
import mn.skytel.selfcare.util.widget.CircularProgressBar;

/**
 * Implements the click listener itself, so the one onClick method serves all four footer
 * containers registered at the end of onCreate.
 */
public class MessageUsageActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = "MessageUsageActivity";

    /**
     * Text views for the date range, the two counters and their captions. The captions read
     * free/paid for prepaid users and in-network/out-network otherwise.
     */
    private Regular dateRangeText, inNetworkMessageCount, outNetworkMessageCount;
    private Regular inNetworkMessageCountText, outNetworkMessageCountText;

    /**
     * Footer tab icons and titles. Only the user tab is given the selected drawable and the orange
     * title colour, which marks this screen as part of that tab.
     */
    public ImageView startIcon, shopIcon, paymentIcon, userIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle, productsTitle;
    public ImageView productsIcon;

    private FrameLayout startContainer, onlineBranchesContainer;
    private FrameLayout paymentContainer, userContainer;
    private FrameLayout productsContainer;

    /**
     * Ring whose centre text is the total amount and whose progress is a percentage from 0 to 100.
     */
    private CircularProgressBar fullProgress;
    private FrameLayout barChartContainer;

    /**
     * Loading indicator made visible in onCreate and hidden by either callback of whichever
     * request onResume starts.
     */
    private View progressBar;

    private String[] opsList;

    /**
     * Square layout params for the ring: a third of the screen width per side, centred
     * horizontally, with the main dimension as the margin on every side. A 1080-pixel-wide screen
     * gives a 360 by 360 ring.
     */
    private LinearLayout.LayoutParams params;
    private int margin;

    private Toolbar toolbar;
    private Regular toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        params = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this) / 3, SkytelApplication.getScreenWidth(this) / 3);
        opsList = this.getResources().getStringArray(R.array.op_service_list);
        margin = (int) getResources().getDimension(R.dimen.main);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(margin, margin, margin, margin);

        setContentView(R.layout.activity_message_usage);

        toolbar = (Toolbar) findViewById(R.id.message_usage_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = (Regular) findViewById(R.id.message_usage_title);
        dateRangeText = (Regular) findViewById(R.id.frag_usage_message_date);
        inNetworkMessageCount = (Regular) findViewById(R.id.innetwork_message_count);
        inNetworkMessageCountText = (Regular) findViewById(R.id.innetwork_message_count_text);
        outNetworkMessageCount = (Regular) findViewById(R.id.outnetwork_message_count);
        outNetworkMessageCountText = (Regular) findViewById(R.id.outnetwork_message_count_text);

        progressBar = findViewById(R.id.message_usage_progress);
        // Shown before any data exists, because the request is only sent later, from onResume.
        progressBar.setVisibility(View.VISIBLE);

        barChartContainer = (FrameLayout) findViewById(R.id.bar_chart_container);
        // Gives the chart container a full-width 16:9 box, dividing before multiplying. A
        // 1080-pixel width gives 1080 / 16 = 67, times 9 = 603 pixels high.
        barChartContainer.setLayoutParams(new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this), (SkytelApplication.getScreenWidth(this) / 16) * 9));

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

        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        fullProgress = (CircularProgressBar) findViewById(R.id.message_usage_full_progress);
        fullProgress.setLayoutParams(params);

        // The English branch also sets the toolbar title and the footer titles. The other branch
        // leaves those to the layout and only sets the date and caption texts.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_message_usage));
            // Builds the range from the first of the current month to today. For example, month 5
            // and day 17 give "5/01 - 5/17" followed by the localized description.
            dateRangeText.setText(SkytelApplication.getCurrentMonth() + "/01" + " - " + SkytelApplication.getCurrentMonth() + "/" + SkytelApplication.getCurrentDay() + " " + getResources().getString(R.string.en_date_description));
            inNetworkMessageCountText.setText(SkytelApplication.getUserSession().getUserInfo().isPrepaid() ? getResources().getString(R.string.en_free) : getResources().getString(R.string.en_in_network));
            outNetworkMessageCountText.setText(SkytelApplication.getUserSession().getUserInfo().isPrepaid() ? getResources().getString(R.string.en_paid) : getResources().getString(R.string.en_out_network));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        } else {
            dateRangeText.setText(SkytelApplication.getCurrentMonth() + "/01" + " - " + SkytelApplication.getCurrentMonth() + "/" + SkytelApplication.getCurrentDay() +" "+ getResources().getString(R.string.date_description));
            inNetworkMessageCountText.setText(SkytelApplication.getUserSession().getUserInfo().isPrepaid() ? getResources().getString(R.string.free) : getResources().getString(R.string.in_network));
            outNetworkMessageCountText.setText(SkytelApplication.getUserSession().getUserInfo().isPrepaid() ? getResources().getString(R.string.paid) : getResources().getString(R.string.out_network));
        }
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A session already marked as expired closes this screen with the same fade used
        // elsewhere.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // Postpaid accounts get charge amounts with a currency suffix. Prepaid accounts get
        // message counts from the call summary.
        if (!SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
            getInstantBillSummary(SkytelApplication.getUserSession().getUserInfo().getBackToken());
        } else {
            getCallSummary(SkytelApplication.getUserSession().getUserInfo().getBackToken());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause finishes this screen, including the pause caused by starting MainActivity or
        // LoginActivity from here, so it does not stay behind those screens.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onClick(View v) {
        // Each footer tab opens MainActivity with an extra naming the tab to show. An id outside
        // the four cases sends the intent without that extra.
        Intent i = new Intent(this, MainActivity.class);
        switch (v.getId()) {
            case R.id.footer_start_container:
                i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            case R.id.footer_online_branch_container:
                i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            case R.id.footer_payment_container:
                i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            case R.id.footer_user_container:
                i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
        }
        // CLEAR_TOP brings an existing MainActivity in the task forward and removes the activities
        // above it, instead of stacking a new copy on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void getInstantBillSummary(String backToken) {
        SkyRequest.getInstantBillSummary(new SkyRequest.SkyRequestEvent<InstantBillSummary>() {
            @Override
            public void onSuccess(InstantBillSummary response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    barChartContainer.setVisibility(View.VISIBLE);
                    // The other-network SMS amount from the response is shown directly as the
                    // out-network counter, with the currency suffix appended.
                    outNetworkMessageCount.setText(response.getOtherNetworkSMS() + getResources().getString(R.string.tugrug));
                    // Sum the charges of each bill item into its category by item id
                    for (int i = 0; i < response.getInstantBills().size(); i++) {
                        // Bill items whose id is in this first set add to the in-network SMS
                        // charge.
                        if (response.getInstantBills().get(i).getId() == 14
                                || response.getInstantBills().get(i).getId() == 40
                                || response.getInstantBills().get(i).getId() == 41
                                || response.getInstantBills().get(i).getId() == 59
                                || response.getInstantBills().get(i).getId() == 60) {
                            smsPrice += response.getInstantBills().get(i).getCharge();
                        }
                        // Ids in this second set are off-net SMS charges. Each such charge also
                        // goes into a per-operator sum when its name contains one of three
                        // operator strings; a name matching none of them stays only in totalSms.
                        if (response.getInstantBills().get(i).getId() == 9
                                || response.getInstantBills().get(i).getId() == 12
                                || response.getInstantBills().get(i).getId() == 16
                                || response.getInstantBills().get(i).getId() == 174
                                || response.getInstantBills().get(i).getId() == 13
                                || response.getInstantBills().get(i).getId() == 56
                                || response.getInstantBills().get(i).getId() == 58
                                || response.getInstantBills().get(i).getId() == 45
                                || response.getInstantBills().get(i).getId() == 172
                                || response.getInstantBills().get(i).getId() == 57
                                || response.getInstantBills().get(i).getId() == 15
                                || response.getInstantBills().get(i).getId() == 37
                                || response.getInstantBills().get(i).getId() == 7
                                || response.getInstantBills().get(i).getId() == 120) {
                            totalSms += response.getInstantBills().get(i).getCharge();
                            if (response.getInstantBills().get(i).getName().contains("Mobicom")) {
                                mobicomSms += response.getInstantBills().get(i).getCharge();
                            }
                            if (response.getInstantBills().get(i).getName().contains("Unitel")) {
                                unitelSms += response.getInstantBills().get(i).getCharge();
                            }
                            if (response.getInstantBills().get(i).getName().contains("Gmobile")) {
                                gmobileSms += response.getInstantBills().get(i).getCharge();
                            }
                        }
                        // This third set feeds the international SMS sum. The three id sets share
                        // no value, so each item's charge lands in at most one of smsPrice,
                        // totalSms and internationSms. Items in no set are ignored.
                        if (response.getInstantBills().get(i).getId() == 11
                                || response.getInstantBills().get(i).getId() == 63) {
                            internationSms += response.getInstantBills().get(i).getCharge();
                        }
                    }
                    offnetPrice = totalSms + internationSms;

                    // graphValue grows by one entry per call, in this order: in-network, the three
                    // operators, remaining off-net, international.
                    graphValue = addElement(graphValue, (float) smsPrice);
                    graphValue = addElement(graphValue, (float) mobicomSms);
                    graphValue = addElement(graphValue, (float) unitelSms);
                    graphValue = addElement(graphValue, (float) gmobileSms);
                    // The fifth entry is the off-net charge left after removing the named
                    // operators and international, which equals totalSms minus the three operator
                    // sums. For example, totalSms 50, operator sums 10, 15 and 5, and
                    // international 8 give offnetPrice 58 and an entry of 58 - 30 - 8 = 20.
                    graphValue = addElement(graphValue, (float) (offnetPrice - unitelSms - mobicomSms - gmobileSms - internationSms));
                    graphValue = addElement(graphValue, (float) internationSms);

                    inNetworkMessageCount.setText(smsPrice + getResources().getString(R.string.tugrug));

                    long totalBill;
                    // From here on, offnetPrice also includes the other-network SMS amount, and it
                    // becomes the numerator of the ring percentage.
                    offnetPrice += response.getOtherNetworkSMS();

                    // Each part is rounded up separately before adding. For example, 12.4 and
                    // 100.2 give 13 + 101 = 114.
                    totalBill = (long) Math.ceil(response.getOtherNetworkSMS()) + (long) Math.ceil(smsPrice);

                    fullProgress.setUserText(totalBill + getResources().getString(R.string.tugrug));

                    // The zero check keeps the percentage from dividing by zero when there are no
                    // charges.
                    if (totalBill > 0) {
                        fullProgress.setProgressWithAnimation((int) offnetPrice * 100 / totalBill);
                    } else {
                        fullProgress.setProgressWithAnimation(0);
                    }

                } else {
                    // A null body is handled as an expired session rather than as an error.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure, the spinner is hidden and a localized toast is shown. The counters
                // and ring keep whatever the layout gave them.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MessageUsageActivity.this, SkytelApplication.isEn ? getResources().getString(R.string.en_unit_remain_error) : getResources().getString(R.string.unit_remain_error), Toast.LENGTH_SHORT).show();
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), backToken);
    }

    private void getCallSummary(String backToken) {
        SkyRequest.getCallSummary(new SkyRequest.SkyRequestEvent<CallSummaryResult>() {
            @Override
            public void onSuccess(CallSummaryResult response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    // Prepaid results have no chart, so the chart container is hidden.
                    barChartContainer.setVisibility(View.GONE);
                    // Unit counts are truncated to int, and the out-network figure is total minus
                    // free. For example, 120 total and 30 free show 90 and 30 pieces, and the ring
                    // gets 30 * 100 / 120 = 25 percent.
                    int totalAmount = (int) response.getTotalUnits().getSms();
                    int freeAmount = (int) response.getFreeUnits().getSms();
                    outNetworkMessageCount.setText((totalAmount - freeAmount) + getResources().getString(SkytelApplication.isEn ? R.string.en_piece : R.string.piece));
                    inNetworkMessageCount.setText(freeAmount + getResources().getString(SkytelApplication.isEn ? R.string.en_piece : R.string.piece));
                    fullProgress.setUserText(totalAmount + getResources().getString(SkytelApplication.isEn ? R.string.en_piece : R.string.piece));
                    if (totalAmount > 0) {
                        fullProgress.setProgressWithAnimation(freeAmount * 100 / totalAmount);
                    } else {
                        fullProgress.setProgressWithAnimation(0);
                    }
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MessageUsageActivity.this, SkytelApplication.isEn ? getResources().getString(R.string.en_unit_remain_error) : getResources().getString(R.string.unit_remain_error), Toast.LENGTH_SHORT).show();
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), backToken, SkytelApplication.getCurrentYear() + "", SkytelApplication.getCurrentMonth() + "");
    }

    /**
     * Running totals written only by the postpaid success callback. As instance fields, they keep
     * their values across callbacks on the same activity instance.
     */
    private float[] graphValue = new float[]{};
    private double smsPrice = 0;
    private double offnetPrice = 0;
    private double internationSms = 0;
    private double unitelSms = 0;
    private double mobicomSms = 0;
    private double gmobileSms = 0;
    private double totalSms = 0;

    /**
     * Returns a new array one element longer than a, with e in the last slot; the array passed in
     * is not changed. For example, {1, 2} and 3 give {1, 2, 3}. Every call copies the whole array.
     */
    float[] addElement(float[] a, float e) {
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    /**
     * Shows the token message, hides the spinner if it is still visible, clears the stored user
     * info and opens LoginActivity. Opening that screen pauses this one, and onPause then finishes
     * it.
     */
    private void tokenExpired() {
        // The toast is wrapped so that a failure to show it is only logged and does not stop the
        // logout steps below.
        try {
            Toast.makeText(this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
