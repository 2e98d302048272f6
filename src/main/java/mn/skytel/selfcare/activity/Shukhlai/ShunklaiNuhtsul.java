/*
 * Shows the service's terms, fetched from the server as HTML, and records the user's acceptance
 * once a checkbox is ticked. onCreate binds the views and requests the terms with
 * getShunhlaiTerms, then wires the allow and back controls. Tapping allow calls checkedTerms only
 * when the checkbox is checked; otherwise a toast asks the user to tick it. When checkedTerms
 * succeeds, it toasts the server's reply and replaces this screen with ShunklaiMenu. Errors from
 * either request are toasted and leave the user on this screen. Back leads to ShunklaiHome.
 */
package mn.skytel.selfcare.activity.Shukhlai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class ShunklaiNuhtsul extends AppCompatActivity {
    private CheckBox checkbox;
    private RelativeLayout allow;
    private ImageView backBtn;
    private WebView webView;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shunklai_nuhtsul);


        progressBar = findViewById(R.id.progressBar);

        checkbox = findViewById(R.id.checkbox);
        webView = findViewById(R.id.webView);
        allow = findViewById(R.id.allow);
        backBtn = findViewById(R.id.backBtn);

        // Called after progressBar and webView are bound, since the callbacks use both.
        getShunhlaiTerms();

        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is read at tap time, so acceptance is sent only while it is
                // ticked.
                if(checkbox.isChecked()) {
                    checkedTerms();
                } else {
                    Toast.makeText(getApplicationContext(), "Та зөвшөөрч байна товчийг идэвхжүүлнэ үү.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ShunklaiHome.class));
                finish();
            }
        });

    }

    public void getShunhlaiTerms() {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getShunhlaiTerms(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                // Settings are applied before loadDataWithBaseURL so they take effect for this
                // content: a wide viewport with overview mode scales the page to the screen width,
                // SINGLE_COLUMN lays text out in one column, and built-in zoom enables pinch
                // zooming.
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                webView.getFitsSystemWindows();
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setBuiltInZoomControls(true);
                // The result is rendered as UTF-8 HTML; with a null base URL the page uses
                // about:blank as its base, so relative links in it do not resolve to the server.
                webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progressBar.setVisibility(View.GONE);
                // The toast uses the application instance as its context, so it does not depend on
                // this activity.
                Toast.makeText(SkytelApplication.getInstance(), skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();

            }
        }, getApplicationContext());

    }

    public void checkedTerms() {
        progressBar.setVisibility(View.VISIBLE);

        // Only a context is passed to this request; no token or phone number is supplied from
        // here, unlike the calls in ShunklaiMenu.
        SkyRequest.setShunhlaiCheckTerms(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                // Whatever string the server returns is shown to the user unchanged before
                // navigating on.
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), ShunklaiMenu.class));
                finish();
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();

            }
        }, getApplicationContext());

    }

    @Override
    public void onBackPressed() {
        // After the default handling finishes this activity, ShunklaiHome is started with fade
        // animations.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ShunklaiHome.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
