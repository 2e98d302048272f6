/*
 * Hosts a payment page in a WebView built in code, with no XML layout. The URL and an airalo flag
 * come from the launching intent's extras. The page reports its outcome through a JavaScript
 * bridge named "sky" backed by PaymentResultHandler. Its callback sets the activity result and
 * finishes. The Chrome and WebView clients only log progress and load errors; they do not alter
 * navigation.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.PaymentResultHandler;

public class BankPaymentRefActivity extends AppCompatActivity {


    private final String TAG = getClass().getSimpleName();
    /**
     * Public keys under which callers put the payment URL and the airalo flag into the intent
     * extras.
     */
    public static String TAG_URL = "PAYMENT_URL";
    public static String TAG_URL_AIRALO = "PAYMENT_AIRALO";
    private String paymentUrl = "";

    /**
     * When true, a successful payment finishes without showing the success toast.
     */
    private boolean airalo = false;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView paymentWebView = new WebView(this);
        setContentView(paymentWebView);

        // finish only schedules closing; the rest of onCreate still runs, with paymentUrl at its
        // "" default.
        if (getIntent().getExtras() != null) {
            paymentUrl = getIntent().getExtras().getString(TAG_URL);
            airalo = getIntent().getExtras().getBoolean(TAG_URL_AIRALO);
        } else {
            finish();
        }

        WebSettings webSettings = paymentWebView.getSettings();
        // JavaScript must be on for the payment page to run the script that calls the "sky"
        // bridge.
        webSettings.setJavaScriptEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookie acceptance is set per WebView, so it needs this instance.
        cookieManager.setAcceptThirdPartyCookies(paymentWebView, true);


        // successful is an integer code where 0 means paid. With 0, the code toasts unless airalo,
        // sets RESULT_OK and finishes. Any other value, for example 1, toasts a cancellation and
        // finishes without setResult, so the caller gets the default RESULT_CANCELED.
        PaymentResultHandler.PaymentHandler paymentHandler = (successful, transactionId) -> {
            Log.d(TAG, "$ Payment 2. onPaymentResult: " + successful + " trans ID: " + transactionId);
            if ( successful == 0 ) {
                if ( !airalo )
                    Toast.makeText(this, getResources().getString(SkytelApplication.isEn ? R.string.en_payment_success : R.string.payment_success), Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "Төлбөр цуцлагдлаа", Toast.LENGTH_SHORT).show();
                finish();
            }
        };

        // Page script reaches the handler as the global object "sky". The interface takes effect
        // from the next page load, which is the loadUrl call at the end.
        paymentWebView.addJavascriptInterface(new PaymentResultHandler(paymentHandler), "sky");

        paymentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d(TAG, "$ Payment 1.5. onProgressChanged: progress - " + newProgress);
            }
        });

        paymentWebView.setWebViewClient(new WebViewClient() {
            // Older overload, used by WebView on API levels before 23; it only logs.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(TAG, failingUrl);

                Log.d(TAG, "$ Payment 2. onReceivedError: errorCode - " + errorCode + ", description - " + description + ", failingUrl - " + failingUrl);
            }

            // Newer overload for API 23 and later. It logs the same details after letting the
            // superclass handle the error.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                CharSequence description = error.getDescription();
                String failingUrl = request.getUrl().toString();
                int errorCode = error.getErrorCode();

                Log.d(TAG, "$ Payment 2. onReceivedError: view - " + view + ", request - " + request + ", error - " + error);
                Log.d(TAG, "$ Payment 2. onReceivedError: errorCode - " + errorCode + ", description - " + description + ", requestUrl - " + failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                Log.d(TAG, "$ Payment 2. onReceivedHttpError: view - " + view + ", request - " + request + ", errorResponse - " + errorResponse.getStatusCode() + "phrase: " + errorResponse.getReasonPhrase());

                int errorCode = errorResponse.getStatusCode();
                String reasonPhrase = errorResponse.getReasonPhrase();
                String requestUrl = request.getUrl().toString();

                Log.d(TAG, "$ Payment 2. onReceivedHttpError: errorCode - " + errorCode + ", reasonPhrase - " + reasonPhrase + ", requestUrl - " + requestUrl);
            }
        });

        // Loaded last so the settings, cookies, bridge and clients are all in place before the
        // first page.
        paymentWebView.loadUrl(paymentUrl);
    }

    /**
     * Shows the cancellation toast and closes without setting a result, leaving the caller with
     * RESULT_CANCELED.
     */
    private void paymentFailed() {
        System.out.println("sky_m === Амжилтгүй");
        Toast.makeText(this, "Төлбөр цуцлагдлаа", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Unlike the bridge callback, this success path shows no toast regardless of the airalo flag.
     */
    private void paymentSucceeded() {
        System.out.println("sky_m === Амжилттай");
        setResult(RESULT_OK);
        finish();
    }

}
