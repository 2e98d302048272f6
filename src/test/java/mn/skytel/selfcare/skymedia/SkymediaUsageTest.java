/*
 * Checks the Skymedia usage overview, its bill for the current and previous period, and paying by
 * QPay for the signed-in contract or for another one. CONTRACT carries bills and PLAIN has none,
 * so the same screens are tried with both. Payment checks look at the view intent the screen
 * starts and the invoice link it carries.
 */
package mn.skytel.selfcare.skymedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.fragment.dialog.PaymentDialogFragmentSkymedia;

public class SkymediaUsageTest extends SkymediaTest {

    @Test
    public void theUsageOverviewOpensPackPromotionsServicesAndContent() {
        UsageControlActivitySkymedia usage = open(userTab(CONTRACT), R.id.frag_usage_usage_container);
        assertTrue(texts(open(usage, R.id.activity_usage_control_pack_container)).contains(CONTRACT));
        // The promotion tap sits inside the condition so that it is repeated until the screen,
        // which starts only once its data is in, has been launched.
        waitFor("the promotions", () -> {
            usage.findViewById(R.id.activity_usage_control_promotion_container).performClick();
            return shadowOf(usage).peekNextStartedActivity() != null;
        });
        waitForText(next(usage), "КИНО САН 50% ХЯМДРАЛ");
        waitForText(open(usage, R.id.activity_usage_control_additional_container), "Нэмэлт приставк");
        waitForText(open(usage, R.id.content_container), "ХҮЛЭГ БААТАР");
    }

    @Test
    public void theBillShowsThisPeriodAndTheOneBefore() {
        UsageControlActivitySkymedia usage = open(userTab(CONTRACT), R.id.frag_usage_usage_container);
        BillSkymedia bill = open(usage, R.id.payment_container);
        TextView total = bill.findViewById(R.id.payment_total_price);
        // The total of 54,500₮ is the sum of this period's 5,000₮ and the previous period's
        // 49,000₮, both checked below.
        waitFor("the total", () -> "54,500₮".equals(total.getText().toString()));
        bill.findViewById(R.id.thisMonth).performClick();
        assertTrue(texts(bill).contains("5,000₮"));
        bill.findViewById(R.id.previousMonth).performClick();
        waitFor("the period before", () -> texts(bill).contains("49,000₮"));
    }

    @Test
    public void aContractWithNoBillSaysSo() {
        BillSkymedia bill = open(open(userTab(PLAIN), R.id.frag_usage_usage_container), R.id.payment_container);
        // until the answer is in, a tap on the period shows nothing
        waitFor("the empty bill", () -> {
            bill.findViewById(R.id.thisMonth).performClick();
            return texts(bill).contains("Энэ сарын мэдээлэл байхгүй байна.");
        });
    }

    @Test
    public void paysTheBillByQPay() {
        PaymentSkymedia payment = open(userTab(CONTRACT), R.id.frag_usage_pay_container);
        waitForText(payment, "54,500₮");
        payment.findViewById(R.id.btnQPAY).performClick();
        // The invoice link is built from the contract number and the amount 54500.
        assertEquals("https://qpay.example/invoice/50010001-54500", shadowOf(payment).getNextStartedActivity().getDataString());
    }

    @Test
    public void paysAnotherContract() {
        PaymentSkymedia payment = open(userTab(PLAIN), R.id.frag_usage_pay_container);
        // The test shows the dialog itself under the tag pay, then idles the looper so the
        // dialog's view exists before its fields are filled.
        new PaymentDialogFragmentSkymedia().show(payment.getSupportFragmentManager(), "pay");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PaymentDialogFragmentSkymedia dialog = (PaymentDialogFragmentSkymedia) payment.getSupportFragmentManager().findFragmentByTag("pay");
        ((EditText) dialog.getView().findViewById(R.id.et_payment_phone_number)).setText(CONTRACT);
        ((EditText) dialog.getView().findViewById(R.id.et_payment_value)).setText("54500");
        dialog.getView().findViewById(R.id.btn_payment_dialog).performClick();
        // The wait needs the next queued intent to be a view intent; the payment is for CONTRACT
        // even though PLAIN is signed in.
        waitFor("the bank link", () -> shadowOf(payment).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(payment).peekNextStartedActivity().getAction()));
        assertEquals("https://qpay.example/invoice/50010001-54500", shadowOf(payment).getNextStartedActivity().getDataString());
    }
}
