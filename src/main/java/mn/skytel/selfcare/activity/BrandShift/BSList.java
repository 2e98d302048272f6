/*
 * Loads the products a user can shift to and shows them as swipeable pages with previous and next
 * arrows. getBrandShiftList shows the progress view and asks SkyRequest.getBrandShiftList for the
 * list. On success it builds a BSListAdapter over the result, sets it on the ViewPager and makes
 * the arrows visible. On error it toasts the server message and closes the screen. Choosing a
 * page's package is handled by the adapter, which opens BSForm.
 */
package mn.skytel.selfcare.activity.BrandShift;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class BSList extends AppCompatActivity {

    private ViewPager viewPager;
    private BSListAdapter adapter;
    private View progressBar;
    private ImageView btn1, btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bslist);

        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        progressBar = findViewById(R.id.progress_bar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        btn1 = (ImageView) findViewById(R.id.btn1);
        btn2 = (ImageView) findViewById(R.id.btn2);

        getBrandShiftList();

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the first page the same page is selected again, so the arrow does nothing;
                // otherwise it steps back one, e.g. from 2 to 1.
                int page = viewPager.getCurrentItem();
                if (page > 0) {
                    page = page - 1;
                    viewPager.setCurrentItem(page);
                } else if (page == 0) {
                    viewPager.setCurrentItem(page);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper bound is checked here because ViewPager clamps the index to its last
                // page, so on the last of 5 pages, asking for 5 stays on 4.
                int page = viewPager.getCurrentItem();
                page += 1;
                viewPager.setCurrentItem(page);
            }
        });
    }

    public void getBrandShiftList() {

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getBrandShiftList(new SkyRequest.SkyRequestEvent<List<BSListModel>>() {
            @Override
            public void onSuccess(List<BSListModel> result) {
                progressBar.setVisibility(View.GONE);
                // The cast needs the request to return an ArrayList, or it throws. The arrows are
                // made visible only once there is an adapter for them to move through.
                adapter = new BSListAdapter(BSList.this, (ArrayList<BSListModel>) result);
                viewPager.setAdapter(adapter);
                // The page margin is given in pixels.
                viewPager.setPageMargin(15);
                btn2.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());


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
