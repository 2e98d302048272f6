/*
 * Runs payment flows on top of PaymentFlow's helpers. It pays a postpaid invoice through a bank
 * page and fetches the VAT receipt, pays another number's bill through the payment dialog and a
 * qpay link, and buys a recharge card. It also checks refusals for a zero invoice, a declined
 * payment, an unknown number and receipt rules. Orders the app creates are read back from
 * server.state by the id in DirectPaymentActivity's intent. Screens are followed through opened(),
 * which scans started intents, so each step must come after the tap that leads to it.
 */
package mn.skytel.selfcare.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.onlineshop.BankPaymentRefActivity;
import mn.skytel.selfcare.activity.onlineshop.CartsMoreActivity;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.activity.onlineshop.VatReceiptActivity;
import mn.skytel.selfcare.fragment.dialog.PaymentDialogFragment;
import standin.PaymentApi;

public class PaymentTest extends PaymentFlow {

    /**
     * Signs in as postpaid, opens the user tab and taps its pay tile, returning the
     * DirectPaymentActivity that tap starts; shared by the invoice tests.
     */
    private DirectPaymentActivity payInvoice() {
        signIn(POSTPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.frag_usage_pay_container) != null);
        main.findViewById(R.id.frag_usage_pay_container).performClick();
        return opened(DirectPaymentActivity.class);
    }

    /** The invoice, paid by a bank's page, then the VAT receipt. */
    @Test
    public void payMyPostpaidInvoiceAndGetTheReceipt() throws Exception {
        DirectPaymentActivity pay = payInvoice();
        // The texts are passed as the failure message so a mismatch shows what the screen held;
        // the invoice total must read 25,000.
        assertTrue(texts(pay).toString(), texts(pay).contains("Нийт: 25,000₮"));

        BankPaymentRefActivity bank = payByBank(pay, "Голомт банк", BankPaymentRefActivity.class);
        // The order is marked paid on the server before the bank page reports, so whatever the app
        // asks the server afterwards already sees it paid.
        PaymentApi.paid(server, order(pay).getLong("id"));
        // Code 0 reports a payment; the success toast is checked at once with no wait.
        bankPageReports(bank, true);
        assertEquals("Төлбөр амжилттай төлөгдлөө", lastToast());
        // The bank page must be finishing; its result code and intent are handed to pay under the
        // intent that opened it, and pay then starts the receipt screen.
        returnTo(pay, bank);
        VatReceiptActivity receipt = opened(VatReceiptActivity.class);
        // Once paid, the postpaid invoice on the server is 0.
        assertEquals(0, server.state.getJSONObject("payment").getJSONObject("invoices").getLong(POSTPAID));

        receipt.findViewById(R.id.btn_get_receipt).performClick();
        waitFor("the receipt", () -> receipt.findViewById(R.id.vat_receipt_container).isShown());
        // The lottery number comes from the receipt stored on the server's order and must appear
        // on screen.
        String lotto = order(pay).getJSONObject("vat_receipt").getString("lotto_number");
        assertTrue(texts(receipt).toString(), texts(receipt).contains("Сугалааны дугаар: " + lotto));
    }

    /** Another number's bill from the payment dialog, paid through QPay's app. */
    @Test
    public void payAnotherNumbersBillByQPay() throws Exception {
        MainActivity main = startApp();
        // Shows the payment dialog directly on MainActivity under the tag payment, without signing
        // in.
        new PaymentDialogFragment().show(main.getSupportFragmentManager(), "payment");
        View dialog = dialog(main, "payment");
        ((EditText) dialog.findViewById(R.id.et_payment_phone_number)).setText("99112000");
        ((EditText) dialog.findViewById(R.id.et_payment_value)).setText("18000");
        dialog.findViewById(R.id.btn_payment_dialog).performClick();
        DirectPaymentActivity pay = opened(DirectPaymentActivity.class);
        assertTrue(texts(pay).toString(), texts(pay).contains("Утасны дугаар: 99112000"));

        pay.findViewById(R.id.qpay).performClick();
        pay.findViewById(R.id.btn_direct_payment).performClick();
        // The payment app launch happens after a server round trip, so the test peeks until an
        // activity is queued.
        waitFor("the QPay app", () -> shadowOf(pay).peekNextStartedActivity() != null);
        String qr = order(pay).getJSONObject("payment").getString("qr_code");
        // The launched data is the qpay link carrying the order's qr_code, read back from the
        // server.
        assertEquals("qpay://q?qPay_QRcode=" + qr, shadowOf(pay).getNextStartedActivity().getDataString());
        // The order total must equal the 18000 typed into the dialog.
        assertEquals(18000, order(pay).getLong("total_amount"));
    }

    /** The invoice, paid through QPay's app by its own button. */
    @Test
    public void theQPayButtonOpensQPaysApp() throws Exception {
        DirectPaymentActivity pay = payInvoice();
        // This button starts the payment app without choosing a method or pressing the pay button.
        pay.findViewById(R.id.qpayButton).performClick();
        waitFor("the QPay app", () -> shadowOf(pay).peekNextStartedActivity() != null);
        String qr = order(pay).getJSONObject("payment").getString("qr_code");
        assertEquals("qpay://q?qPay_QRcode=" + qr, shadowOf(pay).getNextStartedActivity().getDataString());
    }

    /** A recharge card for another prepaid number; a postpaid number is refused first. */
    @Test
    public void topUpAnotherNumberWithACard() throws Exception {
        signIn(PREPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.frag_usage_charge_container) != null);
        main.findViewById(R.id.frag_usage_charge_container).performClick();
        CartsMoreActivity cards = opened(CartsMoreActivity.class);
        GridView grid = find(cards, GridView.class);
        waitFor("the cards", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The grid is measured and laid out by hand at 1080 wide so its first child view exists to
        // be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 2000);
        grid.getChildAt(0).findViewById(R.id.adapter_cart_container).performClick();
        View card = dialog(cards, "CartsDetailAdapter");
        View buy = card.findViewById(R.id.dialog_cart_item_buy);
        // Buy is tapped only once its tag is set, which the test takes as the sign that the card's
        // details have loaded.
        waitFor("the card's details", () -> buy.getTag() != null);
        EditText number = card.findViewById(R.id.et_cart_item_number);
        number.setText(POSTPAID);
        buy.performClick();
        WebView details = card.findViewById(R.id.cart_detail);
        // The refusal for a postpaid number is written into the card's WebView through
        // loadDataWithBaseURL rather than a toast, so the wait checks the last data loaded there.
        waitFor("the refusal", () -> shadowOf(details).getLastLoadDataWithBaseURL() != null && shadowOf(details).getLastLoadDataWithBaseURL().data.contains(POSTPAID + " дугаарт карт цэнэглэх боломжгүй"));

        // A prepaid target passes the check and leads to the payment screen.
        number.setText("99113000");
        buy.performClick();
        DirectPaymentActivity pay = opened(DirectPaymentActivity.class);
        assertTrue(texts(pay).toString(), texts(pay).contains("Утасны дугаар: 99113000"));
        assertTrue(texts(pay).toString(), texts(pay).contains("Нийт: 5,000₮"));
        JSONObject item = order(pay).getJSONArray("order_item_list").getJSONObject(0);
        assertEquals("card", item.getString("type"));
        // The order's phone is the signed-in PREPAID number, not the 99113000 target shown on
        // screen.
        assertEquals(PREPAID, order(pay).getString("phone"));
    }

    @Test
    public void anInvoiceOfZeroIsAlreadyPaid() throws Exception {
        // With the invoice set to 0 before sign-in, the pay tile must answer with a toast and
        // create no order, so orders stays absent.
        server.state.getJSONObject("payment").getJSONObject("invoices").put(POSTPAID, 0);
        signIn(POSTPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.frag_usage_pay_container) != null);
        main.findViewById(R.id.frag_usage_pay_container).performClick();
        waitFor("the answer", () -> "Төлбөр төлөгдсөн байна".equals(lastToast()));
        assertNull(server.state.optJSONObject("orders"));
    }

    /** The bank's page declines: no receipt, and the order stays unpaid. */
    @Test
    public void aDeclinedPaymentLeavesTheOrderUnpaid() throws Exception {
        DirectPaymentActivity pay = payInvoice();
        BankPaymentRefActivity bank = payByBank(pay, "Хаан банк", BankPaymentRefActivity.class);
        // Code 1 reports a decline, and the cancel toast follows at once.
        bankPageReports(bank, false);
        assertEquals("Төлбөр цуцлагдлаа", lastToast());
        returnTo(pay, bank);
        // No receipt screen is started after the declined result.
        assertNull(shadowOf(pay).getNextStartedActivity());
        // The order stays pending_payment and the invoice keeps its 25000.
        assertEquals("pending_payment", order(pay).getString("status"));
        assertEquals(25000, server.state.getJSONObject("payment").getJSONObject("invoices").getLong(POSTPAID));
    }

    @Test
    public void anUnknownNumbersBillIsRefused() throws Exception {
        MainActivity main = startApp();
        new PaymentDialogFragment().show(main.getSupportFragmentManager(), "payment");
        View dialog = dialog(main, "payment");
        ((EditText) dialog.findViewById(R.id.et_payment_phone_number)).setText("99887766");
        ((EditText) dialog.findViewById(R.id.et_payment_value)).setText("5000");
        dialog.findViewById(R.id.btn_payment_dialog).performClick();
        // 99887766 has no postpaid registration on the server, so the dialog is refused and no
        // order is created.
        waitFor("the answer", () -> "Дараа төлбөрт үйлчилгээний бүртгэлгүй дугаар байна".equals(lastToast()));
        assertNull(server.state.optJSONObject("orders"));
    }

    /** A receipt needs a paid order; an organization's needs a known register number and has no lottery. */
    @Test
    public void vatReceiptRules() throws Exception {
        signIn(POSTPAID);
        // Builds unpaid order 1500 straight into server state; the intent carries order_id as a
        // long and order_amount as a float.
        JSONObject order = new JSONObject().put("id", 1500).put("phone", POSTPAID).put("status", "pending_payment")
                .put("total_amount", 7000).put("order_item_list", new JSONArray());
        server.state.put("orders", new JSONObject().put("1500", order));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VatReceiptActivity.class).putExtra("order_id", 1500L).putExtra("order_amount", 7000f);
        Robolectric.buildActivity(VatReceiptActivity.class, intent).setup();
        // The first receipt screen is refused because the order is still pending_payment.
        waitFor("the refusal", () -> "Захиалгын төлбөр төлөгдөөгүй байна".equals(lastToast()));

        // The order object put into server.state is the same instance, so setting its status here
        // marks the server's order paid.
        order.put("status", "paid");
        VatReceiptActivity receipt = Robolectric.buildActivity(VatReceiptActivity.class, intent).setup().get();
        // Choosing organization requires a register number; 5550000 is unknown and refused, then
        // 5012345 is accepted.
        receipt.findViewById(R.id.vat_organization).performClick();
        ((EditText) receipt.findViewById(R.id.vat_company_reg_id)).setText("5550000");
        receipt.findViewById(R.id.btn_get_receipt).performClick();
        waitFor("the refusal", () -> "Байгууллагын регистр олдсонгүй".equals(lastToast()));
        ((EditText) receipt.findViewById(R.id.vat_company_reg_id)).setText("5012345");
        receipt.findViewById(R.id.btn_get_receipt).performClick();
        waitFor("the receipt", () -> receipt.findViewById(R.id.vat_receipt_container).isShown());
        assertEquals("", order.getJSONObject("vat_receipt").getString("lotto_number"));
    }
}
