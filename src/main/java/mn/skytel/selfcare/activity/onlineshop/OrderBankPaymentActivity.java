/*
 * Opens a bank payment page in a WebView with JavaScript enabled and waits for the page to report
 * the outcome through a JavaScript bridge. The URL comes from an intent extra; without any extras
 * the activity finishes at once. A PaymentResultHandler wraps resultHandler and is exposed to the
 * page. A transactionid of 0 sets RESULT_OK and finishes, while any other value finishes without
 * setting a result, so the caller gets the default canceled result. The progress bar stays visible
 * until a page finishes loading.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.PaymentResultHandler;
import mn.skytel.selfcare.util.text.Regular;

public class OrderBankPaymentActivity extends AppCompatActivity
    implements View.OnClickListener {

  private final String TAG = this.getClass().getSimpleName();
  /**
   * The key callers must use to pass the payment URL.
   */
  public static String TAG_URL = "PAYMENT_URL";
  private WebView webView;
  private String paymentUrl = "";
  private View progressBar;
  private LinearLayout closeContainer;
  private Regular paymentMessage, btnPaymentClose;
  private Toolbar toolbar;
  /**
   * Holds the success or failure text chosen in the payment callback.
   */
  private String messageText = "";

  private PaymentResultHandler.PaymentHandler resultHandler;

  @JavascriptInterface @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_bank_payment);

    if (getIntent().getExtras() != null) {

      paymentUrl = getIntent().getExtras().getString(TAG_URL);

      toolbar = findViewById(R.id.direct_payment_toolbar);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setElevation(0);

      progressBar = findViewById(R.id.webview_progress);
      progressBar.setVisibility(View.VISIBLE);

      closeContainer = (LinearLayout) findViewById(R.id.close_container);
      paymentMessage = (Regular) findViewById(R.id.dialog_message);
      btnPaymentClose = (Regular) findViewById(R.id.btn_dialog_message);

      webView = (WebView) findViewById(R.id.online_payment_webview);
      webView.getSettings().setJavaScriptEnabled(true);

      resultHandler = new PaymentResultHandler.PaymentHandler() {
        @Override public void onPaymentResult(int transactionid, String transactionno) {
          Log.d(TAG, "$ Payment 2. onPaymentResult: " + transactionid + " trans ID: " + transactionno);
          // A transactionid of 0 is the only success case; the success toast picks its language
          // from SkytelApplication.isEn.
          if (transactionid == 0) {
            messageText = getResources().getString(R.string.payment_success);
            Toast.makeText(OrderBankPaymentActivity.this,
                getResources().getString(
                    SkytelApplication.isEn ? R.string.en_payment_success : R.string.payment_success),
                Toast.LENGTH_SHORT).show();
            // Lets a caller that started this activity for a result see that the payment
            // succeeded.
            setResult(RESULT_OK);
            finish();
          } else {
            messageText = getResources().getString(R.string.payment_fail);
            // The failure toast uses fixed text whatever isEn is set to, then finishes without
            // calling setResult.
            Toast.makeText(OrderBankPaymentActivity.this,
                "\u0422\u04e9\u043b\u0431\u04e9\u0440 \u0446\u0443\u0446\u043b\u0430\u0433\u0434\u043b\u0430\u0430",
                Toast.LENGTH_SHORT).show();
            finish();
          }
        }
      };

      // The payment page reports its result through this JavaScript bridge
      PaymentResultHandler paymentResultHandler =
          new PaymentResultHandler(resultHandler);
      // The page's script reaches the handler under this name, so it must match what the payment
      // page calls.
      webView.addJavascriptInterface(paymentResultHandler, "sky_m");
      webView.getSettings().setSupportMultipleWindows(false);
      webView.setWebChromeClient(new WebChromeClient() {
        @Override public void onProgressChanged(WebView view, int progress) {
          Log.d(TAG, "$ Payment 1.5. onProgressChanged: progress - " + progress);
        }
      });
      webView.setWebViewClient(new WebViewClient() {
        // Runs for every finished page, redirects included, and only ever hides the progress bar.
        @Override public void onPageFinished(WebView view, String url) {
          progressBar.setVisibility(View.GONE);
        }
      });

      webView.loadUrl(paymentUrl);
    } else {
      finish();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The toolbar up button closes the page without any payment result.
    if (id == android.R.id.home) {
      finish();
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_dialog_message:
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
    }
  }
}
