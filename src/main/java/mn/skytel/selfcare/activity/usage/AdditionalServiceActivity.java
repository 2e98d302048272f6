/*
 * Lists the supplementary services offered to the signed-in user and lets them be switched on or
 * off. On each resume, checkSupServicesList fetches the catalogue for prodCode and filters it into
 * servicesList. It then calls checkSupServices, which loads the active services into dataList,
 * flags matching entries and binds a new adapter. The public activate and deactivate methods
 * update the flags locally and re-run checkSupServices after success. A null success body is
 * treated as an expired session. Footer taps return to MainActivity with a tab tag.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.adapter.usage.AdditionalServiceAdapter;
import mn.skytel.selfcare.model.AdditionalService;
import mn.skytel.selfcare.network.NetworkResponse;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class AdditionalServiceActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = "AdditionalService";
    private ListView listView;
    private View progressBar;
    private AdditionalServiceAdapter adapter;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    //bottom page template
    public ImageView startIcon, shopIcon, paymentIcon, userIcon, productsIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle, productsTitle;

    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer, productsContainer;
    /**
     * Services the server reports as active for the user; null until the first checkSupServices
     * success, and isThisVASActive returns false while it is null.
     */
    private List<AdditionalService> dataList;
    /**
     * Filtered catalogue handed to the adapter; the enabled flags on its entries are the state the
     * list shows, and it is cleared and refilled on each catalogue load.
     */
    private List<AdditionalService> servicesList = new ArrayList<>();
    /**
     * Stays empty when the intent has no extras; with extras but no prodCode key, Bundle.getString
     * makes it null. It is passed unchanged to the catalogue request.
     */
    private String prodCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_service);

        if (getIntent().getExtras() != null) {
            prodCode = getIntent().getExtras().getString("prodCode");
        }
        //header set up
        toolbar = (Toolbar) findViewById(R.id.additional_service_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        toolbarTitle = (TextView) findViewById(R.id.additioal_service_title);

        progressBar = findViewById(R.id.vas_progress_bar);
        // Starts visible because the list load begins in onResume; each request callback hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listview_additional_service);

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

        // Titles are only rewritten when the English flag is set; otherwise the texts from the
        // layout are left in place.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_additional_service));
            //footer
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));

        }

        // Highlights the user tab as the current footer section.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fade transition is applied after finishing, so leaving by back matches the up-button
        // path.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, so returning from another screen refreshes both the
        // catalogue and the active states.
        if (SkytelApplication.getUserSession().isLoggedIn()) {
            checkSupServicesList(prodCode);
        }
        // When the shared expired-token flag is set the screen closes, even though the reload
        // request above may already have been sent.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    @Override
    public void onClick(View v) {
        // Every footer tap opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing
        // MainActivity in the task is brought forward and the activities above it are cleared. A
        // view whose id is not listed still launches MainActivity, only without the tab extra.
        Intent intent;
        intent = new Intent(AdditionalServiceActivity.this, MainActivity.class);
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
     * Keeps an item only when its system matches the user's: wcdma users see wcdma items, all
     * others see cdma items, compared case-insensitively. VSMSROAMING is further kept only for
     * prepaid users. E.g. a postpaid wcdma user gets every wcdma item except VSMSROAMING, and an
     * item whose system is neither value is dropped for every user.
     */
    private void checkSupServicesList(String prodCode) {
        SkyRequest.SkyRequestEvent<List<AdditionalService>> event = new SkyRequest.SkyRequestEvent<List<AdditionalService>>() {
            @Override
            public void onSuccess(List<AdditionalService> response) {
                // Cleared first so that a repeated resume does not add the same entries twice.
                servicesList.clear();
                //handle success
                for (int i = 0; i < response.size(); i++) {
                    if (SkytelApplication.getUserSession().getUserInfo().isWcdma()) {
                        if (response.get(i).getSystem().equalsIgnoreCase("wcdma")) {
                            if (response.get(i).getCode().equalsIgnoreCase("VSMSROAMING")) {
                                if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
                                    servicesList.add(response.get(i));
                                }
                            } else {
                                servicesList.add(response.get(i));
                            }
                        }
                    } else if (response.get(i).getSystem().equalsIgnoreCase("cdma")) {
                        if (response.get(i).getCode().equalsIgnoreCase("VSMSROAMING")) {
                            if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
                                servicesList.add(response.get(i));
                            }
                        } else {
                            servicesList.add(response.get(i));
                        }
                    }
                }
                // The active-service check is chained here because it flags entries in
                // servicesList, which must already be filtered; on a catalogue error it never
                // runs.
                checkSupServices(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), SkytelApplication.getUserSession().getUserInfo().getBackToken());
            }

            @Override
            public void onError(SkyRequestError error) {
                //handle error
                progressBar.setVisibility(View.GONE);
                // A catalogue failure is only logged, and the list stays unbound.
                Log.e(TAG, "" + error.getErrorMessage());
            }
        };
        SkyRequest.getSupServiceList(event, this, SkytelApplication.getUserSession().getUserInfo().isPrepaid(), prodCode);
    }

    /**
     * Matches by exact, case-sensitive code: each catalogue entry whose code appears in the active
     * list is set enabled. This pass only ever sets flags to true and never clears one.
     */
    private void checkSupServices(String phoneNumber, String token) {
        SkyRequest.SkyRequestEvent<List<AdditionalService>> event = new SkyRequest.SkyRequestEvent<List<AdditionalService>>() {
            @Override
            public void onSuccess(List<AdditionalService> response) {
                progressBar.setVisibility(View.GONE);
                //handle success
                if (response != null) {
                    dataList = response;
                    for (int i = 0; i < dataList.size(); i++) {
                        for (int j = 0; j < servicesList.size(); j++) {
                            if (dataList.get(i).getCode().equals(servicesList.get(j).getCode())) {
                                servicesList.get(j).setIsEnabled(true);
                            }
                        }
                    }

                    // The cast works because servicesList is the ArrayList created at field
                    // initialisation. A new adapter is built on every successful check, including
                    // the refresh after each activate or deactivate, and it receives the token for
                    // later requests.
                    adapter = new AdditionalServiceAdapter(AdditionalServiceActivity.this, (ArrayList<AdditionalService>) servicesList, AdditionalServiceActivity.this, token);
                    listView.setAdapter(adapter);
                } else {
                    // A null list body is treated as an expired session rather than as an empty
                    // list.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                //handle error
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AdditionalServiceActivity.this, "" + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        SkyRequest.checkSupService(event, this, phoneNumber, token);
    }

    /**
     * Shows progress, builds the shared result callback, then picks the request by code.
     * VSMSROAMING and SMSROAMING exclude each other: each is refused with a toast when the other
     * is in dataList. VSMSROAMING also needs IDD: if IDD is not active, IDD is activated first
     * and, whether that succeeds or fails, VSMSROAMING is requested next. Every other code is
     * activated directly.
     */
    public void activateSupService(final String phoneNumber, final String token, final String code) {
        progressBar.setVisibility(View.VISIBLE);

        final SkyRequest.SkyRequestEvent<NetworkResponse> event = new SkyRequest.SkyRequestEvent<NetworkResponse>() {
            @Override
            public void onSuccess(NetworkResponse response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_vas_activated_success : R.string.vas_activated_success), Toast.LENGTH_SHORT).show();
                    //update status list
                    if (servicesList != null) {
                        for (int i = 0; i < servicesList.size(); i++) {
                            if (code.equals(servicesList.get(i).getCode())) {
                                servicesList.get(i).setIsEnabled(true);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    checkSupServices(phoneNumber, token);
                } else {
                    tokenExpired();
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                //handle error
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AdditionalServiceActivity.this, "" + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        };

        if (code.equalsIgnoreCase("VSMSROAMING")) {
            if (!isThisVASActive("SMSROAMING")) {
                // Used only for the IDD prerequisite request; both of its branches chain into the
                // VSMSROAMING activation with the main callback, so the user sees only the outcome
                // of that second request.
                final SkyRequest.SkyRequestEvent<NetworkResponse> fallbackEvent = new SkyRequest.SkyRequestEvent<NetworkResponse>() {
                    @Override
                    public void onSuccess(NetworkResponse response) {
                        progressBar.setVisibility(View.GONE);
                        SkyRequest.activateAdditionalService(event, AdditionalServiceActivity.this, phoneNumber, token, code);
                    }

                    @Override
                    public void onError(SkyRequestError error) {
                        progressBar.setVisibility(View.GONE);
                        SkyRequest.activateAdditionalService(event, AdditionalServiceActivity.this, phoneNumber, token, code);
                    }
                };

                // With IDD already active the prerequisite step is skipped and VSMSROAMING is sent
                // on its own.
                if (isThisVASActive("IDD")) {
                    SkyRequest.activateAdditionalService(event, this, phoneNumber, token, code);
                } else {
                    SkyRequest.activateAdditionalService(fallbackEvent, this, phoneNumber, token, "IDD");
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.vas_sms_roaming_duplicate), Toast.LENGTH_LONG).show();
            }


        } else if (code.equalsIgnoreCase("SMSROAMING")) {
            if (!isThisVASActive("VSMSROAMING")) {
                SkyRequest.activateAdditionalService(event, this, phoneNumber, token, code);
            } else {
                Toast.makeText(this, getResources().getString(R.string.vas_sms_roaming_duplicate), Toast.LENGTH_LONG).show();
            }

        } else {
            SkyRequest.activateAdditionalService(event, this, phoneNumber, token, code);
        }


    }

    /**
     * Unlike activation there are no prerequisite or exclusivity checks: any code goes straight to
     * the deactivate request. On success the matching entry is cleared locally, the list redrawn,
     * and the server state re-read.
     */
    public void deactivateSupService(String phoneNumber, final String token, final String code) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.SkyRequestEvent<NetworkResponse> event = new SkyRequest.SkyRequestEvent<NetworkResponse>() {
            @Override
            public void onSuccess(NetworkResponse response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_vas_deactivated_success : R.string.vas_deactivated_success), Toast.LENGTH_SHORT).show();
                    if (servicesList != null) {
                        for (int i = 0; i < servicesList.size(); i++) {
                            if (code.equals(servicesList.get(i).getCode())) {
                                servicesList.get(i).setIsEnabled(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    checkSupServices(phoneNumber, token);
                } else {
                    tokenExpired();
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                //handle error
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AdditionalServiceActivity.this, "" + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        SkyRequest.deactivateAdditionalService(event, this, phoneNumber, token, code);
    }

    private void tokenExpired() {
        // The toast is wrapped so a failure to show it does not stop the logout steps that follow.
        try {
            Toast.makeText(this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // User info is cleared before the login screen starts; this activity itself is not
        // finished here and stays in the back stack.
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Linear, case-sensitive scan of dataList that returns false while dataList is null, e.g.
     * before the first active-service check completes. With dataList holding IDD and SMSROAMING,
     * asking for IDD gives true and for VSMSROAMING gives false.
     */
    private boolean isThisVASActive(String vasCode) {
        boolean isActive = false;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getCode().equals(vasCode)) {
                    isActive = true;
                }
            }
        }
        return isActive;
    }

}
