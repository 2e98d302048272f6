/*
 * Shows the service contract and performs the package change once the user accepts it. On creation
 * the WebView first loads a contract PDF through Google's embedded document viewer, chosen by
 * whether serviceName contains "Access". A SkyRequest call then fetches contract HTML, which
 * replaces the viewer page when it succeeds. The approve button calls getChangePackage only while
 * the checkbox is ticked, and the result text is shown in a dialog the user cannot cancel.
 * serviceName and serviceID arrive as intent extras, as TPMailConfirm sends them.
 */
package mn.skytel.selfcare.skymedia.TP;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.fragment.dialog.MessageDialogtoMain;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class TPContract extends AppCompatActivity {
    private Toolbar toolbar;
    private View progress_bar;
    private WebView contractTP;
    /**
     * Set from intent extras; getContractTP reads serviceName immediately after onCreate, so it
     * must be present by then.
     */
    private String serviceName, serviceID;
    private CheckBox approve;
    private Button approveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_p_contract);
        if (getIntent().getExtras() != null) {
            serviceName = getIntent().getExtras().getString("serviceName");
            serviceID = getIntent().getExtras().getString("serviceID");
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        progress_bar = findViewById(R.id.progress_bar);
        contractTP = findViewById(R.id.contractTP);
        approve = findViewById(R.id.approve);
        approveBtn = findViewById(R.id.approveBtn);
        // Called before the approve listener is set, so the contract starts loading as the screen
        // appears.
        getContractTP();
        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is checked only at click time; ticking it does not send anything by
                // itself.
                if (approve.isChecked()) {
                    getChangePackage(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
                } else {
                    Toast.makeText(TPContract.this, "Та Үйлчилгээний нөхцөлийг зөвшөөрөөгүй байна.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen with the fade transition and still defers to the superclass for the
        // return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes through the superclass, and the fade transition is applied to match Up
        // navigation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void getContractTP() {
        contractTP.getSettings().setJavaScriptEnabled(true);
        String google = "";
        // A case-sensitive substring test: "Access Plus" picks the first document, while "access"
        // or any other name picks the second.
        if (serviceName.contains("Access")) {
            google = "https://service.provider.example/app/file/access_contract.pdf";
        } else {
            google = "https://service.provider.example/app/file/xcontract.pdf";
        }
        contractTP.getSettings().setJavaScriptEnabled(true);
        contractTP.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Callback keeps link navigation inside this WebView instead of handing it to another app.
        contractTP.setWebViewClient(new Callback());
        contractTP.loadUrl(
                "https://docs.google.com/gview?embedded=true&url=" + google);

        // The progress bar tracks only the HTML request, not the viewer page that is already
        // loading.
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getContractTP(new SkyRequest.SkyRequestEvent<String>() {

            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                contractTP.getSettings().setLoadWithOverviewMode(true);
                contractTP.getSettings().setUseWideViewPort(true);
                contractTP.getSettings().setDefaultTextEncodingName("utf-8");
                contractTP.getFitsSystemWindows();
                contractTP.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                contractTP.getSettings().setBuiltInZoomControls(true);
                contractTP.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure the viewer page stays visible and only the error text is toasted.
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext());
    }

    /**
     * Returning false lets the WebView load every requested URL itself.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * Sends the package change for the session's contract and token. On success the server text
     * appears in a MessageDialogtoMain titled "Selfcare", which cannot be dismissed with Back or
     * an outside tap, so the user leaves through the dialog itself.
     */
    public void getChangePackage(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getChangePackage(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);

                MessageDialogtoMain dialog = MessageDialogtoMain.newInstance(data, "Selfcare");
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "login_message");
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token);
    }
}
