/*
 * Shows a paged list fetched from the server, loading page 1 on creation and further pages each
 * time the list is scrolled to its last row. getQRcode handles both cases: a first load replaces
 * the list and adapter, while a later load first bumps currentPage, then appends rows and notifies
 * the adapter. Each successful non-empty page stores an end date from the metadata list, which is
 * sent with the next request. flag_loading is the gate: onScroll asks for more only while it is
 * false, and a short page leaves it true. Any request error closes the screen.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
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
import mn.skytel.selfcare.adapter.NuatAdapter;
import mn.skytel.selfcare.model.NuatED;
import mn.skytel.selfcare.model.NuatList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class Nuat extends AppCompatActivity implements AbsListView.OnScrollListener, View.OnClickListener {

    private final String TAG = "Nuat";

    private Toolbar toolbar;
    private View progressBar;
    private TextView emptyText;
    private ListView listView;
    /**
     * Page number sent with each request. It starts at 1 and is raised by one before each
     * follow-up request.
     */
    private int currentPage = 1;
    /**
     * End date from the last metadata entry of the latest non-empty page. It is sent with the next
     * request and stays unset until a page has arrived.
     */
    private String endDate = "";
    /**
     * True while a follow-up load is pending or after a short page. onScroll requests nothing
     * while it is set.
     */
    private boolean flag_loading = false;
    /**
     * Rows shown by nuatAdapter. Follow-up pages are appended to this same list, so the adapter
     * must hold this list itself.
     */
    private List<NuatList> nuat = new ArrayList<>();
    private NuatAdapter nuatAdapter;
    private int limit = 0;

    public ImageView userIcon, startIcon, shopIcon, productsIcon, paymentIcon;
    public AutofitTextView userTitle, startTitle, shopTitle, productsTitle, paymentTitle;
    private FrameLayout userContainer, startContainer, productsContainer, paymentContainer, onlineBranchesContainer;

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
        // Scroll events drive paging through onScroll.
        listView.setOnScrollListener(this);

        //Footer
        startContainer = findViewById(R.id.footer_start_container);
        onlineBranchesContainer = findViewById(R.id.footer_online_branch_container);
        paymentContainer = findViewById(R.id.footer_payment_container);
        userContainer = findViewById(R.id.footer_user_container);

        startIcon = findViewById(R.id.home_icon_start);
        shopIcon = findViewById(R.id.home_icon_shop);
        paymentIcon = findViewById(R.id.home_icon_payment);
        userIcon = findViewById(R.id.home_icon_user);

        startTitle = findViewById(R.id.home_title_start);
        shopTitle = findViewById(R.id.home_title_shop);
        paymentTitle = findViewById(R.id.home_title_payment);
        userTitle = findViewById(R.id.home_title_user);

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

        // The first load uses page 1 and replaces any list; it runs last so every view its
        // callbacks touch is already found.
        getQRcode(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Nuat.this, MainActivity.class);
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
        // Fires when the last row is visible. For example, first 5 plus 5 visible equals a total
        // of 10. The nonzero total stops it from firing on an empty list before the first page
        // arrives.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && !flag_loading) {
            // Without a network nothing is requested and flag_loading stays false, so a later
            // scroll tries again.
            if (SkytelApplication.isNetworkAvailable(this)) {
                // Set before the request so that the repeated scroll events during loading do not
                // start more requests.
                flag_loading = true;
                getQRcode(true);
            }
        }
    }

    public void getQRcode(final boolean flag) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.SkyRequestExtEvent skyRequestExtEvent = new SkyRequest.SkyRequestExtEvent<List<NuatList>, List<NuatED>>() {

            @Override
            public void onSuccess(List<NuatList> requests, List<NuatED> requests1) {
                progressBar.setVisibility(View.GONE);
                if (requests.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    // A follow-up page is appended in place, so the scroll position is kept.
                    if (flag) {
                        nuat.addAll(requests);
                        nuatAdapter.notifyDataSetChanged();
                        if (requests1.size() > 0) {
                            // The loop overwrites endDate on each pass, so the last entry's end
                            // date is the one kept.
                            for (int j = 0; j < requests1.size(); j++) {
                                endDate = requests1.get(j).getEndDate();
                            }
                        }
                    } else {
                        // A first load replaces the list object and builds a new adapter around
                        // it.
                        nuat.clear();
                        nuat = requests;
                        nuatAdapter = new NuatAdapter(Nuat.this, nuat);
                        listView.setAdapter(nuatAdapter);
                        if (requests1.size() > 0) {
                            for (int j = 0; j < requests1.size(); j++) {
                                endDate = requests1.get(j).getEndDate();
                            }
                        }
                    }

                    // A page of 10 or more rows clears the gate and allows another load. For
                    // example, 7 rows set it to true and paging stops. An empty follow-up page
                    // skips this line, so the true set in onScroll remains.
                    flag_loading = requests.size() < 10;
                } else if (!flag) {
                    emptyText.setVisibility(View.VISIBLE);
                    listView.setVelocityScale(8.0f);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // Resets the gate, although the screen is closed right after.
                flag_loading = false;
                try {
                    Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }
                // Any error closes this screen, including one on a follow-up page when rows are
                // already shown.
                Nuat.this.finish();
            }
        };
        // The page is raised before the request, so a first follow-up asks for page 2. It is not
        // undone on error.
        if (flag) {
            currentPage++;
        }
        SkyRequest.getQRcode(skyRequestExtEvent, getApplicationContext(), currentPage, endDate);
    }
}
