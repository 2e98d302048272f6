/*
 * Shows a notice document, fetched as HTML for the session's contract. Once the user ticks the
 * approval box, it moves on to UpConfirmCode with the serviceName and serviceID it received.
 * onCreate reads the extras, binds the views and starts getRememberTP, whose callbacks hide the
 * progress bar and then either load the HTML into the WebView or toast the error. The approve
 * button sends no package-change request; it only starts the next activity and leaves this one on
 * the back stack.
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

public class UpRemember extends AppCompatActivity {

    private Toolbar toolbar;
    private View progress_bar;
    private WebView contractTP;
    private Button approveBtn;
    private String serviceName, serviceID;
    private CheckBox approve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_up_remember);

        // Extras are read first so the click listener below can forward them; if they are absent,
        // null values are forwarded.
        if (getIntent().getExtras() != null) {
            serviceName = getIntent().getExtras().getString("serviceName");
            serviceID = getIntent().getExtras().getString("serviceID");
        }

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        progress_bar = (View) findViewById(R.id.progress_bar);
        contractTP = (WebView) findViewById(R.id.contractTP);
        approve = (CheckBox) findViewById(R.id.approve);
        approveBtn = (Button) findViewById(R.id.approveBtn);

        // The contract number is read from the Skymedia session when getRememberTP builds its
        // request, so a session with user info must already exist when this screen opens.
        getRememberTP();

        //confirm
        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a ticked box advances to the next screen; otherwise a long toast with a
                // fixed message is shown. This activity does not finish, so back from
                // UpConfirmCode returns here.
                if(approve.isChecked()==true) {
                    startActivity(new Intent(UpRemember.this, UpConfirmCode.class)
                            .putExtra("serviceName", serviceName)
                            .putExtra("serviceID", serviceID));
                }else{
                    Toast.makeText(UpRemember.this, "Та Санамжыг зөвшөөрөөгүй байна.", Toast.LENGTH_LONG).show();
                }
            }
        });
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

    /**
     * Follows the same pattern as UpContract.getContractTP, but goes through
     * SkyRequest.getRememberUp, which also receives the contract number. Built-in zoom is not
     * enabled for this WebView.
     */
    public void getRememberTP() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getRememberUp(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);
                contractTP.getSettings().setLoadWithOverviewMode(true);
                contractTP.getSettings().setUseWideViewPort(true);
                contractTP.getSettings().setDefaultTextEncodingName("utf-8");
                contractTP.getFitsSystemWindows();
                contractTP.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                // The response is loaded with a null base URL and UTF-8 encoding, so it renders as
                // standalone markup.
                contractTP.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);
            }

            @Override
            public void onError(SkyRequestError requestError) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), requestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
    }

    /**
     * Sends the package-change request with the given contract number and token. On success it
     * toasts the response, opens MainActivity and finishes; on error it only toasts and keeps the
     * screen open.
     */
    public void getChangePackage(String contractNumber, String refresh_token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getChangePackageUp(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);

                Toast.makeText(SkytelApplication.getInstance(), response, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(UpRemember.this, MainActivity.class));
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
