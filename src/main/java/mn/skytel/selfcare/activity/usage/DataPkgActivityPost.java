/*
 * Loads the user's data packages with a single request and shows them in a grid through
 * DataGridAdapter. A failed load shows the error message as a toast and closes the screen. Both
 * the up button and back navigation finish the activity with a fade transition.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.BaseActivity;
import mn.skytel.selfcare.adapter.DataGridAdapter;
import mn.skytel.selfcare.model.DataPkgForUser;
import mn.skytel.selfcare.network.NetworkErrorCodes;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class DataPkgActivityPost extends BaseActivity {
    View                  progressBar;
    private GridView grid;
    private List<DataPkgForUser> pkgList;
    private DataGridAdapter adapter;

    private Vibrator      vibrator;
    private boolean       isRequestGoingOn     = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Runs after super.onCreate so the views from the layout named in getCurrentActivityInfo
        // can be found by id.
        initUiViews();
        System.out.println("activity DataPkgActivityPost");
    }
    @Override
    protected Bundle getCurrentActivityInfo() {
        Bundle b = new Bundle();
        b.putInt("layoutResourceId", R.layout.activity_datapack_post);
        b.putString("titleMN", getResources().getString(R.string.data_pkg));
        b.putString("titleEN", getResources().getString(R.string.data_pkg_en));
        return b;
    }

    private void initUiViews() {
        grid = (GridView)findViewById(R.id.grid);
        progressBar     = findViewById(R.id.data_pkg_activate_progress);
        getPkgList();
    }


    private void getPkgList() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getDataPkgList(new SkyRequest.SkyRequestEvent<List<DataPkgForUser>>() {
            @Override
            public void onSuccess(List<DataPkgForUser> dataPkgList) {
                progressBar.setVisibility(View.GONE);
                // The cast requires the delivered list to be an ArrayList. The adapter gets the
                // application context plus this activity.
                adapter = new DataGridAdapter(getApplicationContext(), (ArrayList<mn.skytel.selfcare.model.DataPkgForUser>) dataPkgList,DataPkgActivityPost.this);
                grid.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DataPkgActivityPost.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                // Closes the screen after any load failure, including authentication errors, which
                // are not routed to tokenExpired here.
                finish();
            }
        }, this);
    }
    /**
     * Hides the progress bar and clears isRequestGoingOn before branching: authentication errors
     * go to tokenExpired, and all other codes go to a failure dialog.
     */
    private void handleRequestError(SkyRequestError e) {
        Log.i("DataPkgActivity", "errorCode: " + e.toString());
        progressBar.setVisibility(View.GONE);
        isRequestGoingOn = false;
        if (e.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
            tokenExpired(progressBar);
        } else {
            displayResponseDialog(e.getErrorMessage(), false);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up button; it closes the screen with the same fade
        // pair used for back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity by default; the explicit finish and
        // overridePendingTransition make the close use the fade pair.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @Override
    protected Context getCurrentAcvtivity() {
        return this;
    }
}
