/*
 * Shows the UP packages offered to the Skymedia contract in a ViewPager. onCreate binds the views
 * and passes the session's contract and token to getUpPackages. On success a
 * FragmentStatePagerAdapter builds one UpPackageList fragment per received package from that
 * package's fields. On error the message is shown and the screen closes.
 */
package mn.skytel.selfcare.skymedia.UP;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.UpInfoList;
import mn.skytel.selfcare.model.UpPackage;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * The UP packages offered to the Skymedia contract, one UpPackageList page each; a page's send
 * button goes on to UpRemember.
 */
public class UpPackages extends AppCompatActivity {

    private Toolbar toolbar;
    private View progress_bar;
    private ViewPager viewPager;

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

        // Reads the user info of the Skymedia session, so the session must be set before this
        // screen opens.
        getUpPackages(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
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

    public void getUpPackages(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getUpPackages(new SkyRequest.SkyRequestEvent<List<UpInfoList>>() {
            @Override
            public void onSuccess(final List<UpInfoList> packages) {
                progress_bar.setVisibility(View.GONE);
                // FragmentStatePagerAdapter keeps only the saved state of pages that are off
                // screen and builds their fragments again through getItem when needed.
                // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
                viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        // position runs from 0 to getCount() - 1, so each page matches one entry
                        // of packages.
                        UpInfoList item = packages.get(position);
                        UpPackage up = item.getUpPackage();
                        // The arguments are passed by position, so their order must match the
                        // parameters of UpPackageList.newInstance.
                        return UpPackageList.newInstance(up.getInternet(), up.getIp76(), up.getChannel(), up.getMongoldoo(), up.getSkygo(),
                                up.getMovie(), up.getContent(), up.getSvod(), up.getType(), item.getServiceName(), item.getMonthleeFee(), item.getServiceID());
                    }

                    @Override
                    public int getCount() {
                        // An empty list gives a pager with no pages, and no empty text is shown.
                        return packages.size();
                    }
                });
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                // An error closes the screen rather than leaving an empty pager.
                finish();
            }
        }, getApplicationContext(), contract, token);
    }
}
