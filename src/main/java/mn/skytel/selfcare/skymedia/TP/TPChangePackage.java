/*
 * Shows the packages the Skymedia contract may change to, one ViewPager page each. onCreate binds
 * the views, shows the progress bar and calls getPackages. Subclasses override getPackages to ask
 * for a different package list, and every request reports to packagesEvent. packagesEvent fills
 * the pager with a TPPackageAdapter, or shows the error and closes the screen.
 */
package mn.skytel.selfcare.skymedia.TP;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.adapter.TPPackageAdapter;
import mn.skytel.selfcare.model.TPTP;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * The packages the Skymedia contract may change to, one TPPackageAdapter page each; choosing one
 * opens TPRemember. A contract that may not change gets the server's message and the screen closes.
 */
public class TPChangePackage extends AppCompatActivity {

    private Toolbar toolbar;
    private View progress_bar;
    private ViewPager viewPager;

    /**
     * Shared by the TV package request here and the G package request of GChangePackage.
     */
    protected final SkyRequest.SkyRequestEvent<TPTP> packagesEvent = new SkyRequest.SkyRequestEvent<TPTP>() {
        @Override
        public void onSuccess(TPTP data) {
            // packagesEvent is created together with the instance, before onCreate, but it reads
            // progress_bar and viewPager only in the callbacks, which come after onCreate has
            // bound them.
            progress_bar.setVisibility(View.GONE);
            // The package list is copied into a new ArrayList before it goes to the adapter.
            viewPager.setAdapter(new TPPackageAdapter(TPChangePackage.this, new ArrayList<>(data.getTpPackageList())));
        }

        @Override
        public void onError(SkyRequestError error) {
            progress_bar.setVisibility(View.GONE);
            Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            // An error closes the screen, so the user doesn't stay on an empty pager.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_package);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0F);

        progress_bar = findViewById(R.id.progress_bar);
        viewPager = findViewById(R.id.viewPager);

        // The progress bar is shown here and not in getPackages, so an overriding getPackages
        // doesn't need to show it.
        progress_bar.setVisibility(View.VISIBLE);
        getPackages();
    }

    /**
     * Uses the contract and token of the Skymedia session. Overrides replace this request but keep
     * packagesEvent as the callback, so the result reaches the pager in the same way.
     */
    protected void getPackages() {
        SkyRequest.getTPPackage(packagesEvent, getApplicationContext(),
                SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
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
}
