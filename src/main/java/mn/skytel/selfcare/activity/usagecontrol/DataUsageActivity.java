/*
 * Displays the current user's mobile data usage as a circular ring and a text label, with a footer
 * that returns to the main screen's tabs. onCreate reads a pack flag and pack amounts from the
 * intent extras and wires up the views. Each onResume requests a call summary for the current year
 * and month. That summary either renders the pack values passed in the intent or chains into a
 * pack list request that sums the data quotas. A null response from either request clears the
 * session and opens the login screen, while request errors only show a message. Sizes are treated
 * as kilobytes and scaled to MB or GB by dividing by 1024, and the screen finishes itself on
 * pause, back and home-up.
 */
package mn.skytel.selfcare.activity.usagecontrol;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.model.CallSummaryResult;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.model.UsageRemain;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;
import mn.skytel.selfcare.util.widget.CircularProgressBar;

/**
 * Shows the data usage of the current user.
 */
public class DataUsageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate: the remaining and total amounts are read as longs and
     * the pack flag as a boolean, so callers must put values of these types under these keys.
     */
    public static final String TAG_REMAIN_DATA = "Package_remain_data";
    public static final String TAG_DATA_PACK = "Package_data_pack";
    public static final String TAG_AMOUNT_DATA = "Package_amount_data";

    private final String TAG = "DataUsageActivity";

    private Toolbar toolbar;
    private Regular toolbarTitle;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer;
    private Regular title, price, pack;
    private FrameLayout recommendedPack;
    private CircularProgressBar circleProgressBar;

    private View progressBar;

    private Regular leftDataTitle;

    /**
     * Set only from the intent; when true the ring shows the passed-in pack values and the pack
     * list request is skipped.
     */
    private boolean hasPack = false;

    private UsageRemain usageRemain = null;

    /**
     * Pack total and remainder from the intent, in the unit the code labels KB; both stay 0 when
     * the flag is false or the extras are missing.
     */
    private long packAmount = 0, packRemain = 0;

    private String dataPackLeft = "";

    private int margin = 0;

    private LinearLayout.LayoutParams params;

    private String packName = "";
    /**
     * Running sums and formatted results of getPackList; each formatted number pairs with the unit
     * string declared beside it.
     */
    private double totalData = 0, remainData = 0, remainFormattedData = 0, usedFormattedData = 0;
    private String remainFormattedDataString = "kb", usedFormattedDataString = "kb";

    public ImageView startIcon, shopIcon, paymentIcon, userIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras the activity is finished and every pack field keeps its default value.
        if (getIntent().getExtras() != null) {
            hasPack = getIntent().getExtras().getBoolean(TAG_DATA_PACK);

            if (hasPack) {
                // Amounts are read only when the flag is set; getLong returns 0 for an absent key.
                packAmount = getIntent().getExtras().getLong(TAG_AMOUNT_DATA);
                packRemain = getIntent().getExtras().getLong(TAG_REMAIN_DATA);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        // Square layout parameters one third of the screen width on each side, centred with the
        // main margin all round, so the ring scales with the device; for example, a 1080 px width
        // gives a 360 px square.
        params = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this) /
                3, SkytelApplication.getScreenWidth(this) / 3);

        margin = (int) getResources().getDimension(R.dimen.main);

        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(margin, margin, margin, margin);

        // setContentView must come before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.activity_data_usage);

        toolbar = (Toolbar) findViewById(R.id.data_usage_toolbar);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = (Regular) findViewById(R.id.data_usage_title);

        circleProgressBar = (CircularProgressBar) findViewById(R.id.data_usage_full_progress);
        circleProgressBar.setLayoutParams(params);

        progressBar = findViewById(R.id.data_usage_progress);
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

        // Highlights the user footer item, whose click maps to the usage tab in onClick.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        leftDataTitle = (Regular) findViewById(R.id.data_pack_left_title);
        title = (Regular) findViewById(R.id.frag_data_usage_title);

        pack = (Regular) findViewById(R.id.data_pack_size);

        recommendedPack = (FrameLayout) findViewById(R.id.recommended_data_pack_container);
        // INVISIBLE hides the container but keeps its space in the layout; no code in this class
        // makes it visible again.
        recommendedPack.setVisibility(View.INVISIBLE);

        // With the English flag off, these texts stay as the layout defines them.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_data_usage));
            title.setText(getResources().getString(R.string.en_rec_data_pack));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // setAllCaps exists from API 14, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            title.setAllCaps(true);
        }

        recommendedPack.setOnClickListener(this);

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-up closes this screen with the fade animation instead of navigating to a parent;
        // the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A session flagged as expired closes the screen before any request is sent, so the back
        // token is never used.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }
        // Sends the summary request on every resume, using the stored back token.
        getCallSummary(SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause means leaving for any other activity, including the login
        // screen, closes this one.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // The explicit finish is followed by the fade transition override, so back navigation
        // animates like the other exits.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(DataUsageActivity.this, MainActivity.class);

        // Tells MainActivity which home tab to open
        switch (view.getId()) {
            case R.id.footer_start_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;

            case R.id.footer_payment_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;

            case R.id.footer_online_branch_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;

            case R.id.footer_user_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
        }

        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it,
        // such as this one. The recommended-pack container matches no case, so clicking it opens
        // MainActivity without the tab extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Requests the call summary for the current year and month. Only the result's nullness is read
     * here, and hasPack decides whether the ring shows the intent's pack values or a pack list
     * request follows.
     */
    private void getCallSummary(final String backToken) {
        SkyRequest.getCallSummary(new SkyRequest.SkyRequestEvent<CallSummaryResult>() {
            @Override
            public void onSuccess(CallSummaryResult result) {

                // Hidden before branching; the pack list branch shows it again.
                progressBar.setVisibility(View.GONE);

                if (result != null) {
                    if (hasPack) {

                        circleProgressBar.setBackgroundColor(getResources().getColor(R.color.blue));
                        circleProgressBar.setColor(getResources().getColor(R.color.lg_blue));

                        // Integer division truncates the scaled value. For example, 3,500,000
                        // gives 3417 after one division, which is at least 1024, so the ring shows
                        // 3GB.
                        if (packRemain >= 1024) {
                            if (packRemain / 1024 >= 1024) {
                                circleProgressBar.setUserText(packRemain / 1024 / 1024 + "GB");
                            } else {
                                circleProgressBar.setUserText(packRemain / 1024 + "MB");
                            }
                        } else {
                            circleProgressBar.setUserText(packRemain + "KB");
                        }

                        // Percent used. Multiplying by 100 before dividing keeps long arithmetic
                        // from dropping to 0: an amount of 4,000,000 and a remainder of 1,000,000
                        // give 300,000,000 / 4,000,000 = 75.
                        if (packAmount != 0) {
                            // Nothing used, or a zero amount, fills the ring completely.
                            if (packAmount - packRemain == 0) {
                                circleProgressBar.setProgressWithAnimation(100);
                            } else {
                                circleProgressBar.setProgressWithAnimation((packAmount -
                                        packRemain) * 100 / packAmount);
                            }
                        } else {
                            circleProgressBar.setProgressWithAnimation(100);
                        }

                        // Same scaling as the ring text, placed in bold orange where the pack-left
                        // template has -value-; the template is chosen by the English flag.
                        if (packRemain >= 1024) {

                            if (packRemain / 1024 >= 1024) {
                                leftDataTitle.setText(TextUtils.replace(getResources().getString(SkytelApplication.isEn ?
                                        R.string.en_data_pack_left : R.string.data_pack_left), new String[]{"-value-"},
                                        new CharSequence[]{Html.fromHtml("<b><font color=\"#e25100\">" + packRemain /
                                                1024 / 1024 + "GB</font></b>")}));
                            } else {
                                leftDataTitle.setText(TextUtils.replace(getResources().getString(SkytelApplication.isEn ?
                                        R.string.en_data_pack_left : R.string.data_pack_left), new String[]{"-value-"},
                                        new CharSequence[]{Html.fromHtml("<b><font color=\"#e25100\">" + packRemain /
                                                1024 + "MB</font></b>")}));
                            }

                        } else {

                            // A zero remainder replaces the whole label with the pack-finished
                            // text.
                            if (packRemain != 0) {
                                leftDataTitle.setText(TextUtils.replace(getResources().getString(SkytelApplication.isEn ?
                                        R.string.en_data_pack_left : R.string.data_pack_left), new String[]{"-value-"},
                                        new CharSequence[]{Html.fromHtml("<b><font color=\"#e25100\">" + packRemain +
                                                "KB</font></b>")}));
                            } else {
                                leftDataTitle.setText(getResources().getString(R.string.pack_finish));
                            }
                        }
                    } else {
                        // Without a pack from the intent, usage comes from the pack list request.
                        getPackList(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), backToken);
                    }
                } else {
                    // A null summary is handled as an expired session.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorResponse) {
                // Errors only hide the spinner and toast the parse-error text, leaving the ring
                // without a value.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DataUsageActivity.this, SkytelApplication.isEn ?
                        getResources().getString(R.string.en_parse_error) :
                        getResources().getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, DataUsageActivity.this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                backToken, "" + SkytelApplication.getCurrentYear(), "" + SkytelApplication.getCurrentMonth());
    }

    /**
     * Loads the user's packs and shows data used inside the ring and data remaining in the label.
     * An empty list shows the open-data-usage prompt, a null list logs the user out, and errors
     * hide the spinner and show a message.
     */
    private void getPackList(String phoneNo, String backToken) {
        // Shown again because getCallSummary hid it before chaining here.
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getPackList(new SkyRequest.SkyRequestEvent<List<Pack>>() {
            @Override
            public void onSuccess(List<Pack> list) {
                if (list != null) {
                    if (list.size() > 0) {
                        Log.d(TAG, "result" + list.size());
                        progressBar.setVisibility(View.GONE);
                        // Only packs whose quota type equals "data", ignoring case, are counted.
                        // Their quota amounts and remainders are summed, and packName ends as the
                        // name of the last matching pack.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getUsageRemain().getQuota().getType().
                                    equalsIgnoreCase("data")) {
                                totalData += list.get(i).getUsageRemain().getQuota().
                                        getAmount();
                                remainData += list.get(i).getUsageRemain().getRemain();

                                packName = list.get(i).getPackageName();
                            }
                        }

                        // Used is total minus remain, divided by 1024 once or twice. For example,
                        // 1,572,864 used gives 1536 after one division, which is at least 1024, so
                        // a second division gives 1.5 with the unit GB.
                        if ((totalData - remainData) >= 1024) {

                            if (((totalData - remainData) / 1024) >= 1024) {
                                // Formatting to at most two decimals and parsing back rounds the
                                // double. US symbols keep the decimal separator a dot, which
                                // Double.valueOf needs to parse the text.
                                usedFormattedData = Double.valueOf(twoDecimalFormat().
                                        format((((totalData - remainData) / 1024) / 1024)));
                                usedFormattedDataString = "GB";
                            } else {
                                usedFormattedData = Double.valueOf(twoDecimalFormat().
                                        format((((totalData - remainData) / 1024))));
                                usedFormattedDataString = "MB";
                            }
                        } else {
                            usedFormattedData = Double.valueOf(twoDecimalFormat().
                                    format((((totalData - remainData)))));
                            usedFormattedDataString = "KB";
                        }

                        // The remainder is scaled the same way for the label.
                        if (remainData >= 1024) {
                            if ((remainData / 1024) >= 1024) {
                                remainFormattedData = Double.valueOf(twoDecimalFormat().
                                        format(((remainData / 1024) / 1024)));
                                remainFormattedDataString = "GB";
                            } else {
                                remainFormattedData = Double.valueOf(twoDecimalFormat().
                                        format((remainData / 1024)));
                                remainFormattedDataString = "MB";
                            }
                        } else {
                            remainFormattedData = Double.valueOf(twoDecimalFormat().
                                    format((remainData)));
                            remainFormattedDataString = "KB";
                        }

                        // The label is a fixed prefix with the pack name, a line break, and the
                        // pack-left template with the bold remainder. Unlike the pack branch, this
                        // text does not check the English flag.
                        leftDataTitle.setText(TextUtils.concat("Багцын нэр: " + packName + "\n", TextUtils.replace(getResources().getString(R.string.data_pack_left),
                                new String[]{"-value-"}, new CharSequence[]{Html.fromHtml("<b>" + remainFormattedData + remainFormattedDataString + "</b>")})));
                        // Here the ring shows the used amount, while the pack branch shows the
                        // remainder.
                        circleProgressBar.setUserText(usedFormattedData + usedFormattedDataString);

                        circleProgressBar.setBackgroundColor(getResources().getColor(R.color.blue));
                        circleProgressBar.setColor(getResources().getColor(R.color.lg_blue));

                        // Used share as a percentage, truncated by the cast. For example, a total
                        // of 2048 and a remainder of 512 give 0.75, so 75.
                        circleProgressBar.setProgressWithAnimation((long) (((totalData - remainData) / totalData) * 100));
                    } else {
                        // An empty list draws a gray and orange ring at a fixed 60 percent with
                        // the open-data-usage prompt. The size text comes from totalData, which no
                        // pack has added to in this branch.
                        progressBar.setVisibility(View.GONE);
                        if (totalData >= 1024) {
                            if ((totalData / 1024) >= 1024) {
                                remainFormattedData = Double.valueOf(twoDecimalFormat().
                                        format(((totalData / 1024) / 1024)));
                                remainFormattedDataString = "GB";
                            } else {
                                remainFormattedData = Double.valueOf(twoDecimalFormat().
                                        format((totalData / 1024)));
                                remainFormattedDataString = "MB";
                            }
                        } else {
                            remainFormattedData = Double.valueOf(twoDecimalFormat().
                                    format((totalData)));
                            remainFormattedDataString = "KB";
                        }
                        leftDataTitle.setText(getResources().getString(R.string.open_data_usage));
                        circleProgressBar.setUserText(remainFormattedData + remainFormattedDataString);

                        circleProgressBar.setBackgroundColor(getResources().getColor(R.color.lg_gray));
                        circleProgressBar.setColor(getResources().getColor(R.color.orange));

                        circleProgressBar.setProgressWithAnimation(60);
                    }
                } else {
                    // A null list is handled as an expired session.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorResponse) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DataUsageActivity.this, SkytelApplication.isEn ?
                        getResources().getString(R.string.en_parse_error) :
                        getResources().getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, DataUsageActivity.this, phoneNo, backToken);
    }

    /**
     * Builds a new instance on each call. The "#.##" pattern drops trailing zeros, so 1.50 prints
     * as 1.5 and 2.00 as 2.
     */
    private static DecimalFormat twoDecimalFormat() {
        return new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    }

    private void tokenExpired() {

        try {
            // Toast failures are caught and only logged, so the logout steps below still run.
            Toast.makeText(DataUsageActivity.this,
                    getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // The stored user info is cleared before the login screen opens. This activity then
        // finishes through onPause once the login screen covers it.
        SkytelApplication.getUserSession().clearUserInfo();

        startActivity(new Intent(DataUsageActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
