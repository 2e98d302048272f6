/*
 * Shows the subscriber's bill for the current month and a breakdown for the previous month, and
 * starts payment of the open invoice. onCreate binds the views, sets the row titles in the chosen
 * language and calls getCurrentInvoice. On success that call stores the invoice amount in
 * paymentValue and chains into getInstantBillSummary, which sums the itemised charges into
 * category rows and header totals. The previous month is fetched by getQueryBill only when its
 * panel is first expanded. The pay button turns paymentValue into an order through createBillOrder
 * and then opens DirectPaymentActivity; a null reply in any of the three bill fetches clears the
 * session and opens LoginActivity.
 */
package mn.skytel.selfcare.activity.usagecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.model.Discount;
import mn.skytel.selfcare.model.InstantBill;
import mn.skytel.selfcare.model.InstantBillSummary;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

/**
 * Implements View.OnClickListener so a single onClick can serve all seven containers registered at
 * the end of onCreate, dispatching on the clicked view's id.
 */
public class PaymentInformationActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * An instance field built from getClass().getSimpleName() and used as the log tag, so a
     * subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * The header values paymentHeaderUsage, paymentHeaderVat and paymentHeaderTotal, together with
     * payValueText, are written only by getInstantBillSummary once the current-month data arrives.
     */
    private Regular toolbarTitle, lastMonthTitle, payValueText, paymentHeaderUsage, paymentHeaderVat, paymentHeaderTotal;
    /**
     * Title labels of the six current-month rows. setDetailIds finds each one inside its row's own
     * view, and onCreate then gives it the language-specific text.
     */
    private Regular titleSuuriHuraamj, titleCallPayment, titleData, titleInternational, titleAdditionalPayment, titleVat;
    /**
     * These are static, so there is one copy for the whole class and it outlives this instance;
     * onCreate reassigns the footer titles each time the screen is created.
     */
    public static AutofitTextView startTitle, shopTitle, paymentTitle, userTitle, productsTitle;
    /**
     * Price labels of the six current-month rows; getInstantBillSummary fills them from the summed
     * charges.
     */
    private Regular titleSuuriHuraamjPrice, titleCallPaymentPrice, titleDataPaymentPrice, titleInternationalPrice, titleAdditionalPaymentPrice, titleVatPrice;
    /**
     * Static footer icons, shared like the titles above and reassigned by onCreate.
     */
    public static ImageView startIcon, shopIcon, paymentIcon, userIcon, productsIcon;

    /**
     * The previous month has five rows and no VAT row; its VAT and total go into lastMonthVatPrice
     * and lastMonthTotalPrice instead.
     */
    private Regular titlelastMonthSuuriHuraamj, titlelastMonthCallPayment, titlelastMonthData, titlelastMonthInternational, titlelastMonthAdditionalPayment;
    private Regular titlelastMonthSuuriHuraamjPrice, titlelastMonthCallPaymentPrice, titlelastMonthDataPaymentPrice, titlelastMonthInternationalPrice, titlelastMonthAdditionalPaymentPrice;
    private Regular lastMonthVatPrice, lastMonthTotalPrice;
    private Regular progressMessage;
    /**
     * expandHeaderContainer is the compact summary shown while detailContainer is collapsed.
     * onClick keeps the two detail panels exclusive: expanding either one collapses the other.
     */
    private LinearLayout expandHeaderContainer, detailContainer, lastMonthDetailContainer;
    /**
     * Arrow icons that onClick switches to up when their panel opens and back to down when it
     * closes.
     */
    private ImageView iconHeader, iconLastMonth;

    /**
     * Root views of the included row layouts. Every row carries the same child ids, so children
     * must be looked up through these roots.
     */
    private View viewSuuriHuraamj, viewCallPayment, viewDataPayment, viewInternational, viewAdditional, viewVat;
    private View viewlastMonthSuuriHuraamj, viewlastMonthCallPayment, viewlastMonthDataPayment, viewlastMonthInternational, viewlastMonthAdditional;

    /**
     * Shown when a request starts and hidden in that request's callbacks or in tokenExpired.
     */
    private View progressView;

    private FrameLayout btnCurrentContainer, btnInvoiceContainer, btnPay, productsContainer, startContainer, onlineBranchesContainer, paymentContainer, userContainer;
    private Regular dateRangeText;
    /**
     * lastMonthLoaded is set only in the onError of getCurrentInvoice, and paymentLoaded in both
     * callbacks of getInstantBillSummary. isLastMonthDataLoaded becomes true only after
     * getQueryBill succeeds, so a failed fetch is tried again on the next expand.
     */
    private boolean lastMonthLoaded = false, paymentLoaded = false, isLastMonthDataLoaded = false;
    /**
     * Set by getInstantBillSummary to ceil(total) minus VAT, truncated to a whole number, and
     * shown in paymentHeaderUsage.
     */
    private long currentMonthPayment = 0;
    /**
     * Stays null until the invoice arrives. It then holds the amount's digits when positive, "0"
     * when zero, and null when negative; the pay button branches on these three states.
     */
    private String paymentValue = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_payment_ref);


        /**
         * INITIALIZING TOOLBAR
         */
        toolbar = (Toolbar) findViewById(R.id.payment_toolbar);
        // The getSupportActionBar calls that follow rely on this toolbar being installed as the
        // action bar first.
        setSupportActionBar(toolbar);
        // Enabling the home button makes the toolbar's up arrow arrive in onOptionsItemSelected as
        // android.R.id.home; the built-in title is hidden because toolbarTitle shows the text
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        toolbarTitle = (mn.skytel.selfcare.util.text.Regular) findViewById(R.id.payment_title);

        progressView = findViewById(R.id.payment_progress);
        // Looks up the same id as toolbarTitle, so both fields point at the view that findViewById
        // returns for that id, and makes it visible.
        progressMessage = (mn.skytel.selfcare.util.text.Regular) findViewById(R.id.payment_title);
        progressMessage.setVisibility(View.VISIBLE);

        dateRangeText = (mn.skytel.selfcare.util.text.Regular) findViewById(R.id.frag_usage_message_date);
        // Builds the date line from the current month and day, wrapped in bold, followed by the
        // date_description string; Html.fromHtml turns the b tag into bold styling.
        if (SkytelApplication.isEn) {
            dateRangeText.setText(Html.fromHtml("<b>" + SkytelApplication.getCurrentMonth() + "-р сарын " + SkytelApplication.getCurrentDay() + "</b> " + getResources().getString(R.string.date_description)));
        } else {
            dateRangeText.setText(Html.fromHtml("<b>" + SkytelApplication.getCurrentMonth() + "-р сарын " + SkytelApplication.getCurrentDay() + "</b> " + getResources().getString(R.string.date_description)));
        }

        /**
         * INITIALIZING VIEWS
         */
        btnCurrentContainer = (FrameLayout) findViewById(R.id.current_month_payment_container);
        btnInvoiceContainer = (FrameLayout) findViewById(R.id.btn_invoice_container);
        expandHeaderContainer = (LinearLayout) findViewById(R.id.current_month_payment_detail_container);
        paymentHeaderUsage = (Regular) findViewById(R.id.payment_usage_value);
        paymentHeaderVat = (Regular) findViewById(R.id.payment_vat_value);
        paymentHeaderTotal = (Regular) findViewById(R.id.payment_total_value);

        detailContainer = (LinearLayout) findViewById(R.id.payment_detail_container);
        lastMonthDetailContainer = (LinearLayout) findViewById(R.id.last_month_payment_detail_container);
        iconHeader = (ImageView) findViewById(R.id.icon_header);
        iconLastMonth = (ImageView) findViewById(R.id.icon_last_month);

        // Must run before the language block below, because that block calls setText on the row
        // title fields this method assigns; without it those fields are still null.
        setDetailIds();

        lastMonthTitle = (Regular) findViewById(R.id.last_month_payment_title);
        payValueText = (Regular) findViewById(R.id.payment_value_price);
        btnPay = (FrameLayout) findViewById(R.id.btn_pay);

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

        // Marks the user tab as the selected one in the shared footer, with its selected icon and
        // the orange text colour.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));


        // set item values
        if (SkytelApplication.isEn) {
            // The isEn flag picks the en_ prefixed resources; otherwise the same views get the
            // plain resource names. The current-month and previous-month rows reuse the same title
            // strings.
            titleSuuriHuraamj.setText(getResources().getString(R.string.en_suuri_huraamj_title));
            titleCallPayment.setText(getResources().getString(R.string.en_call_payment_title));
            titleData.setText(getResources().getString(R.string.en_data_payment_title));
            titleInternational.setText(getResources().getString(R.string.en_international_payment_title));
            titleAdditionalPayment.setText(getResources().getString(R.string.en_additional_payment_title));
            titleVat.setText(getResources().getString(R.string.en_vat_title));

            titlelastMonthSuuriHuraamj.setText(getResources().getString(R.string.en_suuri_huraamj_title));
            titlelastMonthCallPayment.setText(getResources().getString(R.string.en_call_payment_title));
            titlelastMonthData.setText(getResources().getString(R.string.en_data_payment_title));
            titlelastMonthInternational.setText(getResources().getString(R.string.en_international_payment_title));
            titlelastMonthAdditionalPayment.setText(getResources().getString(R.string.en_additional_payment_title));
            // Sets the label of the button that expands the previous-month panel.
            lastMonthTitle.setText(getResources().getString(R.string.en_see_last_month_information));

        } else {
            titleSuuriHuraamj.setText(getResources().getString(R.string.suuri_huraamj_title));
            titleCallPayment.setText(getResources().getString(R.string.call_payment_title));
            titleData.setText(getResources().getString(R.string.data_payment_title));
            titleInternational.setText(getResources().getString(R.string.international_payment_title));
            titleAdditionalPayment.setText(getResources().getString(R.string.additional_payment_title));
            titleVat.setText(getResources().getString(R.string.vat_title));

            titlelastMonthSuuriHuraamj.setText(getResources().getString(R.string.suuri_huraamj_title));
            titlelastMonthCallPayment.setText(getResources().getString(R.string.call_payment_title));
            titlelastMonthData.setText(getResources().getString(R.string.data_payment_title));
            titlelastMonthInternational.setText(getResources().getString(R.string.international_payment_title));
            titlelastMonthAdditionalPayment.setText(getResources().getString(R.string.additional_payment_title));
            lastMonthTitle.setText(getResources().getString(R.string.see_last_month_information));

        }

        // Starts the request chain for the current month. It needs a logged-in session, since
        // getUserInfo() is dereferenced directly for the back token.
        getCurrentInvoice(SkytelApplication.getUserSession().getUserInfo().getBackToken());


        // All seven clickable containers share this activity as their listener; onClick tells them
        // apart by view id.
        btnPay.setOnClickListener(this);
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
        btnCurrentContainer.setOnClickListener(this);
        btnInvoiceContainer.setOnClickListener(this);


    }


    /**
     * TOOLBAR FUNCTIONS. IMPLEMENTING BACK BUTTON
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here. It closes the screen with the fade
        // animation, and the call still falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The superclass call already ends the activity; the finish and override that follow apply
        // the same fade animation used for every exit from this screen.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onPause() {
        // The activity finishes whenever it leaves the foreground. Opening DirectPaymentActivity,
        // MainActivity or LoginActivity from here therefore also closes this screen, and returning
        // means creating it again and reloading the bill.
        super.onPause();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * CLICK FUNCTIONALITY
     */
    @Override
    public void onClick(View v) {

        // One intent is built for every click but used only by the four footer cases.
        // FLAG_ACTIVITY_CLEAR_TOP reuses a running MainActivity and clears activities above it,
        // and the TAG_HOME_INTENT extra tells MainActivity which tab to show.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (v.getId()) {
            // Toggles the previous-month panel. When it opens, the current-month detail is
            // collapsed and the compact header brought back first.
            case R.id.btn_invoice_container:
                if (lastMonthDetailContainer.getVisibility() == View.VISIBLE) {
                    iconLastMonth.setImageResource(R.mipmap.ic_down_arrow_gray);
                    lastMonthDetailContainer.setVisibility(View.GONE);
                } else {
                    // Hide current container
                    if (detailContainer.getVisibility() == View.VISIBLE) {
                        // Restores the compact summary while the current-month detail collapses,
                        // so the header is never hidden with both panels closed.
                        expandHeaderContainer.setVisibility(View.VISIBLE);
                        iconHeader.setImageResource(R.mipmap.ic_down_arrow_gray);
                        detailContainer.setVisibility(View.GONE);
                    }
                    iconLastMonth.setImageResource(R.mipmap.ic_up_arrow_gray);
                    lastMonthDetailContainer.setVisibility(View.VISIBLE);
                    // The previous month is fetched only on the first successful open; later
                    // toggles just show or hide the filled views.
                    if (!isLastMonthDataLoaded) {
                        int validYear, validMonth = 0;
                        int currentMonth = SkytelApplication.getCurrentMonth();
                        int currentYear = SkytelApplication.getCurrentYear();

                        // Works out the month before the current one. Month 1 becomes month 12 of
                        // the previous year, and month 5 becomes month 4 of the same year.
                        if (currentMonth == 1) {
                            validYear = currentYear - 1;
                        } else {
                            validYear = currentYear;
                        }
                        if (currentMonth == 1) {
                            validMonth = 12;
                        } else {
                            validMonth = currentMonth - 1;
                        }

                        // Year and month are sent as plain decimal strings without zero padding,
                        // so April goes out as "4".
                        getQueryBill(SkytelApplication.getUserSession().getUserInfo().getBackToken(), "" + validYear, "" + validMonth);
                    }
                }
                break;
            // Toggles the current-month detail. Opening it hides both the compact header and the
            // previous-month panel, and closing it restores the header.
            case R.id.current_month_payment_container:
                if (detailContainer.getVisibility() == View.VISIBLE) {
                    expandHeaderContainer.setVisibility(View.VISIBLE);
                    detailContainer.setVisibility(View.GONE);
                    iconHeader.setImageResource(R.mipmap.ic_down_arrow_gray);
                } else {
                    if (lastMonthDetailContainer.getVisibility() == View.VISIBLE) {
                        lastMonthDetailContainer.setVisibility(View.GONE);
                        iconLastMonth.setImageResource(R.mipmap.ic_down_arrow_gray);
                    }
                    expandHeaderContainer.setVisibility(View.GONE);
                    detailContainer.setVisibility(View.VISIBLE);
                    iconHeader.setImageResource(R.mipmap.ic_up_arrow_gray);
                }
                break;

            case R.id.btn_pay:
                // paymentValue is null before the invoice loads and when the amount was negative,
                // so either case lands on the overflow message in the else branch.
                if (paymentValue != null) {
                    // An invoice of exactly zero shows the already-paid message instead of
                    // creating an order.
                    if (paymentValue.equals("0")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_paid : R.string.payment_paid), Toast.LENGTH_SHORT).show();
                    } else {
                        // Passes the invoice amount text, the current month number as a string and
                        // the phone number into createBillOrder.
                        createBillOrder(paymentValue, String.valueOf(SkytelApplication.getCurrentMonth()), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_overflow : R.string.payment_overflow), Toast.LENGTH_SHORT).show();
                }
                break;

            // Each footer case sends MainActivity a different tab constant under the same extra
            // key, and onPause then closes this screen.
            case R.id.footer_start_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.footer_online_branch_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.footer_payment_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.footer_user_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tokenExpired flag is application-wide. When another screen has marked the session
        // expired, this one closes as soon as it comes back to the front.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * The first parameter receives the invoice amount text from the pay click and id receives the
     * month number. All three are forwarded unchanged to SkyRequest.payBill after the progress
     * view is shown.
     */
    private void createBillOrder(String backToken, String id, String phoneNo) {
        progressView.setVisibility(View.VISIBLE);
        SkyRequest.payBill(new SkyRequest.SkyRequestEvent<OrderCreate>() {
                               @Override
                               public void onSuccess(OrderCreate orderCreate) {
                                   // Hides the progress view before moving on, so it is not left
                                   // visible if the user comes back.
                                   if (progressView.getVisibility() == View.VISIBLE) {
                                       progressView.setVisibility(View.GONE);
                                   }
                                   Log.d(TAG, "================ " + TAG + ".createBillOrder ================");
                                   // The discount figures default to zero and the description to
                                   // an empty string, so the intent below always carries all four
                                   // extras even when the order has no discount.
                                   float total_amount = 0, discount_amount = 0, percent = 0;
                                   String desc = "";
                                   // The order's no-discount amount goes into total_amount and is
                                   // passed on under TAG_NODISCOUNT_VALUE. The amount actually
                                   // charged is taken from getOrder().getTotalAmount().
                                   Discount discount = orderCreate.getDiscount();
                                   if (discount != null) {
                                       total_amount = orderCreate.getDiscount().getNodiscount_amount();
                                       discount_amount = orderCreate.getDiscount().getDiscount_amount();
                                       percent = orderCreate.getDiscount().getPercent();
                                       desc = orderCreate.getDiscount().getDesc();
                                       Log.d(TAG, "total amount: " + total_amount);
                                       Log.d(TAG, "discount amount: " + discount_amount);
                                       Log.d(TAG, "discount percent: " + percent);
                                       Log.d(TAG, "discount description: " + desc);
                                   }

                                   // The bank list is cast to Serializable to pick the putExtra
                                   // overload for it, so the object returned must be Serializable
                                   // at run time. The order id, phone number, amount, toolbar
                                   // title and discount figures travel as extras.
                                   Intent i = new Intent(PaymentInformationActivity.this, DirectPaymentActivity.class)
                                           .putExtra(DirectPaymentActivity.TAG_ORDER_BANKS, (Serializable) orderCreate.getBankList())
                                           .putExtra(DirectPaymentActivity.TAG_ORDER_ID, orderCreate.getOrder().getId())
                                           .putExtra(DirectPaymentActivity.TAG_CHARGE_NUMBER, phoneNo)
                                           .putExtra(DirectPaymentActivity.TAG_ORDER_VALUE, orderCreate.getOrder().getTotalAmount())
                                           .putExtra(DirectPaymentActivity.TAG_TOOLBAR_TITLE, getResources().getString(SkytelApplication.isEn ? R.string.en_pay : R.string.pay))
                                           .putExtra(DirectPaymentActivity.TAG_NODISCOUNT_VALUE, total_amount)
                                           .putExtra(DirectPaymentActivity.TAG_DISCOUNT_VALUE, discount_amount)
                                           .putExtra(DirectPaymentActivity.TAG_PERCENT_VALUE, percent)
                                           .putExtra(DirectPaymentActivity.TAG_DESC_VALUE, desc);

                                   startActivity(i);
                                   overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                               }

                               @Override
                               public void onError(SkyRequestError e) {
                                   if (progressView.getVisibility() == View.VISIBLE) {
                                       progressView.setVisibility(View.GONE);
                                   }
                                   // Shows the message text carried by the request error as is,
                                   // unlike the bill fetches, which show a fixed parse-error
                                   // string.
                                   Toast.makeText(PaymentInformationActivity.this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
                               }
                           },
                PaymentInformationActivity.this,
                backToken, id, phoneNo);

    }

    /**
     * Each row is an included layout whose title and price share the ids payment_title and
     * payment_price. Looking them up through the row root with findViewById scopes the search to
     * that row and tells the six rows apart.
     */
    private void setDetailIds() {
        viewSuuriHuraamj = findViewById(R.id.suuri_huraamj);
        viewCallPayment = findViewById(R.id.call_payment);
        viewDataPayment = findViewById(R.id.data_payment);
        viewInternational = findViewById(R.id.international_payment);
        viewAdditional = findViewById(R.id.additional_payment);
        viewVat = findViewById(R.id.vat_payment);
        titleSuuriHuraamj = (mn.skytel.selfcare.util.text.Regular) viewSuuriHuraamj.findViewById(R.id.payment_title);
        titleCallPayment = (mn.skytel.selfcare.util.text.Regular) viewCallPayment.findViewById(R.id.payment_title);
        titleData = (mn.skytel.selfcare.util.text.Regular) viewDataPayment.findViewById(R.id.payment_title);
        titleInternational = (mn.skytel.selfcare.util.text.Regular) viewInternational.findViewById(R.id.payment_title);
        titleAdditionalPayment = (mn.skytel.selfcare.util.text.Regular) viewAdditional.findViewById(R.id.payment_title);
        titleVat = (mn.skytel.selfcare.util.text.Regular) viewVat.findViewById(R.id.payment_title);

        titleSuuriHuraamjPrice = (mn.skytel.selfcare.util.text.Regular) viewSuuriHuraamj.findViewById(R.id.payment_price);
        titleCallPaymentPrice = (mn.skytel.selfcare.util.text.Regular) viewCallPayment.findViewById(R.id.payment_price);
        titleDataPaymentPrice = (mn.skytel.selfcare.util.text.Regular) viewDataPayment.findViewById(R.id.payment_price);
        titleInternationalPrice = (mn.skytel.selfcare.util.text.Regular) viewInternational.findViewById(R.id.payment_price);
        titleAdditionalPaymentPrice = (mn.skytel.selfcare.util.text.Regular) viewAdditional.findViewById(R.id.payment_price);
        titleVatPrice = (mn.skytel.selfcare.util.text.Regular) viewVat.findViewById(R.id.payment_price);


        // The previous-month panel has five such rows; its VAT and total labels are looked up
        // directly on the activity because they are not inside a row.
        viewlastMonthSuuriHuraamj = findViewById(R.id.last_month_suuri_huraamj);
        viewlastMonthCallPayment = findViewById(R.id.last_month_call_payment);
        viewlastMonthDataPayment = findViewById(R.id.last_month_data_payment);
        viewlastMonthInternational = findViewById(R.id.last_month_international_payment);
        viewlastMonthAdditional = findViewById(R.id.last_month_additional_payment);
        titlelastMonthSuuriHuraamj = (mn.skytel.selfcare.util.text.Regular) viewlastMonthSuuriHuraamj.findViewById(R.id.payment_title);
        titlelastMonthCallPayment = (mn.skytel.selfcare.util.text.Regular) viewlastMonthCallPayment.findViewById(R.id.payment_title);
        titlelastMonthData = (mn.skytel.selfcare.util.text.Regular) viewlastMonthDataPayment.findViewById(R.id.payment_title);
        titlelastMonthInternational = (mn.skytel.selfcare.util.text.Regular) viewlastMonthInternational.findViewById(R.id.payment_title);
        titlelastMonthAdditionalPayment = (mn.skytel.selfcare.util.text.Regular) viewlastMonthAdditional.findViewById(R.id.payment_title);

        titlelastMonthSuuriHuraamjPrice = (mn.skytel.selfcare.util.text.Regular) viewlastMonthSuuriHuraamj.findViewById(R.id.payment_price);
        titlelastMonthCallPaymentPrice = (mn.skytel.selfcare.util.text.Regular) viewlastMonthCallPayment.findViewById(R.id.payment_price);
        titlelastMonthDataPaymentPrice = (mn.skytel.selfcare.util.text.Regular) viewlastMonthDataPayment.findViewById(R.id.payment_price);
        titlelastMonthInternationalPrice = (mn.skytel.selfcare.util.text.Regular) viewlastMonthInternational.findViewById(R.id.payment_price);
        titlelastMonthAdditionalPaymentPrice = (mn.skytel.selfcare.util.text.Regular) viewlastMonthAdditional.findViewById(R.id.payment_price);
        lastMonthVatPrice = (mn.skytel.selfcare.util.text.Regular) findViewById(R.id.last_month_total_vat_price);
        lastMonthTotalPrice = (mn.skytel.selfcare.util.text.Regular) findViewById(R.id.last_month_total_payment_price);
    }

    /**
     * Fetches the itemised current-month charges and fills the detail rows and header totals.
     * invoice is the amount from getCurrentInvoice and is shown unchanged in payValueText.
     */
    private void getInstantBillSummary(String backToken, long invoice) {
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
        SkyRequest.getInstantBillSummary(new SkyRequest.SkyRequestEvent<InstantBillSummary>() {
                                             @Override
                                             public void onSuccess(InstantBillSummary response) {
                                                 // A null response is treated as an expired session
                                                 // rather than as an empty bill.
                                                 if (response != null) {
                                                     double suuriHuraamjValue = 0, dataValue = 0, callPaymentValue = 0,
                                                             otherNumberVoiceValue = 0,
                                                             internationalValue = 0, additionalPaymentValue = 0, vatValue = 0;
                                                     // Set before parsing, so the flag is true even if
                                                     // the code below throws.
                                                     paymentLoaded = true;
                                                     // sum the charges per category by charge type id
                                                     for (int i = 0; i < response.getInstantBills().size(); i++) {
                                                         // Every charge goes into the running total,
                                                         // including the VAT lines; this total is the base
                                                         // that the category rows are later subtracted from.
                                                         additionalPaymentValue = additionalPaymentValue + response.getInstantBills().get(i).getCharge();
                                                         // Each category adds a charge only when its id is in
                                                         // that category's list and its name does not contain
                                                         // "VAT". For example, charges {id 2, 5000}, {id 287,
                                                         // 1200.5}, {id 2, 650.5, name with VAT} and 300
                                                         // under an id in no list give suuriHuraamj 5000,
                                                         // data 1200.5, VAT 650.5 and a total of 7151.
                                                         suuriHuraamjValue = (response.getInstantBills().get(i).getId() == 2 ||
                                                                 response.getInstantBills().get(i).getId() == 224 ||
                                                                 response.getInstantBills().get(i).getId() == 68) && !response.getInstantBills().get(i).getName().contains("VAT") ?
                                                                 suuriHuraamjValue + response.getInstantBills().get(i).getCharge() : suuriHuraamjValue + 0;
                                                         dataValue = (response.getInstantBills().get(i).getId() == 287 ||
                                                                 response.getInstantBills().get(i).getId() == 288 ||
                                                                 response.getInstantBills().get(i).getId() == 289 ||
                                                                 response.getInstantBills().get(i).getId() == 290 ||
                                                                 response.getInstantBills().get(i).getId() == 313 ||
                                                                 response.getInstantBills().get(i).getId() == 314 ||
                                                                 response.getInstantBills().get(i).getId() == 146 ||
                                                                 response.getInstantBills().get(i).getId() == 147 ||
                                                                 response.getInstantBills().get(i).getId() == 6 ||
                                                                 response.getInstantBills().get(i).getId() == 4 ||
                                                                 response.getInstantBills().get(i).getId() == 62) && !response.getInstantBills().get(i).getName().contains("VAT") ?
                                                                 dataValue + response.getInstantBills().get(i).getCharge() : dataValue + 0;
                                                         callPaymentValue = (response.getInstantBills().get(i).getId() == 14 ||
                                                                 response.getInstantBills().get(i).getId() == 40 ||
                                                                 response.getInstantBills().get(i).getId() == 41 ||
                                                                 response.getInstantBills().get(i).getId() == 59 ||
                                                                 response.getInstantBills().get(i).getId() == 60) && !response.getInstantBills().get(i).getName().contains("VAT") ?
                                                                 callPaymentValue + response.getInstantBills().get(i).getCharge() : callPaymentValue + 0;
                                                         otherNumberVoiceValue = (response.getInstantBills().get(i).getId() == 29 ||
                                                                 response.getInstantBills().get(i).getId() == 49 ||
                                                                 response.getInstantBills().get(i).getId() == 176 ||
                                                                 response.getInstantBills().get(i).getId() == 95 ||
                                                                 response.getInstantBills().get(i).getId() == 111 ||
                                                                 response.getInstantBills().get(i).getId() == 291 ||
                                                                 response.getInstantBills().get(i).getId() == 292) && !response.getInstantBills().get(i).getName().contains("VAT") ?
                                                                 otherNumberVoiceValue + response.getInstantBills().get(i).getCharge() : otherNumberVoiceValue + 0;
                                                         internationalValue = (response.getInstantBills().get(i).getId() == 25 ||
                                                                 response.getInstantBills().get(i).getId() == 70 ||
                                                                 response.getInstantBills().get(i).getId() == 48 ||
                                                                 response.getInstantBills().get(i).getId() == 108 ||
                                                                 response.getInstantBills().get(i).getId() == 11 ||
                                                                 response.getInstantBills().get(i).getId() == 63) && !response.getInstantBills().get(i).getName().contains("VAT") ?
                                                                 internationalValue + response.getInstantBills().get(i).getCharge() : internationalValue + 0;
                                                         // VAT is picked by name alone. A charge whose name
                                                         // contains "VAT" is counted here whatever its id,
                                                         // and is kept out of every category above.
                                                         vatValue = (response.getInstantBills().get(i).getName().contains("VAT")) ?
                                                                 vatValue + response.getInstantBills().get(i).getCharge() : vatValue + 0;
                                                     }

                                                     // The progress view is hidden as soon as the sums
                                                     // are ready, before the labels are written.
                                                     progressView.setVisibility(View.GONE);
                                                     if (lastMonthLoaded) {
                                                         progressView.setVisibility(View.GONE);
                                                     }
                                                     // The cast truncates toward zero, so 5000.9 would
                                                     // show as 5000.
                                                     titleSuuriHuraamjPrice.setText((long) suuriHuraamjValue + getResources().getString(R.string.tugrug));
                                                     // Rounds half up for non-negative values. With a
                                                     // fraction of 0.5 or more the value is ceiled,
                                                     // otherwise truncated, so 1200.5 shows 1201 and
                                                     // 1200.4 shows 1200.
                                                     titleDataPaymentPrice.setText((long) (dataValue - ((long) dataValue) >= 0.5 ? Math.ceil(dataValue) : dataValue) + getResources().getString(R.string.tugrug));
                                                     // The other-network amount is divided by 11 and
                                                     // multiplied by 10 (110 becomes 100.0) and added to
                                                     // the category sum. DecimalFormat "#.#" rounds the
                                                     // result to one decimal, and Locale.US makes the
                                                     // separator a dot so Double.valueOf can parse it
                                                     // back.
                                                     double otherNetworkSMS = Double.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(callPaymentValue + response.getOtherNetworkSMS() / 11.0 * 10.0));
                                                     double otherNetworkVoice = Double.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(otherNumberVoiceValue + response.getOtherNetworkVoice() / 11.0 * 10.0));
                                                     // The call row shows the truncated sum of the voice
                                                     // and SMS values; with both other-network amounts at
                                                     // zero and no call charges it shows 0.
                                                     titleCallPaymentPrice.setText((long) (otherNetworkVoice + otherNetworkSMS) + getResources().getString(R.string.tugrug));

                                                     titleInternationalPrice.setText((long) internationalValue + getResources().getString(R.string.tugrug));
                                                     // With the example, ceil(7151) minus 650.5 is
                                                     // 6500.5, so the usage header shows 6500.
                                                     currentMonthPayment = (long) (Math.ceil(additionalPaymentValue) - vatValue);
                                                     // The VAT row uses the same half-up rounding as
                                                     // data, so 650.5 shows 651.
                                                     titleVatPrice.setText((long) (vatValue - ((long) vatValue) >= 0.5 ? Math.ceil(vatValue) : vatValue) + getResources().getString(R.string.tugrug));

                                                     // This row is the remainder of the total after every
                                                     // other category. In the example, ceil(7151 - 5000 -
                                                     // 650.5 - 1200.5 - 0 - 0 - 0) gives 300, the charge
                                                     // under the unlisted id.
                                                     titleAdditionalPaymentPrice.setText((long) (Math.ceil(additionalPaymentValue - suuriHuraamjValue - vatValue - dataValue - otherNetworkVoice - otherNetworkSMS - internationalValue)) + getResources().getString(R.string.tugrug));

                                                     paymentHeaderUsage.setText(currentMonthPayment + getResources().getString(R.string.tugrug));
                                                     // The header VAT is truncated by the cast, so 650.5
                                                     // shows 650 here.
                                                     paymentHeaderVat.setText(" " + (long) vatValue + getResources().getString(R.string.tugrug));
                                                     // The total uses the same half-up rounding, so
                                                     // 7151.0 shows 7151; Html.fromHtml is applied to
                                                     // plain text here and returns it as a styled-text
                                                     // object.
                                                     paymentHeaderTotal.setText(Html.fromHtml("" + (long) (additionalPaymentValue - (long) additionalPaymentValue >= 0.5 ? Math.ceil(additionalPaymentValue) : additionalPaymentValue) + getResources().getString(R.string.tugrug)));
                                                     // Shows the invoice amount from getCurrentInvoice,
                                                     // not the summed charges, so the two figures can
                                                     // differ.
                                                     payValueText.setText(invoice + getResources().getString(R.string.tugrug));
                                                 } else {
                                                     tokenExpired();
                                                 }
                                             }

                                             @Override
                                             public void onError(SkyRequestError errorResponse) {
                                                 // The error path also marks this request done and
                                                 // hides the progress view, as the success path does.
                                                 paymentLoaded = true;
                                                 // The error path hides the progress view and shows a
                                                 // generic parse-error message in the chosen
                                                 // language.
                                                 progressView.setVisibility(View.GONE);
                                                 if (lastMonthLoaded) {
                                                     progressView.setVisibility(View.GONE);
                                                 }
                                                 Toast.makeText(PaymentInformationActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                                             }
                                         },
                PaymentInformationActivity.this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), backToken);
    }

    /**
     * First request of the chain. It turns the invoice amount into paymentValue and, on any
     * non-null reply, continues with getInstantBillSummary using the same token.
     */
    private void getCurrentInvoice(String backToken) {
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
        SkyRequest.getCurrentInvoice(new SkyRequest.SkyRequestEvent<Long>() {
                                         @Override
                                         public void onSuccess(Long response) {
                                             if (response != null) {
                                                 // Maps the sign of the amount onto paymentValue:
                                                 // 15000 becomes "15000", 0 becomes "0", and -200
                                                 // becomes null.
                                                 if (response > 0) {
                                                     paymentValue = String.valueOf(response);
                                                 } else if (response == 0) {

                                                     paymentValue = "0";
                                                 } else {
                                                     paymentValue = null;
                                                 }

                                                 // Runs for negative amounts too, so the breakdown
                                                 // still loads and payValueText shows the negative
                                                 // number, while the pay button reports overflow.
                                                 getInstantBillSummary(backToken, response);
                                             } else {


                                                 // A null amount is treated like the other null
                                                 // replies: the session is cleared and the login
                                                 // screen opened.
                                                 tokenExpired();
                                             }
                                         }

                                         @Override
                                         public void onError(SkyRequestError errorResponse) {
                                             // Marks this side done and hides the progress view,
                                             // since the summary request is not made after this.
                                             lastMonthLoaded = true;
                                             // No summary request follows this failure, so the
                                             // progress view is hidden here.
                                             progressView.setVisibility(View.GONE);
                                             if (paymentLoaded) {
                                                 progressView.setVisibility(View.GONE);
                                             }
                                             // An error whose message is the literal text "null"
                                             // is shown as the already-paid message; any other
                                             // error shows the parse-error message.
                                             if (errorResponse.getErrorMessage().equals("null")) {
                                                 Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_paid : R.string.payment_paid), Toast.LENGTH_SHORT).show();
                                             } else {
                                                 Toast.makeText(PaymentInformationActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                                             }
                                         }
                                     },
                PaymentInformationActivity.this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), backToken);
    }

    /**
     * Fetches the itemised bill for the given year and month strings and fills the previous-month
     * panel with the same category rules as the current month.
     */
    private void getQueryBill(String backToken, String year, String month) {
        Log.d(TAG, month + "-сар");
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
        SkyRequest.getQueryBill(new SkyRequest.SkyRequestEvent<InstantBillSummary>() {
                                    @Override
                                    public void onSuccess(InstantBillSummary response) {
                                        if (response != null) {
                                            // Set before the rows are filled, so later expands of
                                            // the panel skip the request.
                                            isLastMonthDataLoaded = true;
                                            double suuriHuraamjValue = 0, dataValue = 0, callPaymentValue = 0,
                                                    otherNumberVoiceValue = 0,
                                                    internationalValue = 0, additionalPaymentValue = 0, vatValue = 0;
                                            // sum the charges per category by charge type id
                                            for (int i = 0; i < response.getInstantBills().size(); i++) {
                                                additionalPaymentValue = additionalPaymentValue + response.getInstantBills().get(i).getCharge();
                                                suuriHuraamjValue = (response.getInstantBills().get(i).getId() == 2 ||
                                                        response.getInstantBills().get(i).getId() == 224 ||
                                                        response.getInstantBills().get(i).getId() == 68) && !response.getInstantBills().get(i).getName().contains("VAT") ?
                                                        suuriHuraamjValue + response.getInstantBills().get(i).getCharge() : suuriHuraamjValue + 0;
                                                // Same data id set as the current month, listed in a
                                                // different order, so both screens classify charges
                                                // alike.
                                                dataValue = (response.getInstantBills().get(i).getId() == 146 ||
                                                        response.getInstantBills().get(i).getId() == 147 ||
                                                        response.getInstantBills().get(i).getId() == 313 ||
                                                        response.getInstantBills().get(i).getId() == 314 ||
                                                        response.getInstantBills().get(i).getId() == 6 ||
                                                        response.getInstantBills().get(i).getId() == 4 ||
                                                        response.getInstantBills().get(i).getId() == 287 ||
                                                        response.getInstantBills().get(i).getId() == 288 ||
                                                        response.getInstantBills().get(i).getId() == 289 ||
                                                        response.getInstantBills().get(i).getId() == 290 ||
                                                        response.getInstantBills().get(i).getId() == 62) && !response.getInstantBills().get(i).getName().contains("VAT") ?
                                                        dataValue + response.getInstantBills().get(i).getCharge() : dataValue + 0;
                                                callPaymentValue = ((response.getInstantBills().get(i).getId() == 14 ||
                                                        response.getInstantBills().get(i).getId() == 40 ||
                                                        response.getInstantBills().get(i).getId() == 41 ||
                                                        response.getInstantBills().get(i).getId() == 59 ||
                                                        response.getInstantBills().get(i).getId() == 60) && !response.getInstantBills().get(i).getName().contains("VAT")) ?
                                                        callPaymentValue + response.getInstantBills().get(i).getCharge() : callPaymentValue + 0;
                                                otherNumberVoiceValue = ((response.getInstantBills().get(i).getId() == 29 ||
                                                        response.getInstantBills().get(i).getId() == 49 ||
                                                        response.getInstantBills().get(i).getId() == 176 ||
                                                        response.getInstantBills().get(i).getId() == 95 ||
                                                        response.getInstantBills().get(i).getId() == 111 ||
                                                        response.getInstantBills().get(i).getId() == 291 ||
                                                        response.getInstantBills().get(i).getId() == 292) && !response.getInstantBills().get(i).getName().contains("VAT")) ?
                                                        otherNumberVoiceValue + response.getInstantBills().get(i).getCharge() : otherNumberVoiceValue + 0;
                                                internationalValue = ((response.getInstantBills().get(i).getId() == 25 ||
                                                        response.getInstantBills().get(i).getId() == 70 ||
                                                        response.getInstantBills().get(i).getId() == 48 ||
                                                        response.getInstantBills().get(i).getId() == 108 ||
                                                        response.getInstantBills().get(i).getId() == 11 ||
                                                        response.getInstantBills().get(i).getId() == 63) && !response.getInstantBills().get(i).getName().contains("VAT")) ?
                                                        internationalValue + response.getInstantBills().get(i).getCharge() : internationalValue + 0;
                                                vatValue = (response.getInstantBills().get(i).getName().contains("VAT")) ?
                                                        vatValue + response.getInstantBills().get(i).getCharge() : vatValue + 0;
                                            }

                                            // Same one-decimal rounding of the other-network
                                            // amounts as the current month; 110 again becomes
                                            // 100.0 before the category sum is added.
                                            double otherNetworkSMS = Double.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(callPaymentValue + response.getOtherNetworkSMS() / 11.0 * 10.0));
                                            double otherNetworkVoice = Double.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(otherNumberVoiceValue + response.getOtherNetworkVoice() / 11.0 * 10.0));

                                            // Hides the progress view only when paymentLoaded is
                                            // already true; otherwise it stays visible until the
                                            // current-month summary finishes.
                                            if (paymentLoaded) {
                                                progressView.setVisibility(View.GONE);
                                            }
                                            // Previous-month VAT is always rounded up, so 650.1
                                            // shows 651.
                                            lastMonthVatPrice.setText((long) Math.ceil(vatValue) + getResources().getString(R.string.tugrug));
                                            // The total is truncated here, so 7151.9 would show
                                            // 7151.
                                            lastMonthTotalPrice.setText((long) additionalPaymentValue + getResources().getString(R.string.tugrug));
                                            titlelastMonthSuuriHuraamjPrice.setText((long) suuriHuraamjValue + getResources().getString(R.string.tugrug));
                                            titlelastMonthCallPaymentPrice.setText((long) (otherNetworkVoice + otherNetworkSMS) + getResources().getString(R.string.tugrug));
                                            // Data is rounded up, so 1200.2 shows 1201, unlike the
                                            // half-up rule used for the current month.
                                            titlelastMonthDataPaymentPrice.setText((long) Math.ceil(dataValue) + getResources().getString(R.string.tugrug));
                                            titlelastMonthInternationalPrice.setText((long) internationalValue + getResources().getString(R.string.tugrug));

                                            // The remainder subtracts the rounded-up VAT, matching
                                            // the VAT label above, and is then ceiled; with the
                                            // earlier example figures it is ceil(7151 - 5000 - 651
                                            // - 1200.5) = 300.
                                            titlelastMonthAdditionalPaymentPrice.setText((long) Math.ceil(additionalPaymentValue - suuriHuraamjValue - Math.ceil(vatValue) - dataValue - otherNetworkVoice - otherNetworkSMS - internationalValue) + getResources().getString(R.string.tugrug));
                                        } else {
                                            // A null bill response clears the session just like
                                            // the current-month requests.
                                            tokenExpired();
                                        }
                                    }

                                    @Override
                                    public void onError(SkyRequestError errorResponse) {
                                        // On failure isLastMonthDataLoaded stays false, so
                                        // reopening the panel tries the request again.
                                        progressView.setVisibility(View.GONE);
                                        Toast.makeText(PaymentInformationActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();

                                    }
                                },
                PaymentInformationActivity.this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), backToken, year, month);
    }

    /**
     * Shared by all three bill requests when the server returns a null body: it warns the user,
     * clears the stored session and opens LoginActivity.
     */
    private void tokenExpired() {
        // The toast is wrapped so that a failure to show it is only logged and does not stop the
        // logout below.
        try {
            Toast.makeText(PaymentInformationActivity.this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }

        // Hides the progress view so it is not left visible on this screen.
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
        // Clears the stored user info before the login screen opens, so the next login starts from
        // an empty session.
        SkytelApplication.getUserSession().clearUserInfo();
        Intent intent = new Intent(PaymentInformationActivity.this, LoginActivity.class);
        // This method does not call finish itself; onPause ends the activity once LoginActivity
        // comes to the front.
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
