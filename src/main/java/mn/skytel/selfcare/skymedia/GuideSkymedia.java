/*
 * Shows the Skymedia guides that the server returns as a list. onCreate binds the toolbar,
 * progress bar and list, then starts the one request. On success the guides go to a GuideAdapter
 * on the ListView. On error the message is shown as a toast and the list stays empty. The up
 * button and back both close the screen with a fade.
 */
package mn.skytel.selfcare.skymedia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.adapter.GuideAdapter;
import mn.skytel.selfcare.model.GuideList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * Skymedia guides opened from the content library. The list comes from the server, and a tapped
 * guide opens its URL through GuideAdapter.
 */
public class GuideSkymedia extends AppCompatActivity {

    private Toolbar toolbar;
    private View progress_bar;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_skymedia);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so these calls must stay
        // after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        progress_bar = findViewById(R.id.progress_bar);
        listView = findViewById(R.id.listView);

        // The request starts only after progress_bar and listView are bound, because both
        // callbacks use them.
        getSkymediaGuide();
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
        // The fade is set after finish so that it replaces the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void getSkymediaGuide() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSkymediaGuide(new SkyRequest.SkyRequestEvent<List<GuideList>>() {
            @Override
            public void onSuccess(List<GuideList> guides) {
                progress_bar.setVisibility(View.GONE);
                // The guides are copied into a new ArrayList, so the adapter holds its own list
                // rather than the one the callback received.
                listView.setAdapter(new GuideAdapter(GuideSkymedia.this, new ArrayList<>(guides)));
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // On failure the screen stays open with an empty list, and only the message is
                // shown.
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }
}
