/*
 * Forwards a payment result from a WebView page to Java. The page calls the annotated
 * onPaymentResult, which hands the code and string unchanged to the PaymentHandler supplied at
 * construction.
 */
package mn.skytel.selfcare.util;

import android.webkit.JavascriptInterface;

public class PaymentResultHandler {




    public interface PaymentHandler {
        public void onPaymentResult(int result, String message);
    }
    PaymentHandler handler;



    private static final String LOG_TAG = PaymentResultHandler.class.getSimpleName();

    public PaymentResultHandler(PaymentHandler handler) {

        this.handler = handler;
    }

    @JavascriptInterface
    public void onPaymentResult( int resultCode, String otp) {
        this.handler.onPaymentResult(resultCode, otp);
    }

}
