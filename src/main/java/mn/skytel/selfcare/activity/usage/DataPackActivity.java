/*
 * Loads the data packs on offer, keeps those matching the user's payment type and network, and
 * then fetches the user's current packs to mark each kept entry as enabled or not before the list
 * is shown. The fetch runs in two steps: getDataPackList fills selectedList and then calls
 * getPackList with it. The same DataPack objects are handed to DataPackListAdapter, so
 * grantPricePlan and cancelPricePlan only flip an entry's enabled flag and call
 * notifyDataSetChanged. A null result in any success callback is treated as an expired session:
 * the stored user info is cleared and the login screen is opened. The footer sends the user back
 * to MainActivity with an extra naming the chosen tab.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.adapter.usage.DataPackListAdapter;
import mn.skytel.selfcare.model.DataPack;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class DataPackActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = "DataPackActivity";

    private Toolbar toolbar;
    private ListView listview;
    private View progressBar;

    /**
     * Packs that passed the filter in getDataPackList, in server order. Entries are appended and
     * the list is never cleared here. These are the objects whose enabled flags the grant and
     * cancel callbacks change.
     */
    private List<DataPack> selectedList = new ArrayList<>();
    /**
     * The unfiltered server response, kept as received.
     */
    private List<DataPack> allList = new ArrayList<>();

    private DataPackListAdapter adapter;

    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer, productsContainer;
    public ImageView startIcon, shopIcon, paymentIcon, userIcon, productsIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle, productsTitle;

    private Regular toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_pack);

        toolbar = (Toolbar) findViewById(R.id.data_pack_toolbar);
        // setSupportActionBar must run before the getSupportActionBar calls below, which read the
        // toolbar registered here.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The built-in title is hidden because the separate toolbarTitle view carries the screen
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        System.out.println("activity DataPackActivity");

        toolbarTitle = (Regular) findViewById(R.id.get_data_title);
        listview = (ListView) findViewById(R.id.data_pack_listview);
        progressBar = findViewById(R.id.data_list_progress);

        // Only needs progressBar, which is already looked up, because it shows the bar before
        // sending the request.
        getDataPackList();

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

        // Only the English texts are set in code; when isEn is false the texts from the layout
        // stay.
        if(SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_get_data_pack));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // Marks the usage tab as the current section of the footer.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(this.getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared tokenExpired flag is set, this screen closes as soon as it comes back to
        // the front.
        if(SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            Toast.makeText(this, "hey ho", Toast.LENGTH_LONG).show();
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
        // Each footer container adds a different TAG_HOME_INTENT extra; a view with any other id
        // still starts MainActivity, but with no extra.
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
            default:
                break;
        }

        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it, including this one, are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    private void getDataPackList() {
        // The bar stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getDataPackList(new SkyRequest.SkyRequestEvent<List<DataPack>>() {
            @Override
            public void onSuccess(List<DataPack> result) {
                progressBar.setVisibility(View.GONE);

                // A null list is treated as an expired session, not as an empty result.
                if (result != null) {
                    allList = result;

                    // A pack is kept only if its payment type matches the user's and its network
                    // matches the user's: WCDMA users keep isWcdma packs, all others keep isCdma
                    // packs. For example, a prepaid WCDMA user keeps a pack only if it is both
                    // isPrepaid and isWcdma.
                    if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).isPrepaid()) {

                                if (SkytelApplication.getUserSession().getUserInfo().isWcdma()) {
                                    if (result.get(i).isWcdma()) {
                                        selectedList.add(result.get(i));
                                    }
                                } else {
                                    if (result.get(i).isCdma()) {
                                        selectedList.add(result.get(i));
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).isPostpaid()) {
                                if (SkytelApplication.getUserSession().getUserInfo().isWcdma()) {
                                    if (result.get(i).isWcdma()) {
                                        selectedList.add(result.get(i));
                                    }
                                } else {
                                    if (result.get(i).isCdma()) {
                                        selectedList.add(result.get(i));
                                    }
                                }
                            }
                        }
                    }

                    // Runs only after the filter has finished, so the enabled flags are set on the
                    // complete filtered list.
                    getPackList(selectedList);
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorCode) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * Fetches the packs the user already has, using the user's phone number and back token, and
     * marks a filtered data pack as enabled when any of them has a price plan code equal to its
     * code. The adapter is created here, so this must succeed before grantPricePlan or
     * cancelPricePlan call notifyDataSetChanged.
     */
    public void getPackList(final List<DataPack> selectedList) {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getPackList(new SkyRequest.SkyRequestEvent<List<Pack>>() {
            @Override
            public void onSuccess(List<Pack> result) {
                progressBar.setVisibility(View.GONE);

                if (result != null) {
                    // a data pack is enabled when any of the user's packs matches its code
                    for (int j = 0; j < selectedList.size(); j++) {
                        // Every flag is reset first, so an entry that no longer matches ends up
                        // disabled. For example, filtered codes A and B with user packs C and A
                        // leave A enabled and B disabled.
                        selectedList.get(j).setEnabled(false);
                    }
                    for (int i = 0; i < result.size(); i++) {
                        for (int j = 0; j < selectedList.size(); j++) {
                            if (result.get(i).getPricePlanCode().equals(selectedList.get(j).getCode())) {
                                selectedList.get(j).setEnabled(true);
                            }
                        }
                    }

                    // A new adapter is built on each success and wraps the same list object that
                    // grant and cancel update.
                    adapter = new DataPackListAdapter(DataPackActivity.this, selectedList);
                    listview.setAdapter(adapter);
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorCode) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    /**
     * Asks the server to add price plan code for phoneNo, sending the logged-in user's number as
     * well. Only the exact reply "success" enables every filtered entry with that code. Any other
     * non-null reply is shown to the user as given and leaves the flags unchanged. The list is
     * redrawn in both cases.
     */
    public void grantPricePlan(final String phoneNo, final String code) {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.grantPricePlan(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    if (result.equals("success")) {
                        Toast.makeText(DataPackActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_success : R.string.success), Toast.LENGTH_SHORT).show();

                        if (selectedList != null) {
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (code.equals(selectedList.get(i).getCode())) {
                                    selectedList.get(i).setEnabled(true);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(DataPackActivity.this, result, Toast.LENGTH_SHORT).show();
                    }

                    // Needs the adapter created in getPackList.
                    adapter.notifyDataSetChanged();
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorCode) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), phoneNo, code);
    }

    /**
     * Mirror of grantPricePlan: on an exact "success" reply, every filtered entry with that code
     * is disabled. Any other non-null reply is shown as given, and null is handled as an expired
     * session.
     */
    public void cancelPricePlan(final String phoneNo, final String code) {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.cancelPricePlan(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);

                if (result != null) {
                    if (result.equals("success")) {
                        Toast.makeText(DataPackActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_success : R.string.success), Toast.LENGTH_SHORT).show();
                        if (selectedList != null) {
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (code.equals(selectedList.get(i).getCode())) {
                                    selectedList.get(i).setEnabled(false);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(DataPackActivity.this, result, Toast.LENGTH_SHORT).show();
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError errorCode) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), phoneNo, code);
    }
    /**
     * Handles an expired session: shows a notice, hides the progress bar, clears the stored user
     * info and opens LoginActivity.
     */
    private void tokenExpired() {
        // Any exception from building or showing the toast is logged, so the session is still
        // cleared and the login screen still opens.
        try {
            Toast.makeText(this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch(Exception e) {
            Log.e(TAG, "toast error");
        }

        if(progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
