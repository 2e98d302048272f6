/*
 * Lists the VAT receipts of the Skymedia contract page by page. onCreate sets the scroll listener
 * and the four footer buttons, then loads the first page. onScroll asks for the next page when the
 * last row is visible and no load is pending. getQRcodeSkymedia and the scroll handler share
 * currentPage, flag_loading, nuat and nuatAdapter: an appended page is added to the adapter's
 * list, and a first load replaces it. A failed request shows the message and closes the screen.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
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
import mn.skytel.selfcare.adapter.NuatAdapterSkymedia;
import mn.skytel.selfcare.model.NuatListSkymedia;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * VAT receipts of the Skymedia contract, paged like Nuat: the next page is fetched when the user
 * scrolls to the bottom, and a page shorter than 10 receipts ends the paging.
 */
public class NuatSkymedia extends AppCompatActivity implements AbsListView.OnScrollListener, View.OnClickListener {

    private final String TAG = "NuatSkymedia";

    private Toolbar toolbar;
    private View progressBar;
    private TextView emptyText;
    private ListView listView;
    /**
     * The page number sent to the server. It starts at 1 and goes up before each appended request,
     * so the first scroll load asks for page 2.
     */
    private int currentPage = 1;
    /**
     * Stops scroll loads while true. It is set before a page is requested and stays true after a
     * page of fewer than 10 receipts, which ends the paging.
     */
    private boolean flag_loading = false;
    /**
     * The list behind the adapter. Appended pages go into this same list, so it must be the one
     * that nuatAdapter was built with.
     */
    private List<NuatListSkymedia> nuat = new ArrayList<>();
    private NuatAdapterSkymedia nuatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuat);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.emptyText);

        listView = findViewById(R.id.listView);
        // This listener is the only code here that requests pages after the first.
        listView.setOnScrollListener(this);

        //Footer
        findViewById(R.id.footer_start_container).setOnClickListener(this);
        findViewById(R.id.footer_online_branch_container).setOnClickListener(this);
        findViewById(R.id.footer_payment_container).setOnClickListener(this);
        findViewById(R.id.footer_user_container).setOnClickListener(this);

        getQRcodeSkymedia(false);
    }

    @Override
    public void onClick(View v) {
        // Each footer button goes back to MainActivity with CLEAR_TOP, so if MainActivity is
        // already in the task, the screens above it are closed. The extra tells MainActivity which
        // tab to open.
        Intent intent = new Intent(NuatSkymedia.this, MainActivity.class);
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row is on screen. For example, firstVisibleItem 0, visibleItemCount
        // 10 and totalItemCount 10 give 0 + 10 == 10. Checking totalItemCount != 0 stops an empty
        // list (0 + 0 == 0) from asking for page 2 before page 1 has arrived.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && !flag_loading) {
            // With no connection nothing is requested and flag_loading stays false, so a later
            // scroll event tries again.
            if (SkytelApplication.isNetworkAvailable(this)) {
                // Set before the request so that the scroll events fired while it runs don't ask
                // for the same page again.
                flag_loading = true;
                getQRcodeSkymedia(true);
            }
        }
    }

    /**
     * flag true appends the next page, and false replaces the list with the first page.
     */
    public void getQRcodeSkymedia(final boolean flag) {
        progressBar.setVisibility(View.VISIBLE);
        if (flag) {
            // The page goes up before the request, so each appended call asks for the page after
            // the last one requested.
            currentPage++;
        }
        // Reads the contract and token of the Skymedia session, so that session must exist before
        // this screen opens.
        SkyRequest.getQRcodeSkymedia(new SkyRequest.SkyRequestEvent<List<NuatListSkymedia>>() {
            @Override
            public void onSuccess(List<NuatListSkymedia> requests) {
                progressBar.setVisibility(View.GONE);
                // An empty page on a first load shows emptyText. On an append it changes nothing
                // and leaves flag_loading true, which ends the paging.
                if (requests.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    if (flag) {
                        nuat.addAll(requests);
                        nuatAdapter.notifyDataSetChanged();
                    } else {
                        // A first load replaces nuat with the received list and builds a new
                        // adapter on it, so later appends go into that list.
                        nuat = requests;
                        nuatAdapter = new NuatAdapterSkymedia(NuatSkymedia.this, nuat);
                        listView.setAdapter(nuatAdapter);
                    }
                    // A full page of 10 lets scroll loading go on. A shorter one marks the last
                    // page: 7 receipts leave flag_loading true, and no further page is asked for.
                    flag_loading = requests.size() < 10;
                } else if (!flag) {
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                flag_loading = false;
                // A failing toast is caught and logged so that finish below still runs.
                try {
                    Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }
                // Any failed request, for the first page or a later one, closes the screen
                // together with the receipts already shown.
                NuatSkymedia.this.finish();
            }
        }, getApplicationContext(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(), currentPage);
    }
}
