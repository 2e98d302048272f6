/*
 * Shows two bill breakdowns for the signed-in contract: one requested with the `period` value and
 * one with a year-month two months before today. Both requests use the contract and token from the
 * application's session. Each success callback fills its own parallel set of rows: the unsuffixed
 * views for the first request and the views ending in 1 for the second. A row is hidden when its
 * value is "0" or "", and only the first response sets the total. Tapping a month header expands
 * that month and collapses the other. The callbacks write `emptyText`/`emptyText1`, which the
 * header listeners later read; footer tabs return to MainActivity, and the pay button opens
 * PaymentSkymedia.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.model.BillSkymediaList;
import mn.skytel.selfcare.model.BillSkymediaListPrevious;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

/**
 * Acts as the click listener for the four footer containers; the month headers and the pay button
 * get their own anonymous listeners in onCreate.
 */
public class BillSkymedia extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used as the log tag for request errors in both error callbacks.
     */
    private final String TAG = "BiilSkymedia";
    private Toolbar toolbar;
    public ImageView startIcon;
    public ImageView shopIcon;
    public ImageView paymentIcon;
    public ImageView productsIcon;
    public ImageView userIcon;
    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout productsContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;
    public AutofitTextView startTitle;
    public AutofitTextView shopTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView productsTitle;
    public AutofitTextView userTitle;
    private View progressBar;
    /**
     * Passed as-is to the first bill request; nothing in this class assigns it another value.
     */
    private String period = "";
    /**
     * Set in onCreate to a "yyyyMM" string two months before now, then used as the second
     * request's month.
     */
    private String yearMonth = "";
    /**
     * Only `note` is initialised here: `emptyText` and `emptyText1` start as null. Null means "no
     * empty-data message", and the header listeners test for exactly that. A success callback sets
     * one of them when every field of its response is "".
     */
    private String emptyText, emptyText1, note = "";
    private FrameLayout btnPay;
    /**
     * Row containers for the first response. Each is made VISIBLE or GONE by the matching field's
     * "0"/"" test in getBillSkymedia.
     */
    private LinearLayout installFee_container, vasAmt_container, vachAmt_container, vodAmt_container, deviceMainPrice_container,
            devicePrice_container, devDisPrice_container, serDisPrice_container, devRefPrice_container,
            serRefPrice_container, addStbAmt_container, reducePckgAmt_container, addNetFee_container,
            mobileTvAmt_container, ip76Balance_container, contractSuspendPrice_container, deviceSuspendPrice_container,
            monthlyfee_container, monthlyInvoice_container, vasAddAmountContrainer, preMonthFeeContainer;
    /**
     * Row containers for the second response, driven by getBillSkymediaPrevious with the same
     * visibility rule as the unsuffixed set.
     */
    private LinearLayout installFee_container1, vasAmt_container1, vachAmt_container1, vodAmt_container1, deviceMainPrice_container1,
            devicePrice_container1, devDisPrice_container1, serDisPrice_container1, devRefPrice_container1,
            serRefPrice_container1, addStbAmt_container1, reducePckgAmt_container1, addNetFee_container1, mobileTvAmt_container1,
            ip76Balance_container1, contractSuspendPrice_container1, deviceSuspendPrice_container1, monthlyfee_container1,
            monthlyInvoice_container1, vasAddAmountContrainer1, preMonthFeeContainer1;
    /**
     * Boxes holding the empty-data message for each month. A header tap toggles them only when the
     * matching message string is non-null.
     */
    private LinearLayout textContainer, textContainer1;
    /**
     * Value views for the first response; each receives a getFormat string such as "1,500₮".
     */
    private TextView installFee, vasAmt, vachAmt, vodAmt, deviceMainPrice, devicePrice, devDisPrice, serDisPrice, devRefPrice,
            serRefPrice, addStbAmt, reducePckgAmt, addNetFee, mobileTvAmt, ip76Balanc, contractSuspendPrice, deviceSuspendPrice,
            monthlyfee, monthlyInvoice, vasAddAmount, preMonthFee;
    /**
     * Value views for the second response, filled the same way as the unsuffixed set.
     */
    private TextView installFee1, vasAmt1, vachAmt1, vodAmt1, deviceMainPrice1, devicePrice1, devDisPrice1, serDisPrice1, devRefPrice1,
            serRefPrice1, addStbAmt1, reducePckgAmt1, addNetFee1, mobileTvAmt1, ip76Balanc1, contractSuspendPrice1, deviceSuspendPrice1,
            monthlyfee1, monthlyInvoice1, vasAddAmount1, preMonthFee1;
    private LinearLayout beginBalance_container, endBalance_container, paidPrice_container;
    private LinearLayout beginBalance_container1, endBalance_container1, paidPrice_container1;
    private TextView beginBalance, endBalance, paidPrice;
    private TextView beginBalance1, endBalance1, paidPrice1;
    private TextView text, text1, currentTime;
    /**
     * Clickable month headers and the detail panels they expand. At most one panel stays open
     * after a tap, because each listener first forces the other panel to GONE.
     */
    private LinearLayout thisMonth, previousMonth;
    private LinearLayout thisMonthDetail, previousMonthDetail;
    /**
     * Expand/collapse indicators: the up arrow while the matching detail panel is visible, the
     * down arrow otherwise.
     */
    private ImageView arrow, arrow1;
    /**
     * Receives the formatted total. Only the first request's success callback writes it, from
     * getBalance.
     */
    private Regular payment_total_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_skymedia);
        toolbar = (Toolbar) findViewById(R.id.payment_toolbar);
        setSupportActionBar(toolbar);
        // The up affordance sends android.R.id.home, which onOptionsItemSelected handles by
        // finishing with a fade.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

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
        // Marks the user tab in the footer as the current one by giving it the selected icon and
        // the orange title colour.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));
        // All four footer containers share this activity's onClick, which tells them apart by view
        // id.
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
        // Hidden when the second request succeeds or when either request fails.
        progressBar = (View) findViewById(R.id.progress_bar);

        btnPay = (FrameLayout) findViewById(R.id.btn_pay);

        // Views must be looked up before the request callbacks run, since both callbacks
        // dereference them directly.
        installFee_container = (LinearLayout) findViewById(R.id.installFee_container);
        vasAmt_container = (LinearLayout) findViewById(R.id.vasAmt_container);
        vachAmt_container = (LinearLayout) findViewById(R.id.vachAmt_container);
        vodAmt_container = (LinearLayout) findViewById(R.id.vodAmt_container);
        deviceMainPrice_container = (LinearLayout) findViewById(R.id.deviceMainPrice_container);
        devicePrice_container = (LinearLayout) findViewById(R.id.devicePrice_container);
        devDisPrice_container = (LinearLayout) findViewById(R.id.devDisPrice_container);
        serDisPrice_container = (LinearLayout) findViewById(R.id.serDisPrice_container);
        devRefPrice_container = (LinearLayout) findViewById(R.id.devRefPrice_container);
        serRefPrice_container = (LinearLayout) findViewById(R.id.serRefPrice_container);
        addStbAmt_container = (LinearLayout) findViewById(R.id.addStbAmt_container);
        reducePckgAmt_container = (LinearLayout) findViewById(R.id.reducePckgAmt_container);
        addNetFee_container = (LinearLayout) findViewById(R.id.addNetFee_container);
        mobileTvAmt_container = (LinearLayout) findViewById(R.id.mobileTvAmt_container);
        ip76Balance_container = (LinearLayout) findViewById(R.id.ip76Balance_container);
        contractSuspendPrice_container = (LinearLayout) findViewById(R.id.contractSuspendPrice_container);
        deviceSuspendPrice_container = (LinearLayout) findViewById(R.id.deviceSuspendPrice_container);
        monthlyfee_container = (LinearLayout) findViewById(R.id.monthlyfee_container);
        monthlyInvoice_container = (LinearLayout) findViewById(R.id.monthlyInvoice_container);
        vasAddAmountContrainer = (LinearLayout) findViewById(R.id.vasAddAmountContrainer);
        vasAddAmountContrainer1 = (LinearLayout) findViewById(R.id.vasAddAmountContrainer1);
        preMonthFeeContainer = (LinearLayout) findViewById(R.id.preMonthFeeContainer);
        preMonthFeeContainer1 = (LinearLayout) findViewById(R.id.preMonthFeeContainer1);

        // Second-month row containers. Their ids repeat the first-month names with a trailing 1;
        // the two VAS and previous-fee containers were looked up in the block above.
        installFee_container1 = (LinearLayout) findViewById(R.id.installFee_container1);
        vasAmt_container1 = (LinearLayout) findViewById(R.id.vasAmt_container1);
        vachAmt_container1 = (LinearLayout) findViewById(R.id.vachAmt_container1);
        vodAmt_container1 = (LinearLayout) findViewById(R.id.vodAmt_container1);
        deviceMainPrice_container1 = (LinearLayout) findViewById(R.id.deviceMainPrice_container1);
        devicePrice_container1 = (LinearLayout) findViewById(R.id.devicePrice_container1);
        devDisPrice_container1 = (LinearLayout) findViewById(R.id.devDisPrice_container1);
        serDisPrice_container1 = (LinearLayout) findViewById(R.id.serDisPrice_container1);
        devRefPrice_container1 = (LinearLayout) findViewById(R.id.devRefPrice_container1);
        serRefPrice_container1 = (LinearLayout) findViewById(R.id.serRefPrice_container1);
        addStbAmt_container1 = (LinearLayout) findViewById(R.id.addStbAmt_container1);
        reducePckgAmt_container1 = (LinearLayout) findViewById(R.id.reducePckgAmt_container1);
        addNetFee_container1 = (LinearLayout) findViewById(R.id.addNetFee_container1);
        mobileTvAmt_container1 = (LinearLayout) findViewById(R.id.mobileTvAmt_container1);
        ip76Balance_container1 = (LinearLayout) findViewById(R.id.ip76Balance_container1);
        contractSuspendPrice_container1 = (LinearLayout) findViewById(R.id.contractSuspendPrice_container1);
        deviceSuspendPrice_container1 = (LinearLayout) findViewById(R.id.deviceSuspendPrice_container1);
        monthlyfee_container1 = (LinearLayout) findViewById(R.id.monthlyfee_container1);
        monthlyInvoice_container1 = (LinearLayout) findViewById(R.id.monthlyInvoice_container1);

        installFee = (TextView) findViewById(R.id.installFee);
        vasAmt = (TextView) findViewById(R.id.vasAmt);
        vachAmt = (TextView) findViewById(R.id.vachAmt);
        vodAmt = (TextView) findViewById(R.id.vodAmt);
        deviceMainPrice = (TextView) findViewById(R.id.deviceMainPrice);
        devicePrice = (TextView) findViewById(R.id.devicePrice);
        devDisPrice = (TextView) findViewById(R.id.devDisPrice);
        serDisPrice = (TextView) findViewById(R.id.serDisPrice);
        devRefPrice = (TextView) findViewById(R.id.devRefPrice);
        serRefPrice = (TextView) findViewById(R.id.serRefPrice);
        addStbAmt = (TextView) findViewById(R.id.addStbAmt);
        reducePckgAmt = (TextView) findViewById(R.id.reducePckgAmt);
        addNetFee = (TextView) findViewById(R.id.addNetFee);
        mobileTvAmt = (TextView) findViewById(R.id.mobileTvAmt);
        ip76Balanc = (TextView) findViewById(R.id.ip76Balance);
        contractSuspendPrice = (TextView) findViewById(R.id.contractSuspendPrice);
        deviceSuspendPrice = (TextView) findViewById(R.id.deviceSuspendPrice);
        monthlyfee = (TextView) findViewById(R.id.monthlyfee);
        monthlyInvoice = (TextView) findViewById(R.id.monthlyInvoice);
        vasAddAmount = (TextView) findViewById(R.id.vasAddAmount);
        preMonthFee = (TextView) findViewById(R.id.preMonthFee);

        // Second-month value views, paired one-to-one with the containers above.
        installFee1 = (TextView) findViewById(R.id.installFee1);
        vasAmt1 = (TextView) findViewById(R.id.vasAmt1);
        vachAmt1 = (TextView) findViewById(R.id.vachAmt1);
        vodAmt1 = (TextView) findViewById(R.id.vodAmt1);
        deviceMainPrice1 = (TextView) findViewById(R.id.deviceMainPrice1);
        devicePrice1 = (TextView) findViewById(R.id.devicePrice1);
        devDisPrice1 = (TextView) findViewById(R.id.devDisPrice1);
        serDisPrice1 = (TextView) findViewById(R.id.serDisPrice1);
        devRefPrice1 = (TextView) findViewById(R.id.devRefPrice1);
        serRefPrice1 = (TextView) findViewById(R.id.serRefPrice1);
        addStbAmt1 = (TextView) findViewById(R.id.addStbAmt1);
        reducePckgAmt1 = (TextView) findViewById(R.id.reducePckgAmt1);
        addNetFee1 = (TextView) findViewById(R.id.addNetFee1);
        mobileTvAmt1 = (TextView) findViewById(R.id.mobileTvAmt1);
        ip76Balanc1 = (TextView) findViewById(R.id.ip76Balance1);
        contractSuspendPrice1 = (TextView) findViewById(R.id.contractSuspendPrice1);
        deviceSuspendPrice1 = (TextView) findViewById(R.id.deviceSuspendPrice1);
        monthlyfee1 = (TextView) findViewById(R.id.monthlyfee1);
        monthlyInvoice1 = (TextView) findViewById(R.id.monthlyInvoice1);
        vasAddAmount1 = (TextView) findViewById(R.id.vasAddAmount1);
        preMonthFee1 = (TextView) findViewById(R.id.preMonthFee1);

        // Header and detail views for both months, wired to the toggle listeners below.
        thisMonth = (LinearLayout) findViewById(R.id.thisMonth);
        thisMonthDetail = (LinearLayout) findViewById(R.id.thisMonthDetail);
        previousMonth = (LinearLayout) findViewById(R.id.previousMonth);
        previousMonthDetail = (LinearLayout) findViewById(R.id.previousMonthDetail);
        arrow = (ImageView) findViewById(R.id.arrow);
        arrow1 = (ImageView) findViewById(R.id.arrow1);
        // `text`/`text1` show the empty-data message inside `textContainer`/`textContainer1`.
        text = (TextView) findViewById(R.id.emptyText);
        text1 = (TextView) findViewById(R.id.emptyText1);
        textContainer = (LinearLayout) findViewById(R.id.text);
        textContainer1 = (LinearLayout) findViewById(R.id.text1);

        currentTime = (TextView) findViewById(R.id.currentTime);

        // Builds the second request's month. The calendar starts at now and moves back one month
        // twice, so the result is two months earlier. In month 05 it yields the same year with 03.
        // In month 01 or 02 the Calendar rolls back into the previous year, giving 11 or 12.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        java.util.Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        c.add(Calendar.MONTH, -1);

        // "yyyyMM" yields six digits: the four-digit year followed by the zero-padded month.
        yearMonth = sdf.format(c.getTime());
        System.out.println("??? yearMonth" + yearMonth);

        // Both requests are issued back to back and are not chained; each callback writes only its
        // own set of views, so their completion order does not matter for the rows.
        getBillSkymedia(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(), period);

        getBillSkymediaPrevious(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(), yearMonth);

        // The first request's success callback writes this view, so it must be assigned before
        // that callback runs.
        payment_total_price = (Regular) findViewById(R.id.payment_total_price);

        // Builds bold text from the application's current month and day plus a string resource,
        // rendered as HTML by Html.fromHtml.
        currentTime.setText(Html.fromHtml("<b>" + SkytelApplication.getCurrentMonth() + "-р сарын " + SkytelApplication.getCurrentDay() + "</b> " + getResources().getString(R.string.date_description)));

        // Toggle for the first month: collapses the other month, flips this detail panel and syncs
        // its arrow.
        thisMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The other month is forced closed first, so at most one detail panel stays open
                // after a tap.
                previousMonthDetail.setVisibility(View.GONE);
                arrow1.setImageResource(R.mipmap.ic_down_arrow_gray);
                // Flips between GONE and VISIBLE. An INVISIBLE panel is not GONE, so a tap on it
                // would also set GONE.
                thisMonthDetail.setVisibility(thisMonthDetail.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                // Reads the visibility just set on the line above, so the arrow always matches the
                // panel's new state.
                arrow.setImageResource(thisMonthDetail.getVisibility() != View.GONE ? R.mipmap.ic_up_arrow_gray : R.mipmap.ic_down_arrow_gray);
                // The other month's empty message is hidden unconditionally, mirroring the panel
                // collapse.
                textContainer1.setVisibility(View.GONE);
                // Null until the success callback found an all-empty response. Until then the
                // message box stays hidden; once set, each tap toggles it independently of the
                // detail panel.
                if (emptyText != null) {
                    textContainer.setVisibility(textContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    text.setText(emptyText);
                } else {
                    textContainer.setVisibility(View.GONE);

                }
            }
        });
        // Mirror of the first-month toggle, using the suffixed views and `emptyText1`.
        previousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the first month before toggling this one, so at most one month is
                // expanded at a time.
                thisMonthDetail.setVisibility(View.GONE);
                arrow.setImageResource(R.mipmap.ic_down_arrow_gray);
                previousMonthDetail.setVisibility(previousMonthDetail.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                arrow1.setImageResource(previousMonthDetail.getVisibility() != View.GONE ? R.mipmap.ic_up_arrow_gray : R.mipmap.ic_down_arrow_gray);
                textContainer.setVisibility(View.GONE);
                // Non-null only after the second request's success callback saw every tested field
                // as "".
                if (emptyText1 != null) {
                    textContainer1.setVisibility(textContainer1.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    text1.setText(emptyText1);
                } else {
                    textContainer1.setVisibility(View.GONE);
                }
            }
        });

        // Opens the payment screen on top of this one; this activity is not finished, so Back from
        // payment returns here.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BillSkymedia.this, PaymentSkymedia.class);
                startActivity(i);
                ((BillSkymedia) BillSkymedia.this).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button finishes the screen with the fade transition. The method still
        // falls through to super and returns its result.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            ((BillSkymedia) BillSkymedia.this).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity itself. The explicit finish and
        // transition make the exit use the fade pair.
        super.onBackPressed();
        this.finish();
        ((BillSkymedia) BillSkymedia.this).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // Every footer tap targets MainActivity; the extra tells it which home tab to open.
        Intent intent = new Intent(this, MainActivity.class);
        switch (v.getId()) {
            // Each footer container maps to one tab constant; footer_user_container maps to the
            // usage tab.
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
            // An unmatched id still launches MainActivity, but without the tab extra.
            default:
                break;

        }
        // With CLEAR_TOP, an existing MainActivity in the task is reused and the activities above
        // it, this one included, are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ((BillSkymedia) BillSkymedia.this).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * Requests the first bill breakdown and renders it into the unsuffixed views. An all-empty
     * response only records the empty-data message. Otherwise each row is shown or hidden, the
     * invoice row is reduced by the discounts, and the total is set from getBalance.
     */
    private void getBillSkymedia(String agreemntNo, String token, String period) {
        SkyRequest.getBillSkymedia(new SkyRequest.SkyRequestEvent<BillSkymediaList>() {
            @Override
            public void onSuccess(BillSkymediaList response) {
                // A null response leaves every view as it was, and the progress indicator is not
                // touched on this path.
                if (response != null) {
                    // Tests all 21 displayed fields for "". getBalance is not among them, so an
                    // otherwise empty bill is reported as empty even when it carries a balance. A
                    // single non-empty field sends control to the rendering branch.
                    if (response.getInstallFee().equals("") && response.getVasAmt().equals("") && response.getVachAmt().equals("") && response.getVodAmt().equals("")
                            && response.getDeviceMainPrice().equals("") && response.getDevicePrice().equals("") && response.getDevDisPrice().equals("") && response.getSerDisPrice().equals("")
                            && response.getDevRefPrice().equals("") && response.getSerRefPrice().equals("") && response.getAddStbAmt().equals("") && response.getAddNetFee().equals("")
                            && response.getReducePckgAmt().equals("") && response.getMobileTvAmt().equals("") && response.getIp76Balanc().equals("") && response.getContractSuspendPrice().equals("")
                            && response.getDeviceSuspendPrice().equals("") && response.getMonthlyInvoice().equals("") && response.getAddvasamount().equals("") && response.getBeginBalance().equals("") && response.getMonthlyfeeBill().equals("")) {
                        // Only the message is stored; rows keep their layout-defined visibility,
                        // and the total is not written on this path.
                        emptyText = "Энэ сарын мэдээлэл байхгүй байна.";

                    } else {
                        // The rule repeated for every row: hide on exactly "0" or "", otherwise
                        // show getFormat of the raw string. "1500" shows as "1,500₮", while "0.0"
                        // is neither string and so is shown as "0₮".
                        if (!response.getBeginBalance().equals("0") && !response.getBeginBalance().equals("")) {
                            preMonthFeeContainer.setVisibility(View.VISIBLE);
                            preMonthFee.setText(getFormat(response.getBeginBalance()));
                        } else {
                            preMonthFeeContainer.setVisibility(View.GONE);
                        }
                        // Each row is decided independently; the order of these blocks has no
                        // effect on the result.
                        if (!response.getInstallFee().equals("0") && !response.getInstallFee().equals("")) {
                            installFee_container.setVisibility(View.VISIBLE);
                            installFee.setText(getFormat(response.getInstallFee()));
                        } else {
                            installFee_container.setVisibility(View.GONE);
                        }
                        // Note the getter name getAddvasamount feeds the vasAddAmount row,
                        // distinct from getVasAmt below.
                        if (!response.getAddvasamount().equals("0") && !response.getAddvasamount().equals("")) {
                            vasAddAmountContrainer.setVisibility(View.VISIBLE);
                            vasAddAmount.setText(getFormat(response.getAddvasamount()));
                        } else {
                            vasAddAmountContrainer.setVisibility(View.GONE);
                        }
                        if (!response.getVasAmt().equals("0") && !response.getVasAmt().equals("")) {
                            vasAmt_container.setVisibility(View.VISIBLE);
                            vasAmt.setText(getFormat(response.getVasAmt()));
                        } else {
                            vasAmt_container.setVisibility(View.GONE);
                        }
                        if (!response.getVachAmt().equals("0") && !response.getVachAmt().equals("")) {
                            vachAmt_container.setVisibility(View.VISIBLE);
                            vachAmt.setText(getFormat(response.getVachAmt()));
                        } else {
                            vachAmt_container.setVisibility(View.GONE);
                        }
                        if (!response.getVodAmt().equals("0") && !response.getVodAmt().equals("")) {
                            vodAmt_container.setVisibility(View.VISIBLE);
                            vodAmt.setText(getFormat(response.getVodAmt()));
                        } else {
                            vodAmt_container.setVisibility(View.GONE);
                        }
                        if (!response.getDeviceMainPrice().equals("0") && !response.getDeviceMainPrice().equals("")) {
                            deviceMainPrice_container.setVisibility(View.VISIBLE);
                            deviceMainPrice.setText(getFormat(response.getDeviceMainPrice()));
                        } else {
                            deviceMainPrice_container.setVisibility(View.GONE);
                        }
                        if (!response.getDevicePrice().equals("0") && !response.getDevicePrice().equals("")) {
                            devicePrice_container.setVisibility(View.VISIBLE);
                            devicePrice.setText(getFormat(response.getDevicePrice()));
                        } else {
                            devicePrice_container.setVisibility(View.GONE);
                        }
                        // The discount rows are shown on their own, and the same values are also
                        // subtracted from the invoice row further down.
                        if (!response.getDevDisPrice().equals("0") && !response.getDevDisPrice().equals("")) {
                            devDisPrice_container.setVisibility(View.VISIBLE);
                            devDisPrice.setText(getFormat(response.getDevDisPrice()));
                        } else {
                            devDisPrice_container.setVisibility(View.GONE);
                        }
                        if (!response.getSerDisPrice().equals("0") && !response.getSerDisPrice().equals("")) {
                            serDisPrice_container.setVisibility(View.VISIBLE);
                            serDisPrice.setText(getFormat(response.getSerDisPrice()));
                        } else {
                            serDisPrice_container.setVisibility(View.GONE);
                        }
                        if (!response.getDevRefPrice().equals("0") && !response.getDevRefPrice().equals("")) {
                            devRefPrice_container.setVisibility(View.VISIBLE);
                            devRefPrice.setText(getFormat(response.getDevRefPrice()));
                        } else {
                            devRefPrice_container.setVisibility(View.GONE);
                        }
                        if (!response.getSerRefPrice().equals("0") && !response.getSerRefPrice().equals("")) {
                            serRefPrice_container.setVisibility(View.VISIBLE);
                            serRefPrice.setText(getFormat(response.getSerRefPrice()));
                        } else {
                            serRefPrice_container.setVisibility(View.GONE);
                        }
                        if (!response.getAddStbAmt().equals("0") && !response.getAddStbAmt().equals("")) {
                            addStbAmt_container.setVisibility(View.VISIBLE);
                            addStbAmt.setText(getFormat(response.getAddStbAmt()));
                        } else {
                            addStbAmt_container.setVisibility(View.GONE);
                        }
                        if (!response.getAddNetFee().equals("0") && !response.getAddNetFee().equals("")) {
                            addNetFee_container.setVisibility(View.VISIBLE);
                            addNetFee.setText(getFormat(response.getAddNetFee()));
                        } else {
                            addNetFee_container.setVisibility(View.GONE);
                        }
                        if (!response.getReducePckgAmt().equals("0") && !response.getReducePckgAmt().equals("")) {
                            reducePckgAmt_container.setVisibility(View.VISIBLE);
                            reducePckgAmt.setText(getFormat(response.getReducePckgAmt()));
                        } else {
                            reducePckgAmt_container.setVisibility(View.GONE);
                        }
                        if (!response.getMobileTvAmt().equals("0") && !response.getMobileTvAmt().equals("")) {
                            mobileTvAmt_container.setVisibility(View.VISIBLE);
                            mobileTvAmt.setText(getFormat(response.getMobileTvAmt()));
                        } else {
                            mobileTvAmt_container.setVisibility(View.GONE);
                        }
                        if (!response.getIp76Balanc().equals("0") && !response.getIp76Balanc().equals("")) {
                            ip76Balance_container.setVisibility(View.VISIBLE);
                            ip76Balanc.setText(getFormat(response.getIp76Balanc()));
                        } else {
                            ip76Balance_container.setVisibility(View.GONE);
                        }
                        if (!response.getContractSuspendPrice().equals("0") && !response.getContractSuspendPrice().equals("")) {
                            contractSuspendPrice_container.setVisibility(View.VISIBLE);
                            contractSuspendPrice.setText(getFormat(response.getContractSuspendPrice()));
                        } else {
                            contractSuspendPrice_container.setVisibility(View.GONE);
                        }
                        if (!response.getDeviceSuspendPrice().equals("0") && !response.getDeviceSuspendPrice().equals("")) {
                            deviceSuspendPrice_container.setVisibility(View.VISIBLE);
                            deviceSuspendPrice.setText(getFormat(response.getDeviceSuspendPrice()));
                        } else {
                            deviceSuspendPrice_container.setVisibility(View.GONE);
                        }
                        // The invoice row is shown whenever the invoice itself is present, even if
                        // subtracting the discounts leaves zero or a negative amount.
                        if (!response.getMonthlyInvoice().equals("0") && !response.getMonthlyInvoice().equals("")) {
                            monthlyInvoice_container.setVisibility(View.VISIBLE);
                            // Each discount counts as present when it is neither "0" nor "", which
                            // is the same test its own row uses above.
                            if (!response.getSerDisPrice().equals("0") && !response.getSerDisPrice().equals("")) {
                                if (!response.getDevDisPrice().equals("0") && !response.getDevDisPrice().equals("")) {
                                    // The shown invoice is the raw invoice minus each discount
                                    // that is present. With invoice "50000", service discount
                                    // "5000" and device discount "3000", the row reads 42,000₮.
                                    // Double.parseDouble accepts the same strings as getFormat,
                                    // so "1500.5" is taken as it is. A negative result is
                                    // formatted with a leading minus.
                                    double monthlyInvoiceSerTotal = Double.parseDouble(response.getMonthlyInvoice()) - Double.parseDouble(response.getSerDisPrice());
                                    // The device discount is parsed on its own and subtracted in a
                                    // second step. This equals subtracting both discounts at once.
                                    double monthlyInvoiceDevSerTotal = Double.parseDouble(response.getDevDisPrice());
                                    double monthlyInvoiceTotal = monthlyInvoiceSerTotal - monthlyInvoiceDevSerTotal;
                                    // The double round-trips through String.valueOf, so 42000.0
                                    // becomes "42000.0", which getFormat parses back and prints as
                                    // "42,000₮".
                                    monthlyInvoice.setText(getFormat(String.valueOf(monthlyInvoiceTotal)));
                                } else {
                                    // Only the service discount is present. Invoice "50000" minus
                                    // service discount "5000" shows 45,000₮.
                                    double monthlyInvoiceSerTotal = Double.parseDouble(response.getMonthlyInvoice()) - Double.parseDouble(response.getSerDisPrice());
                                    monthlyInvoice.setText(getFormat(String.valueOf(monthlyInvoiceSerTotal)));
                                }
                            } else {
                                if (!response.getDevDisPrice().equals("0") && !response.getDevDisPrice().equals("")) {
                                    // Only the device discount is present. Invoice "50000" minus
                                    // device discount "3000" shows 47,000₮.
                                    double monthlyInvoiceDevTotal = Double.parseDouble(response.getMonthlyInvoice()) - Double.parseDouble(response.getDevDisPrice());
                                    monthlyInvoice.setText(getFormat(String.valueOf(monthlyInvoiceDevTotal)));
                                } else {
                                    // No discount is present, so the raw invoice string is
                                    // formatted directly.
                                    monthlyInvoice.setText(getFormat(response.getMonthlyInvoice()));
                                }
                            }
                        } else {
                            monthlyInvoice_container.setVisibility(View.GONE);
                        }

                        // The monthly fee row follows the general rule with no adjustment.
                        if (!response.getMonthlyfeeBill().equals("0") && !response.getMonthlyfeeBill().equals("")) {
                            monthlyfee_container.setVisibility(View.VISIBLE);
                            monthlyfee.setText(getFormat(response.getMonthlyfeeBill()));
                        } else {
                            monthlyfee_container.setVisibility(View.GONE);
                        }
                        // Only this first-request callback writes the total. It reads getBalance
                        // without the "0"/"" guard, so "0" prints as "0₮".
                        payment_total_price.setText(getFormat(response.getBalance()));
                    }

                }
            }

            // Failure hides the progress indicator, logs the message and shows it as a short
            // toast; no row is changed.
            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, error.getErrorMessage() + "-error");
                Toast.makeText(BillSkymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, BillSkymedia.this, agreemntNo, token, period);
    }

    /**
     * Requests the second bill breakdown for `yearMonth` and renders it into the views ending in
     * 1. It follows getBillSkymedia branch for branch, but never sets the total. Unlike the first
     * callback, it hides the progress indicator on success.
     */
    private void getBillSkymediaPrevious(String agreemntNo, String token, String yearMonth) {
        SkyRequest.getBillSkymediaPrevious(new SkyRequest.SkyRequestEvent<BillSkymediaListPrevious>() {
            @Override
            public void onSuccess(BillSkymediaListPrevious response) {
                // Runs before the null check, so the indicator is hidden even when the response is
                // null.
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    // The same 21-field all-empty test as the first request, applied to the second
                    // response type.
                    if (response.getInstallFee().equals("") && response.getVasAmt().equals("") && response.getVachAmt().equals("") && response.getVodAmt().equals("")
                            && response.getDeviceMainPrice().equals("") && response.getDevicePrice().equals("") && response.getDevDisPrice().equals("") && response.getSerDisPrice().equals("")
                            && response.getDevRefPrice().equals("") && response.getSerRefPrice().equals("") && response.getAddStbAmt().equals("") && response.getAddNetFee().equals("")
                            && response.getReducePckgAmt().equals("") && response.getMobileTvAmt().equals("") && response.getIp76Balanc().equals("") && response.getContractSuspendPrice().equals("")
                            && response.getDeviceSuspendPrice().equals("") && response.getMonthlyInvoice().equals("") && response.getAddvasamount().equals("") && response.getBeginBalance().equals("") && response.getMonthlyfeeBill().equals("")) {
                        // Stored for the second header's listener; no rows are touched on this
                        // path.
                        emptyText1 = "Энэ сарын мэдээлэл байхгүй байна.";

                    } else {
                        // Every row here uses the same "0"/"" visibility rule as the first month,
                        // against the suffixed views.
                        if (!response.getBeginBalance().equals("0") && !response.getBeginBalance().equals("")) {
                            preMonthFeeContainer1.setVisibility(View.VISIBLE);
                            preMonthFee1.setText(getFormat(response.getBeginBalance()));
                        } else {
                            preMonthFeeContainer1.setVisibility(View.GONE);
                        }
                        if (!response.getInstallFee().equals("0") && !response.getInstallFee().equals("")) {
                            installFee_container1.setVisibility(View.VISIBLE);
                            installFee1.setText(getFormat(response.getInstallFee()));
                        } else {
                            installFee_container1.setVisibility(View.GONE);
                        }
                        if (!response.getAddvasamount().equals("0") && !response.getAddvasamount().equals("")) {
                            vasAddAmountContrainer1.setVisibility(View.VISIBLE);
                            vasAddAmount1.setText(getFormat(response.getAddvasamount()));
                        } else {
                            vasAddAmountContrainer1.setVisibility(View.GONE);
                        }
                        if (!response.getVasAmt().equals("0") && !response.getVasAmt().equals("")) {
                            vasAmt_container1.setVisibility(View.VISIBLE);
                            vasAmt1.setText(getFormat(response.getVasAmt()));
                        } else {
                            vasAmt_container1.setVisibility(View.GONE);
                        }
                        if (!response.getVachAmt().equals("0") && !response.getVachAmt().equals("")) {
                            vachAmt_container1.setVisibility(View.VISIBLE);
                            vachAmt1.setText(getFormat(response.getVachAmt()));
                        } else {
                            vachAmt_container1.setVisibility(View.GONE);
                        }
                        if (!response.getVodAmt().equals("0") && !response.getVodAmt().equals("")) {
                            vodAmt_container1.setVisibility(View.VISIBLE);
                            vodAmt1.setText(getFormat(response.getVodAmt()));
                        } else {
                            vodAmt_container1.setVisibility(View.GONE);
                        }
                        if (!response.getDeviceMainPrice().equals("0") && !response.getDeviceMainPrice().equals("")) {
                            deviceMainPrice_container1.setVisibility(View.VISIBLE);
                            deviceMainPrice1.setText(getFormat(response.getDeviceMainPrice()));
                        } else {
                            deviceMainPrice_container1.setVisibility(View.GONE);
                        }
                        if (!response.getDevicePrice().equals("0") && !response.getDevicePrice().equals("")) {
                            devicePrice_container1.setVisibility(View.VISIBLE);
                            devicePrice1.setText(getFormat(response.getDevicePrice()));
                        } else {
                            devicePrice_container1.setVisibility(View.GONE);
                        }
                        if (!response.getDevDisPrice().equals("0") && !response.getDevDisPrice().equals("")) {
                            devDisPrice_container1.setVisibility(View.VISIBLE);
                            devDisPrice1.setText(getFormat(response.getDevDisPrice()));
                        } else {
                            devDisPrice_container1.setVisibility(View.GONE);
                        }
                        if (!response.getSerDisPrice().equals("0") && !response.getSerDisPrice().equals("")) {
                            serDisPrice_container1.setVisibility(View.VISIBLE);
                            serDisPrice1.setText(getFormat(response.getSerDisPrice()));
                        } else {
                            serDisPrice_container1.setVisibility(View.GONE);
                        }
                        if (!response.getDevRefPrice().equals("0") && !response.getDevRefPrice().equals("")) {
                            devRefPrice_container1.setVisibility(View.VISIBLE);
                            devRefPrice1.setText(getFormat(response.getDevRefPrice()));
                        } else {
                            devRefPrice_container1.setVisibility(View.GONE);
                        }
                        if (!response.getSerRefPrice().equals("0") && !response.getSerRefPrice().equals("")) {
                            serRefPrice_container1.setVisibility(View.VISIBLE);
                            serRefPrice1.setText(getFormat(response.getSerRefPrice()));
                        } else {
                            serRefPrice_container1.setVisibility(View.GONE);
                        }
                        if (!response.getAddStbAmt().equals("0") && !response.getAddStbAmt().equals("")) {
                            addStbAmt_container1.setVisibility(View.VISIBLE);
                            addStbAmt1.setText(getFormat(response.getAddStbAmt()));
                        } else {
                            addStbAmt_container1.setVisibility(View.GONE);
                        }
                        if (!response.getAddNetFee().equals("0") && !response.getAddNetFee().equals("")) {
                            addNetFee_container1.setVisibility(View.VISIBLE);
                            addNetFee1.setText(getFormat(response.getAddNetFee()));
                        } else {
                            addNetFee_container1.setVisibility(View.GONE);
                        }
                        if (!response.getReducePckgAmt().equals("0") && !response.getReducePckgAmt().equals("")) {
                            reducePckgAmt_container1.setVisibility(View.VISIBLE);
                            reducePckgAmt1.setText(getFormat(response.getReducePckgAmt()));
                        } else {
                            reducePckgAmt_container1.setVisibility(View.GONE);
                        }
                        if (!response.getMobileTvAmt().equals("0") && !response.getMobileTvAmt().equals("")) {
                            mobileTvAmt_container1.setVisibility(View.VISIBLE);
                            mobileTvAmt1.setText(getFormat(response.getMobileTvAmt()));
                        } else {
                            mobileTvAmt_container1.setVisibility(View.GONE);
                        }
                        if (!response.getIp76Balanc().equals("0") && !response.getIp76Balanc().equals("")) {
                            ip76Balance_container1.setVisibility(View.VISIBLE);
                            ip76Balanc1.setText(getFormat(response.getIp76Balanc()));
                        } else {
                            ip76Balance_container1.setVisibility(View.GONE);
                        }
                        if (!response.getContractSuspendPrice().equals("0") && !response.getContractSuspendPrice().equals("")) {
                            contractSuspendPrice_container1.setVisibility(View.VISIBLE);
                            contractSuspendPrice1.setText(getFormat(response.getContractSuspendPrice()));
                        } else {
                            contractSuspendPrice_container1.setVisibility(View.GONE);
                        }
                        if (!response.getDeviceSuspendPrice().equals("0") && !response.getDeviceSuspendPrice().equals("")) {
                            deviceSuspendPrice_container1.setVisibility(View.VISIBLE);
                            deviceSuspendPrice1.setText(getFormat(response.getDeviceSuspendPrice()));
                        } else {
                            deviceSuspendPrice_container1.setVisibility(View.GONE);
                        }
                        // Net-of-discounts computation as for the first month, written to the
                        // suffixed invoice view.
                        if (!response.getMonthlyInvoice().equals("0") && !response.getMonthlyInvoice().equals("")) {
                            monthlyInvoice_container1.setVisibility(View.VISIBLE);
                            if (!response.getSerDisPrice().equals("0") && !response.getSerDisPrice().equals("")) {
                                if (!response.getDevDisPrice().equals("0") && !response.getDevDisPrice().equals("")) {
                                    // Same net-of-discounts rule as the current month:
                                    // MonthlyInvoice minus SerDisPrice minus DevDisPrice, each
                                    // subtracted only when present. "50000", "5000" and "3000"
                                    // give 42,000₮, and every operand may be any numeric
                                    // string that getFormat accepts.
                                    double monthlyInvoiceSerTotal = Double.parseDouble(response.getMonthlyInvoice()) - Double.parseDouble(response.getSerDisPrice());
                                    double monthlyInvoiceDevSerTotal = Double.parseDouble(response.getDevDisPrice());
                                    double monthlyInvoiceTotal = monthlyInvoiceSerTotal - monthlyInvoiceDevSerTotal;
                                    monthlyInvoice1.setText(getFormat(String.valueOf(monthlyInvoiceTotal)));
                                } else {
                                    // Service discount only: "50000" and "5000" show 45,000₮.
                                    double monthlyInvoiceSerTotal = Double.parseDouble(response.getMonthlyInvoice()) - Double.parseDouble(response.getSerDisPrice());
                                    monthlyInvoice1.setText(getFormat(String.valueOf(monthlyInvoiceSerTotal)));
                                }
                            } else {
                                if (!response.getDevDisPrice().equals("0") && !response.getDevDisPrice().equals("")) {
                                    // Device discount only: "50000" and "3000" show 47,000₮.
                                    double monthlyInvoiceDevTotal = Double.parseDouble(response.getMonthlyInvoice()) - Double.parseDouble(response.getDevDisPrice());
                                    monthlyInvoice1.setText(getFormat(String.valueOf(monthlyInvoiceDevTotal)));
                                } else {
                                    // With no discount, the invoice string is formatted unchanged.
                                    monthlyInvoice1.setText(getFormat(response.getMonthlyInvoice()));
                                }
                            }
                        } else {
                            monthlyInvoice_container1.setVisibility(View.GONE);
                        }
                        // This is the last row of the second month; no total follows, unlike the
                        // first callback.
                        if (!response.getMonthlyfeeBill().equals("0") && !response.getMonthlyfeeBill().equals("")) {
                            monthlyfee_container1.setVisibility(View.VISIBLE);
                            monthlyfee1.setText(getFormat(response.getMonthlyfeeBill()));
                        } else {
                            monthlyfee_container1.setVisibility(View.GONE);
                        }

                    }

                }
            }

            // Same failure handling as the first request. Since the two requests run
            // independently, a failure in each can show two toasts.
            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, error.getErrorMessage() + "-error");
                Toast.makeText(BillSkymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, BillSkymedia.this, agreemntNo, token, yearMonth);
    }

    /**
     * Turns a numeric string into a grouped whole amount with the ₮ sign appended. A string that
     * Double.parseDouble rejects throws NumberFormatException, which is not caught here, so
     * callers guard "" before calling.
     */
    private String getFormat(String price) {
        // "#,###" keeps no decimals and uses the default HALF_EVEN rounding: 1500.5 gives "1,500"
        // and 1501.5 gives "1,502". The grouping symbol comes from the default locale, so it is a
        // comma only where that locale uses one.
        DecimalFormat formatter = new DecimalFormat("#,###");
        // Negative values keep a leading minus, for example -3000 gives "-3,000₮".
        return formatter.format(Double.parseDouble(price)) + "₮";
    }

}
