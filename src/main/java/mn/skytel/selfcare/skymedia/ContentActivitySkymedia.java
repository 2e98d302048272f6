/*
 * Shows the Skymedia content list for the signed-in contract, filtered by optional year and month
 * spinners. onCreate sets up the toolbar, the footer and the spinners. It then requests the
 * unfiltered list using the contract and token from the shared SessionSkymedia. Each spinner
 * choice stores its filter value in mYear or mMonth and calls getContentSkymedia again, which
 * toggles the progress bar and rebuilds the list adapter from the response. Footer taps open
 * MainActivity on the matching tab, while Up and Back only finish this screen.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.adapter.usage.ContentAdapter;
import mn.skytel.selfcare.model.ContentList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.SessionSkymedia;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class ContentActivitySkymedia extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private FrameLayout startContainer;
    private FrameLayout productsContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;

    private View progressBar;

    public ImageView shopIcon;
    public ImageView startIcon;
    public ImageView productsIcon;
    public ImageView paymentIcon;
    public ImageView userIcon;

    public AutofitTextView shopTitle;
    public AutofitTextView startTitle;
    public AutofitTextView productsTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView userTitle;

    private ListView listView;

    private Spinner year;
    private Spinner month;
    private Spinner search;
    /**
     * Current filter values passed with every request, where an empty string means no filter. They
     * persist between spinner changes, so a year and a month chosen one after the other are sent
     * together.
     */
    private String mYear = "", mMonth = "";
    private String limit = "";
    /**
     * Month labels and month request values are parallel arrays indexed by spinner position, so
     * they have to keep equal length and order; position 3 shows the third month's label and sends
     * "03".
     */
    private String[] months = new String[]{"Сар", "1-р сар", "2-р сар", "3-р сар", "4-р сар", "5-р сар", "6-р сар", "7-р сар", "8-р сар", "9-р сар", "10-р сар", "11-р сар", "12-р сар"};
    private String[] getMonths = new String[]{"","01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Year labels and request values follow the same parallel rule: 14 entries each, where
     * position 4 shows the 2015 label and sends "2015".
     */
    private String[] years = new String[]{"Он","2012 он", "2013 он", "2014 он", "2015 он", "2016 он", "2017 он", "2018 он", "2019 он", "2020 он", "2021 он", "2022 он", "2023 он", "2024 он"};
    private String[] getYears = new String[]{"","2012","2013","2014","2015","2016","2017","2018","2019","2020","2021","2022","2023","2024"};

    private SessionSkymedia session;

    private ContentAdapter contentAdapter;
    private Toolbar toolbar;
    private Regular toolbarTitle;

    private List<ContentList> contentLists = new ArrayList<>();


    public static String TAG_PROMOTION_LIST_SKYMEDIA = "Promotion_list_skymedia";
    private final String TAG = ContentActivitySkymedia.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_skymedia);
        listView = (ListView) findViewById(R.id.content_listview);

        toolbar = (Toolbar) findViewById(R.id.promotion_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle=(Regular)findViewById(R.id.promotion_title);
        startContainer = (FrameLayout)findViewById(R.id.footer_start_container);
        onlineBranchesContainer = (FrameLayout) findViewById(R.id.footer_online_branch_container);
        paymentContainer = (FrameLayout)findViewById(R.id.footer_payment_container);
        userContainer = (FrameLayout) findViewById(R.id.footer_user_container);

        progressBar = (View) findViewById(R.id.progress_bar);

        startIcon = (ImageView)findViewById(R.id.home_icon_start);
        shopIcon = (ImageView)findViewById(R.id.home_icon_shop);
        paymentIcon = (ImageView)findViewById(R.id.home_icon_payment);

        userIcon = (ImageView) findViewById(R.id.home_icon_user);

        startTitle = (AutofitTextView)findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView)findViewById(R.id.home_title_shop);
        paymentTitle = (AutofitTextView)findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView) findViewById(R.id.home_title_user);

        year = (Spinner) findViewById(R.id.btn_year);
        month = (Spinner) findViewById(R.id.btn_month);

        year.setOnItemSelectedListener(this);
        month.setOnItemSelectedListener(this);

        year.setAdapter(new ArrayAdapter<>(ContentActivitySkymedia.this, R.layout.spinner_title, years));
        month.setAdapter(new ArrayAdapter<>(ContentActivitySkymedia.this, R.layout.spinner_title, months));

        // The session has to already hold user info, because both the initial load and every later
        // reload read the contract and token from it.
        session = SkytelApplication.getUserSessionSkymedia();

        // English footer and toolbar labels replace the layout text only when isEn is set;
        // otherwise the strings from the layout remain.
        if (SkytelApplication.isEn){
            toolbarTitle.setText(getResources().getString(R.string.en_promotion));
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));

        }

        // Highlights the user footer tab as the active one, with the selected icon and the orange
        // title colour.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

        // The first load sends the empty year, month and limit, which requests the list without
        // filters.
        getContentSkymedia(session.getUserInfo().getContract(), session.getUserInfo().getToken(), mYear, mMonth,limit);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up simply finishes this screen with a fade, unlike the footer, which always routes
        // through MainActivity.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity; the extra finish() and the
        // transition give Back the same fade as Up.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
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

    /**
     * Shows the progress bar, then hands the filters to SkyRequest; the callback hides it again on
     * both success and error. Each success builds a fresh ContentAdapter, so the new result
     * replaces the old list rather than being appended to it.
     */
    public void getContentSkymedia(String contract, String token, final String year, final String month,final String limit){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getContentSkymedia(new SkyRequest.SkyRequestEvent<List<ContentList>>() {
            @Override
            public void onSuccess(List<ContentList> respond) {
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // ContentAdapter takes an ArrayList, so the response list is cast and has to be an
                // ArrayList for this line to succeed.
                contentAdapter = new ContentAdapter(ContentActivitySkymedia.this, (ArrayList<ContentList>) respond);
                listView.setAdapter(contentAdapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // On error the list is hidden entirely rather than left showing stale results from
                // an earlier filter.
                listView.setVisibility(View.GONE);
                // The toast uses the application context, so it can still be shown after this
                // activity has finished. Any exception thrown while showing it is logged instead
                // of propagated.
                try {
                    Toast.makeText(SkytelApplication.getInstance(),error.getErrorMessage(),Toast.LENGTH_SHORT).show();
                } catch (Exception e){Log.e(TAG,"toast error");}
            }

        }, getApplicationContext(), contract,token,year,month,limit);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder entry and triggers no reload
        if (parent.getId() == R.id.btn_year) {
            // Scans for the array entry matching the selected position; for example, year position
            // 4 stores "2015" and reloads with whatever mMonth already holds. Picking the
            // placeholder later leaves the earlier year in place.
            for (int i = 1; i < getYears.length; i++) {
                if (position == i) {
                    mYear = getYears[i];
                    getContentSkymedia(session.getUserInfo().getContract(), session.getUserInfo().getToken(), mYear, mMonth,limit);
                }
            }

        }
        if (parent.getId() == R.id.btn_month) {
            // Month selection works the same way: position 12 stores "12" in mMonth and reloads
            // with the current mYear, so both filters apply together.
            for (int i = 1; i < getMonths.length; i++) {
                if (position == i) {
                    mMonth = getMonths[i];
                    getContentSkymedia(session.getUserInfo().getContract(), session.getUserInfo().getToken(), mYear, mMonth,limit);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
