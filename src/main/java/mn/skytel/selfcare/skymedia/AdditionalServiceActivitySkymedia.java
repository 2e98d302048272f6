/*
 * Shows every additional service returned for the signed-in account and lets the list be refreshed
 * and toggled. onCreate only wires the toolbar, spinner and footer tabs; onResume starts the list
 * request with the contract and token from the session. A successful load refills servicesList and
 * hands it to a new adapter, which also receives this activity. getActivateService and
 * getRemoveService then change the matching item in that same servicesList and redraw through the
 * adapter, so they rely on a list load having succeeded first.
 */
package mn.skytel.selfcare.skymedia;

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
import mn.skytel.selfcare.adapter.usage.AdditionalServiceAdapterSkymediaIn;
import mn.skytel.selfcare.model.AddSerListSkymedia;
import mn.skytel.selfcare.model.InActiveAdditionalServiceSkymedia;
import mn.skytel.selfcare.network.NetworkResponse;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class AdditionalServiceActivitySkymedia extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tag for the Log.e calls in the request error callbacks.
     */
    private final String TAG = "AdditionalServiceSkymedia";

    private Toolbar toolbar;
    private View progressBar;
    private TextView toolbarTitle;
    private FrameLayout productsContainer;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer;
    public ImageView productsIcon, startIcon, shopIcon, paymentIcon, userIcon;
    public AutofitTextView productsTitle, startTitle, shopTitle, paymentTitle, userTitle;

    /**
     * Last non-null list from the server, kept by reference; isThisVASActive searches it and it is
     * null before the first successful load.
     */
    private List<InActiveAdditionalServiceSkymedia> dataList;
    /**
     * Created once as an ArrayList and then cleared and refilled in place, so the adapter and the
     * activate/remove callbacks always share one instance; this is also why the cast to ArrayList
     * when building the adapter holds.
     */
    private List<InActiveAdditionalServiceSkymedia> servicesList = new ArrayList<>();
    /**
     * Null until the first successful list load; the activate and remove callbacks call
     * notifyDataSetChanged on it.
     */
    private AdditionalServiceAdapterSkymediaIn adapter;
    private ListView listView;
    private AddSerListSkymedia dataListSky;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_service);

        toolbar = (Toolbar) findViewById(R.id.additional_service_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow and hides the built-in title, because the title text goes in the
        // separate toolbarTitle view.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        toolbarTitle = (TextView) findViewById(R.id.additioal_service_title);

        progressBar = findViewById(R.id.vas_progress_bar);
        // Visible from creation until either callback of a request hides it.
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

        // English texts are set only when isEn is on; otherwise the layout's own texts stay.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_additional_service));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // Marks the user/usage tab as the selected footer tab.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        // All four footer tabs go through onClick below.
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen with a fade, and the item is still passed to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the fade transition is applied after
        // it.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the list; the Skymedia
        // session and its user info must be set.
        getAdditionalServiceList(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());

        // The list request has already been started when this check closes the screen for an
        // expired token.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onClick(View view) {
        // Each footer tab maps to one TAG_HOME_* extra for MainActivity; any other view id opens
        // it with no extra.
        Intent mainIntent = new Intent(this, MainActivity.class);
        switch (view.getId()) {
            case R.id.footer_start_container:
                mainIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            case R.id.footer_online_branch_container:
                mainIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            case R.id.footer_payment_container:
                mainIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            case R.id.footer_user_container:
                mainIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
        }

        // CLEAR_TOP drops the activities above an existing MainActivity in the task, so this
        // screen is removed rather than stacked under it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void getAdditionalServiceList(String phone, String token) {
        // Result arrives in onSuccess or onError; this activity is passed as the request context.
        SkyRequest.getAdditionalServiceList(new SkyRequest.SkyRequestEvent<List<InActiveAdditionalServiceSkymedia>>() {
            @Override
            public void onSuccess(List<InActiveAdditionalServiceSkymedia> data) {
                // The spinner is hidden on both outcomes.
                progressBar.setVisibility(View.GONE);
                // A null result leaves the previous list and adapter as they were.
                if (data != null) {
                    dataList = data;

                    // the list is reloaded on every resume
                    servicesList.clear();
                    // Copies every item in order, e.g. a reply of 3 services leaves servicesList
                    // with exactly those 3.
                    for (int i = 0; i < dataList.size(); i++) {
                        servicesList.add(dataList.get(i));
                    }

                    // A fresh adapter is built on each load over the shared servicesList.
                    adapter = new AdditionalServiceAdapterSkymediaIn(
                            AdditionalServiceActivitySkymedia.this,
                            (ArrayList<InActiveAdditionalServiceSkymedia>) servicesList,
                            AdditionalServiceActivitySkymedia.this);

                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // The server's error text is shown as a long toast.
                Toast.makeText(AdditionalServiceActivitySkymedia.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }, this, phone, token);
    }

    /**
     * On success, each item whose getVasID equals jsonid gets its flag set to true, e.g. jsonid
     * "5" over items with ids 3 and 5 flips only the second; vasType is only forwarded to the
     * request.
     */
    public void getActivateService(String phone, String token, String jsonid, String vasType) {
        SkyRequest.getActivateService(new SkyRequest.SkyRequestEvent<NetworkResponse>() {
            @Override
            public void onSuccess(NetworkResponse data) {
                progressBar.setVisibility(View.GONE);
                if (data != null) {
                    // The success text comes from the English or default string depending on isEn.
                    Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_vas_activated_success : R.string.vas_activated_success_skymedia), Toast.LENGTH_LONG).show();
                    if (servicesList != null) {
                        for (int i = 0; i < servicesList.size(); i++) {
                            if (jsonid.equals(servicesList.get(i).getVasID()))
                                servicesList.get(i).setIsUserVasList(true);
                        }
                    }

                    // Redraws the rows from the changed items; adapter must already exist from a
                    // successful list load.
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // Concatenating with "" gives Log.e a non-null string even when the message is
                // null.
                Log.e(TAG, "" + error.getErrorMessage());
                Toast.makeText(AdditionalServiceActivitySkymedia.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }, this, phone, token, jsonid, vasType);
    }

    /**
     * Same flow as getActivateService, but matching items get their flag set to false and the
     * toast is short.
     */
    public void getRemoveService(String phone, String token, String jsonid, String vasType) {
        SkyRequest.getRemoveService(new SkyRequest.SkyRequestEvent<NetworkResponse>() {
            @Override
            public void onSuccess(NetworkResponse data) {
                progressBar.setVisibility(View.GONE);

                if (data != null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_vas_deactivated_success : R.string.vas_deactivated_success), Toast.LENGTH_SHORT).show();

                    if (servicesList != null) {
                        for (int i = 0; i < servicesList.size(); i++) {
                            if (jsonid.equals(servicesList.get(i).getVasID()))
                                servicesList.get(i).setIsUserVasList(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, "" + error.getErrorMessage());
                Toast.makeText(AdditionalServiceActivitySkymedia.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }, this, phone, token, jsonid, vasType);
    }

    /**
     * Returns true if any item in dataList has a vasType equal to the argument, e.g. types [a, b]
     * with "b" gives true; it is false before any load and every item's type must be non-null.
     */
    private boolean isThisVASActive(String vasType) {
        boolean isActive = false;
        if (dataList != null) {
            isActive = false;
            for (int i = 0; i < dataList.size(); i++) {

                if (dataList.get(i).getVasType().equals(vasType)) isActive = true;
            }
        }

        return isActive;
    }
}
