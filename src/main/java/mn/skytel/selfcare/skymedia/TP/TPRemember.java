/*
 * Shows a notice for a chosen service that the user must approve before moving on to confirm it.
 * onCreate reads serviceName and serviceID from the launching intent, fetches the notice HTML from
 * the server and renders it in a WebView. The approve button opens TPConfirm, forwarding both
 * extras, only once the checkbox is ticked. A promo flag stored in the private "loginPrefs"
 * preferences is moved from 1 to 2 on first visit, and the screen is finished at that point.
 * getChangePackage, when called, posts a package change and returns to MainActivity on success.
 */
package mn.skytel.selfcare.skymedia.TP;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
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
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class TPRemember extends AppCompatActivity {
    private boolean isDevice;
    /**
     * serviceName and serviceID come from intent extras and are forwarded unchanged to TPConfirm;
     * promoID is read from preferences and only printed.
     */
    private String serviceName, serviceID, promoID;

    private Toolbar toolbar;
    private Button approveBtn;
    private View progress_bar;
    private CheckBox approve;
    private WebView contractTP;
    /**
     * The editor is created once in onCreate and reused for the promo flag write.
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_tp_remember);

        loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        // Extras are optional here, but the branch below calls equals on serviceID, so callers are
        // expected to supply it.
        if (getIntent().getExtras() != null) {
            serviceName = getIntent().getExtras().getString("serviceName");
            serviceID = getIntent().getExtras().getString("serviceID");
        }

        promoID = loginPreferences.getString("promoID", "");
        // isFirstPromo defaults to 0 when absent; only the value 1 triggers the one-shot close,
        // and it is then stored as 2 so later launches skip this branch.
        int isFirstPromo = loginPreferences.getInt("isFirstPromo", 0);
        System.out.println("promoID remember == " + promoID);
        if (isFirstPromo == 1) {
            loginPrefsEditor.putInt("isFirstPromo", 2);
            // commit writes synchronously, so the new flag value is persisted before the activity
            // closes.
            loginPrefsEditor.commit();
            // finish() only marks the activity to close; the rest of onCreate still runs after it,
            // including the network request below.
            finish();
            Toast.makeText(getApplicationContext(), "Та төхөөрөмжөө сонгоно уу.", Toast.LENGTH_SHORT).show();

        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enables the toolbar's up arrow, whose clicks arrive as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0F);

        progress_bar = findViewById(R.id.progress_bar);
        contractTP = (WebView) findViewById(R.id.webView);

        approve = (CheckBox) findViewById(R.id.approve);
        approveBtn = (Button) findViewById(R.id.approveBtn);

        // These three service IDs load the notice through getRememberAccess and all others through
        // getRememberTP; both issue the same request with serviceName.
        if (serviceID.equals("546") || serviceID.equals("547") || serviceID.equals("548")) {
            getRememberAccess();
        } else {
            getRememberTP();
        }

        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox gates navigation; when it is unchecked the user gets a toast and
                // stays on this screen.
                if (approve.isChecked()) {
                    // Finishing after starting TPConfirm removes this screen from the back stack,
                    // so back from TPConfirm does not return here.
                    startActivity(new Intent(TPRemember.this, TPConfirm.class).putExtra("serviceName", serviceName).putExtra("serviceID", serviceID));
                    finish();

                } else {
                    Toast.makeText(TPRemember.this, "Та Санамжыг зөвшөөрөөгүй байна.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with the same fade transition used for back, and the
        // event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the lines after it apply the fade
        // transition on exit.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Fetches the notice HTML for serviceName and renders it; the spinner stays visible until
     * either callback hides it.
     */
    public void getRememberTP() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getRememberTP(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                // Settings are applied before the HTML is loaded, so JavaScript, wide viewport,
                // single-column layout and zoom are in effect for the first render.
                WebSettings webSettings = contractTP.getSettings();
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                contractTP.getFitsSystemWindows();
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setBuiltInZoomControls(true);
                contractTP.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        Log.d("Message", "$ Payment 1.5. onProgressChanged: progress - " + progress);
                    }
                });
                // The asset base URL lets relative links and images in the returned HTML resolve
                // against the app's bundled assets; the HTML is passed in as a string rather than
                // fetched by the WebView.
                contractTP.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", "");

                // A plain WebViewClient makes link clicks load inside this WebView instead of
                // being handed to an external browser.
                contractTP.setWebViewClient(new WebViewClient());

            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // On failure the spinner is hidden and the server message is shown; the WebView
                // stays empty and the approve button still works.
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), serviceName);
    }

    /**
     * Same request, settings and rendering as getRememberTP, reached for the three service IDs
     * checked in onCreate.
     */
    public void getRememberAccess() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getRememberTP(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                WebSettings webSettings = contractTP.getSettings();
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                contractTP.getFitsSystemWindows();
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setBuiltInZoomControls(true);
                contractTP.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        Log.d("Message", "$ Payment 1.5. onProgressChanged: progress - " + progress);
                    }
                });
                contractTP.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", "");

                contractTP.setWebViewClient(new WebViewClient());

            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), serviceName);
    }

    /**
     * Sends a package change for the given contract and token; on success it shows the server
     * reply, opens MainActivity and closes this screen, and on failure it only shows the error.
     */
    public void getChangePackage(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getChangePackage(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(TPRemember.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token);
    }

}
