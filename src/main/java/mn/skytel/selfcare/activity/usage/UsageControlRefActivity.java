/*
 * Shows a subscriber's usage in two pager tabs: tab 0 holds data usage and tab 1 holds call and
 * SMS counts. The figures come either from intent extras supplied by the caller or, when the
 * caller sets the from-home flag, from a chain of network requests. In that chain the pack list
 * comes first, then the main product (postpaid only), then the call summary, whose success builds
 * the adapter. The call and SMS figures sit in static fields that the static nested PageAdapter
 * reads when it creates the second page. A null result at any step clears the session and opens
 * the login screen.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.fragment.CallMessageUsageFragment;
import mn.skytel.selfcare.fragment.DataUsageFragment;
import mn.skytel.selfcare.fragment.DataUsagePrepaidFragment;
import mn.skytel.selfcare.model.CallSummaryResult;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.model.UsageRemain;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;
import mn.skytel.selfcare.util.widget.SlidingTabLayout;

@SuppressWarnings({"FieldCanBeLocal", "unused"})

public class UsageControlRefActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private Toolbar toolbar;
    private Regular toolbarTitle;
    private SlidingTabLayout tab;
    private ViewPager viewpager;
    private PageAdapter adapter;
    // Extra key for the index of the tab to open first, passed to setCurrentItem: 0 is the data
    // tab and 1 is the call/SMS tab.
    public static String TAG_TAB_TYPE = "UsageControlDetailTab";
    // Extra key for the flag that picks network loading over the figures passed in extras.
    public static String TAG_FROM_HOME = "UsageControlFromHome";
    private boolean isFromHome = false;
    private String phoneNo, token, year, month;
    private long monthlyFee = 0;
    private double dataUsageCharged = 0;
    private long prepaidCallFree = 0;
    private double usedData = 0;
    private double usedVoice = 0;
    private double usedSMS = 0;
    // These four are static so the static PageAdapter can read them without an activity reference.
    // They are written in onCreate from extras and again when the call summary arrives.
    private static long callFree;
    private static long callTotal;
    private static long smsFree;
    private static long smsTotal;
    // usageRemain is what the data tab receives. dataUsageRemain is the data-quota entry picked
    // from the main product, copied into usageRemain once the call summary succeeds.
    private UsageRemain usageRemain, dataUsageRemain;
    private List<Pack> packList = new ArrayList<>();
    private int tabType = 0;
    private double chargedData = 0;
    private int packSize = 0;

    private View progressBar;
    private Regular progressMessage;

    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;

    private FrameLayout productsContainer;

    public ImageView startIcon;
    public ImageView shopIcon;
    public ImageView paymentIcon;
    public ImageView userIcon;
    public ImageView productsIcon;

    public AutofitTextView startTitle;
    public AutofitTextView shopTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView userTitle;
    public AutofitTextView productsTitle;

    // Keys for up to six prepaid DataUsage entries; if any one of them is present, the data tab
    // switches to the prepaid fragment.
    public static final String TAG_DATA_USAGE_PREPAID_1 = "Data_usage_prepaid_1";
    public static final String TAG_DATA_USAGE_PREPAID_2 = "Data_usage_prepaid_2";
    public static final String TAG_DATA_USAGE_PREPAID_3 = "Data_usage_prepaid_3";
    public static final String TAG_DATA_USAGE_PREPAID_4 = "Data_usage_prepaid_4";
    public static final String TAG_DATA_USAGE_PREPAID_5 = "Data_usage_prepaid_5";
    public static final String TAG_DATA_USAGE_PREPAID_6 = "Data_usage_prepaid_6";
    public static final String TAG_DATA_USAGE_RECEIVED = "Package_data_usage_received";
    public static final String TAG_CHARGED_DATA = "TAG_CHARGED_DATA";
    public static final String TAG_DATA_USAGE = "Package_data_usage";
    public static final String TAG_DATA_PACK_SIZE = "Package_data_pack_size";
    public static final String TAG_CALL_FREE = "TAG_CALL_FREE";
    public static final String TAG_CALL_TOTAL = "TAG_CALL_TOTAL";
    public static final String TAG_SMS_FREE = "TAG_SMS_FREE";
    public static final String TAG_SMS_TOTAL = "TAG_SMS_TOTAL";

    // Filled in the fixed order of the six prepaid keys, with null kept in a slot whose extra is
    // absent.
    private List<DataUsage> dataUsageListPrepaid = new ArrayList<>();
    private DataUsage dataUsageReceived;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent keys read as 0 or false for primitives and as null for serializables, so a
        // partial bundle still fills every field.
        if (getIntent().getExtras() != null) {
            tabType = getIntent().getExtras().getInt(TAG_TAB_TYPE);
            isFromHome = getIntent().getExtras().getBoolean(TAG_FROM_HOME);
            // Each of the six keys adds one item even when absent, so the list always has six
            // entries, some possibly null.
            dataUsageListPrepaid.add((DataUsage) getIntent().getExtras().getSerializable(TAG_DATA_USAGE_PREPAID_1));
            dataUsageListPrepaid.add((DataUsage) getIntent().getExtras().getSerializable(TAG_DATA_USAGE_PREPAID_2));
            dataUsageListPrepaid.add((DataUsage) getIntent().getExtras().getSerializable(TAG_DATA_USAGE_PREPAID_3));
            dataUsageListPrepaid.add((DataUsage) getIntent().getExtras().getSerializable(TAG_DATA_USAGE_PREPAID_4));
            dataUsageListPrepaid.add((DataUsage) getIntent().getExtras().getSerializable(TAG_DATA_USAGE_PREPAID_5));
            dataUsageListPrepaid.add((DataUsage) getIntent().getExtras().getSerializable(TAG_DATA_USAGE_PREPAID_6));
            dataUsageReceived = (DataUsage) getIntent().getExtras().getSerializable(TAG_DATA_USAGE_RECEIVED);
            chargedData = getIntent().getExtras().getDouble(TAG_CHARGED_DATA);
            usageRemain = (UsageRemain) getIntent().getExtras().getSerializable(TAG_DATA_USAGE);
            packSize = getIntent().getExtras().getInt(TAG_DATA_PACK_SIZE);
            // In the from-home path callFree, callTotal and smsTotal are overwritten by the call
            // summary. smsFree keeps this value unless the summary reports nonzero free SMS.
            callFree = getIntent().getExtras().getLong(TAG_CALL_FREE);
            callTotal = getIntent().getExtras().getLong(TAG_CALL_TOTAL);
            smsFree = getIntent().getExtras().getLong(TAG_SMS_FREE);
            smsTotal = getIntent().getExtras().getLong(TAG_SMS_TOTAL);
        } else {
            // finish() does not end onCreate, so the layout and views below are still set up.
            finish();
        }
        setContentView(R.layout.activity_usage_control_ref);
        // phoneNo, year and month are the parameters of the call-summary request for the current
        // month.
        phoneNo = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();
        year = String.valueOf(SkytelApplication.getCurrentYear());
        month = String.valueOf(SkytelApplication.getCurrentMonth());
        toolbar = (Toolbar) findViewById(R.id.usage_control_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        toolbarTitle = (Regular) findViewById(R.id.usage_control_title);
        tab = (SlidingTabLayout) findViewById(R.id.usage_control_tab);
        tab.setDistributeEvenly(true);
        tab.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
        viewpager = (ViewPager) findViewById(R.id.usage_control_viewpager);

        progressBar = findViewById(R.id.progress_usage_control_ref);
        progressMessage = (Regular) findViewById(R.id.progress_title);

        // The spinner is shown only while the network chain is loading.
        progressBar.setVisibility(isFromHome ? View.VISIBLE : View.GONE);

        // This must come after viewpager, tab and the progress views are found, because setAdapter
        // uses them.
        setAdapter(isFromHome);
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


        // Marks the user entry of the footer bar as the current section.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // Each footer container maps to a section tag read by MainActivity. CLEAR_TOP removes
        // activities above an existing MainActivity in the task.
        Intent intent = new Intent(this, MainActivity.class);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so that returning to this screen after the session expired
        // closes it.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    // Without the from-home flag the adapter is built at once from extras. With it, building waits
    // for the request chain to finish.
    private void setAdapter(boolean isFromHome) {
        if (!isFromHome) {
            progressMessage.setVisibility(View.GONE);
            // Set when at least one of the six slots is non-null. For example, if only slot 3 was
            // passed, the prepaid constructor is used.
            boolean isExistUsageDataList = false;
            for (DataUsage usageDataList : dataUsageListPrepaid) {
                if (usageDataList != null) {
                    isExistUsageDataList = true;
                }
            }
            if (isExistUsageDataList) {
                adapter = new PageAdapter(getSupportFragmentManager(), getApplicationContext(), dataUsageListPrepaid, dataUsageReceived);
            } else {
                // No prepaid entry was passed, so the data tab uses the quota, pack count and
                // charged data from extras.
                adapter = new PageAdapter(getSupportFragmentManager(), getApplicationContext(), usageRemain, packSize, chargedData, dataUsageReceived);
            }
            viewpager.setAdapter(adapter);
            // The current item is set before the tab strip is attached, so the strip starts on the
            // requested tab.
            viewpager.setCurrentItem(tabType);
            tab.setViewPager(viewpager);
        } else {
            progressMessage.setVisibility(View.VISIBLE);
            // Starts the request chain; no adapter exists until getCallSummary succeeds.
            getPackList(SkytelApplication.getUserSession().getUserInfo().getBackToken(), SkytelApplication.getUserSession().getUserInfo().isPrepaid(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        }
    }

    // A null result is treated as an expired session. On error the chain stops here, no adapter is
    // set, and a message is shown.
    private void getPackList(final String token, final boolean isPrepaid, final String phoneNo) {
        SkyRequest.getPackList(new SkyRequest.SkyRequestEvent<List<Pack>>() {
            @Override
            public void onSuccess(List<Pack> result) {
                if (result != null) {
                    packList = result;
                    // Prepaid users skip the main-product request, so dataUsageRemain stays null
                    // and the data tab gets a null quota.
                    if (!isPrepaid) {
                        getMainProduct(token);
                    } else {
                        getCallSummary(token, SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
                    }
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                Log.e(TAG, error.getMessage() + ":");
                Toast.makeText(UsageControlRefActivity.this, SkytelApplication.isEn ? getResources().getString(R.string.en_parse_error) : getResources().getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, this, phoneNo, token);
    }

    private void getMainProduct(final String token) {
        // In the from-home path the spinner is already visible; this keeps it shown while the main
        // product loads.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getMainProduct(new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(MainProduct result) {
                if (result != null) {
                    int currentMonth = SkytelApplication.getCurrentMonth();
                    int currentYear = SkytelApplication.getCurrentYear();
                    monthlyFee = result.getMonthlyFee();
                    // Keeps the last usage-remain entry whose quota type equals "data", ignoring
                    // case. For example, [voice, dataA, dataB] leaves dataB. With no match the
                    // field stays null.
                    if (result.getUsageRemainList().size() > 0) {
                        for (int i = 0; i < result.getUsageRemainList().size(); i++) {
                            if (result.getUsageRemainList().get(i).getQuota().getType().equalsIgnoreCase("data")) {
                                dataUsageRemain = result.getUsageRemainList().get(i);
                            }
                        }
                    }
                    getCallSummary(token, SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(UsageControlRefActivity.this, SkytelApplication.isEn ? getResources().getString(R.string.en_parse_error) : getResources().getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), token);
    }

    private void getCallSummary(String token, String phoneNo) {
        SkyRequest.getCallSummary(new SkyRequest.SkyRequestEvent<CallSummaryResult>() {
            @Override
            public void onSuccess(CallSummaryResult result) {
                if (result != null) {
                    usedVoice = result.getTotalUnits().getVoice();
                    usedData = result.getTotalUnits().getData();
                    usedSMS = result.getTotalUnits().getSms();
                    // Charged data is total minus free data: total 5.5 and free 4 give 1.5. A zero
                    // difference leaves the field at 0.
                    if (result.getTotalUnits().getData() - result.getFreeUnits().getData() != 0) {
                        dataUsageCharged = result.getTotalUnits().getData() - result.getFreeUnits().getData();
                    }
                    // A zero free count leaves the earlier value: smsFree keeps its extras value
                    // and prepaidCallFree stays 0.
                    if (result.getFreeUnits().getSms() != 0) {
                        smsFree = (long) result.getFreeUnits().getSms();
                    }
                    if (result.getFreeUnits().getVoice() != 0) {
                        prepaidCallFree = (long) result.getFreeUnits().getVoice();
                    }
                    progressBar.setVisibility(View.GONE);

                    callFree = prepaidCallFree;
                    // Used voice and SMS are rounded up to whole units, so 12.2 becomes 13.
                    callTotal = (long) Math.ceil(usedVoice);
                    smsTotal = (long) Math.ceil(usedSMS);
                    usageRemain = dataUsageRemain;
                    // The pack count is the size of the pack list stored by the first request.
                    packSize = packList.size();
                    // This path always uses the non-prepaid constructor, so the data tab shows
                    // DataUsageFragment; dataUsageReceived is whatever came in extras, possibly
                    // null.
                    adapter = new PageAdapter(getSupportFragmentManager(), getApplicationContext(), usageRemain, packSize, dataUsageCharged, dataUsageReceived);
                    viewpager.setAdapter(adapter);
                    viewpager.setCurrentItem(tabType);
                    tab.setViewPager(viewpager);
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                if (SkytelApplication.isEn) {
                    Toast.makeText(UsageControlRefActivity.this, getResources().getString(R.string.en_unit_remain_error), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UsageControlRefActivity.this, getResources().getString(R.string.unit_remain_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, this, phoneNo, token, year, month);
    }

    // If the toast fails, the failure is logged and the session is still cleared and the login
    // screen opened.
    private void tokenExpired() {
        try {
            Toast.makeText(UsageControlRefActivity.this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(UsageControlRefActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // The pager always has two pages. Which constructor built it decides page 0: a non-null
    // prepaid list gives the prepaid fragment, otherwise the quota-based fragment.
    static class PageAdapter extends FragmentPagerAdapter {

        private Context context;
        private UsageRemain usageRemain;
        private List<DataUsage> dataUsagePrepaid;
        private int packSize;
        private double chargedData = 0;
        private DataUsage dataUsageReceived;

        /**
         * Leaves dataUsagePrepaid null, which sends page 0 to DataUsageFragment.
         */
        public PageAdapter(FragmentManager fm, Context applicationContext, UsageRemain usageRemain, int packSize, double useDataCharged, DataUsage dataUsageReceived) {
            super(fm);
            this.context = applicationContext;
            this.usageRemain = usageRemain;
            this.packSize = packSize;
            this.chargedData = useDataCharged;
            this.dataUsageReceived = dataUsageReceived;
        }

        /**
         * Leaves usageRemain null and packSize and chargedData at 0, since the prepaid fragment
         * does not use them.
         */
        public PageAdapter(FragmentManager fm, Context applicationContext, List<DataUsage> dataUsagePrepaid, DataUsage dataUsageReceived) {
            super(fm);
            this.context = applicationContext;
            this.dataUsagePrepaid = dataUsagePrepaid;
            this.dataUsageReceived = dataUsageReceived;
        }


        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (dataUsagePrepaid != null) {
                    return DataUsagePrepaidFragment.newInstance(dataUsagePrepaid, dataUsageReceived);
                } else {
                    return DataUsageFragment.newInstance(usageRemain, packSize, chargedData, dataUsageReceived);
                }
            } else {
                // Reads the outer class's static figures at the moment the page is created.
                return CallMessageUsageFragment.newInstance(callFree, callTotal, smsFree, smsTotal);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from string resources and are lower-cased.
            if (position == 0)
                return context.getResources().getString(R.string.data_usage).toLowerCase();
            else
                return context.getResources().getString(R.string.call_message_usage).toLowerCase();
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two branches of getItem and getPageTitle.
            return 2;
        }
    }
}
