/*
 * Shows a contract document fetched as HTML. Once the user ticks both approval boxes, it asks the
 * server to change the package for the signed-in Skymedia account. onCreate binds the views, reads
 * serviceName and serviceID from the launching Intent, and starts the contract download through
 * getContractTP. The approve button then calls getChangePackage with the contract number and token
 * held by the application's Skymedia session. Both requests run through SkyRequest callbacks that
 * hide the shared progress_bar on success and on failure, and a successful package change opens
 * MainActivity and finishes this screen.
 */
package mn.skytel.selfcare.skymedia.UP;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class UpContract extends AppCompatActivity {

    private Toolbar toolbar;
    private View progress_bar;
    private WebView contractTP;
    private Button approveBtn;
    private String serviceName, serviceID;
    private CheckBox approveTP, approveUP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_up_contract);
        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // These action bar calls rely on the toolbar installed just above as the support action
        // bar, so they must stay after setSupportActionBar. Enabling the home button makes the up
        // arrow deliver android.R.id.home to onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        progress_bar = (View) findViewById(R.id.progress_bar);
        contractTP = (WebView) findViewById(R.id.contractTP);
        approveTP = (CheckBox) findViewById(R.id.approveTP);
        approveUP = (CheckBox) findViewById(R.id.approveUP);
        approveBtn = (Button) findViewById(R.id.approveBtn);

        // Extras are optional; when the activity is started without them, serviceName and
        // serviceID both stay null.
        if (getIntent().getExtras() != null) {
            serviceName = getIntent().getExtras().getString("serviceName");
            serviceID = getIntent().getExtras().getString("serviceID");
        }

        // The download starts at once and the approve button does not wait for it, so the user can
        // tap approve while the contract is still loading behind the progress bar.
        getContractTP();

        //contract approve
        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both boxes must be ticked; if either is unchecked, no request is sent and a long
                // toast with a fixed message is shown instead. The contract number and token are
                // read from the session at click time, not when the screen opened.
                if(approveTP.isChecked()==true&&approveUP.isChecked()==true) {
                    getChangePackage(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                            SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
                }else{
                    Toast.makeText(UpContract.this, "Та Үйлчилгээний нөхцлүүдийг зөвшөөрөөгүй байна.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen with the fade animation. The event is still
        // passed to the superclass, so other menu items keep their default handling.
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

    /**
     * Fetches the contract HTML through SkyRequest.getContractUP with the application context and
     * shows it in the WebView. The progress bar is shown first and hidden in both callbacks, so it
     * does not stay up after the request ends.
     */
    public void getContractTP() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getContractUP(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);
                // WebView settings are applied only on success, just before the markup is loaded.
                // Overview mode with a wide viewport zooms out to fit the page width, the
                // single-column layout reflows the text, and built-in zoom lets the user pinch to
                // enlarge.
                contractTP.getSettings().setLoadWithOverviewMode(true);
                contractTP.getSettings().setUseWideViewPort(true);
                contractTP.getSettings().setDefaultTextEncodingName("utf-8");
                contractTP.getFitsSystemWindows();
                contractTP.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                contractTP.getSettings().setBuiltInZoomControls(true);
                // A null base URL loads the response string as a standalone page. UTF-8 is
                // declared both as the default and for this load, so non-ASCII text in the
                // response decodes correctly.
                contractTP.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);
            }

            @Override
            public void onError(SkyRequestError requestError) {
                progress_bar.setVisibility(View.GONE);
                // The error toast goes through the application instance rather than the activity,
                // so it is not tied to this screen's lifecycle.
                Toast.makeText(SkytelApplication.getInstance(), requestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext());
    }

    /**
     * Sends contractNumber and refresh_token to SkyRequest.getChangePackageUp. On success, the
     * server's response string is shown as the toast text, MainActivity is started and this
     * activity finishes, so back does not return to the contract. On error, the screen stays open
     * so the user can press approve again.
     */
    public void getChangePackage(String contractNumber, String refresh_token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getChangePackageUp(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);

                Toast.makeText(SkytelApplication.getInstance(), response, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(UpContract.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(SkyRequestError requestError) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), requestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contractNumber, refresh_token);
    }

}
