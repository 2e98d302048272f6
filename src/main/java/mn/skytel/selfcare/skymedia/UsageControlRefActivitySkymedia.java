/*
 * Hosts a tabbed Skymedia usage-detail screen: it reads a tab type and a from-home flag from the
 * launching intent, binds a toolbar, a SlidingTabLayout and a ViewPager, and wires the same
 * four-item footer as the usage hub to return to MainActivity on a chosen tab. It also declares
 * the two extra keys other screens use to fill that intent. It closes with a fade when the toolbar
 * arrow or back is used, or on resume when the app-wide tokenExpired flag is set.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;
import mn.skytel.selfcare.util.widget.SlidingTabLayout;

public class UsageControlRefActivitySkymedia extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private Toolbar toolbar;
    private Regular toolbarTitle;
    private View progressBar;
    private Regular progressMessage;
    private String token;
    private String phoneNo, month, year;
    private SlidingTabLayout tab;
    private ViewPager viewpager;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer, productsContainer;
    public ImageView startIcon, shopIcon, paymentIcon, userIcon, productsIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle, productsTitle;
    /**
     * Defaults for when the intent lacks the keys; getInt and getBoolean also return 0 and false
     * for absent keys.
     */
    private boolean isFromHome = false;
    private int tabType = 0;
    /**
     * Public extra keys; UsageControlActivitySkymedia reads its tab type with
     * TAG_TAB_TYPE_SKYMEDIA, so changing this string changes what both screens exchange.
     */
    public static String TAG_TAB_TYPE_SKYMEDIA = "UsageControlDetailTabSkymedia";
    public static String TAG_FROM_HOME = "UsageControlFromHome";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the activity is finished, but finish() only requests closing, so the rest
        // of onCreate still runs and inflates the layout before the activity goes away.
        if (getIntent().getExtras() != null) {
            tabType = getIntent().getExtras().getInt(TAG_TAB_TYPE_SKYMEDIA);
            isFromHome = getIntent().getExtras().getBoolean(TAG_FROM_HOME);
        } else {
            finish();
        }

        setContentView(R.layout.activity_usage_control_ref);
        year = String.valueOf(SkytelApplication.getCurrentYear());
        month = String.valueOf(SkytelApplication.getCurrentMonth());
        toolbar = findViewById(R.id.usage_control_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);
        toolbarTitle = findViewById(R.id.usage_control_title);
        tab = findViewById(R.id.usage_control_tab);
        // Tabs share the width evenly, and the selection indicator uses the same orange that marks
        // the footer's current item.
        tab.setDistributeEvenly(true);
        tab.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
        viewpager = findViewById(R.id.usage_control_viewpager);
        progressBar = findViewById(R.id.progress_usage_control_ref);
        progressMessage = findViewById(R.id.progress_title);
        progressBar.setVisibility(View.GONE);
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
        // Marks the footer's user item as current, matching the usage hub this screen is reached
        // from.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every return to the foreground, so a tokenExpired flag set while another
        // screen was on top closes this one as soon as it reappears.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the home arrow is handled; super still runs for every item.
        if (id == android.R.id.home) {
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
    public void onClick(View view) {
        // Each footer item reopens MainActivity with TAG_HOME_INTENT naming the tab; only the four
        // footer containers are registered, so every click carries one of these extras.
        Intent intent = new Intent(this, MainActivity.class);

        switch (view.getId()) {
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
        // CLEAR_TOP removes the activities above an existing MainActivity, this one included,
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
