/*
 * Robolectric tests of the travel eSIM shop, built on PaymentFlow's helpers for starting the app,
 * finding opened screens, rows, dialogs and orders, and paying. One test browses countries,
 * regions and the global entry, buys a country package through its warning, e-mail and code
 * dialogs, and pays by bank. Another looks up eSIMs by e-mail and code, tops one up, shows
 * WeChat's QR and charges the signed-in number. A third checks the refusals. Payment completes in
 * a fixed order: PaymentApi.paid marks the order paid on the fake server, pageGoesTo hands the
 * final URL to the payment screen's WebViewClient, and returnTo brings the flow back. Results are
 * read from the sims list in the server's JSON state.
 */
package mn.skytel.selfcare.esim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.AiroloDetailActivity;
import mn.skytel.selfcare.activity.Airolo.AiroloMainActivity;
import mn.skytel.selfcare.activity.Airolo.Adapter.PackageSimsAdapter;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.onlineshop.BankPaymentRefAiraloActivity;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.payment.PaymentFlow;
import standin.PaymentApi;

public class EsimTest extends PaymentFlow {

    /**
     * The fake server already holds an eSIM registered under this address, which the lookup tests
     * find.
     */
    private static final String EMAIL = "tourist@mail.example";

    private static AiroloMainActivity esimShop() {
        MainActivity main = startApp();
        main.findViewById(R.id.airalo_container).performClick();
        return opened(AiroloMainActivity.class);
    }

    /**
     * Reads the text of one view inside the list row at the given position.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The page the bank or the charge confirmation loads last, handed to the screen's own WebViewClient. */
    private static void pageGoesTo(Activity page, String url) {
        WebView web = find(page, WebView.class);
        // The client gets a top-level GET navigation to the given URL, with no redirect, gesture
        // or headers, and reacts as if the page had gone there.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /**
     * Scans the whole sims array and keeps the last match, so a later entry for the same e-mail
     * wins. It returns null if none match, and reads the server state afresh on every call.
     */
    private static JSONObject simOf(String email) throws Exception {
        JSONObject found = null;
        for (int i = 0; i < server.state.getJSONObject("payment").getJSONObject("esim").getJSONArray("sims").length(); i++) {
            JSONObject sim = server.state.getJSONObject("payment").getJSONObject("esim").getJSONArray("sims").getJSONObject(i);
            if (sim.getString("email").equals(email)) {
                found = sim;
            }
        }
        return found;
    }

    /** A region and the global entry are offered; a country's package is bought and paid by a bank. */
    @Test
    public void buyATravelEsimPackage() throws Exception {
        AiroloMainActivity shop = esimShop();
        RecyclerView countries = shop.findViewById(R.id.listCountry);
        // Row 1 of the country list is checked here; row 0 is the one opened later for Japan's
        // packages.
        assertEquals("Солонгос", rowText(countries, 1, R.id.name));
        shop.findViewById(R.id.region).performClick();
        assertEquals("Ази", rowText(shop.findViewById(R.id.listRegion), 0, R.id.name));
        shop.findViewById(R.id.global).performClick();
        RecyclerView packages = shop.findViewById(R.id.countryDetailList);
        assertEquals("Дэлхий", rowText(packages, 0, R.id.coverageArea));

        shop.findViewById(R.id.country).performClick();
        // Switching back to the country tab shows the list again; the wait covers it becoming
        // visible.
        waitFor("the countries", () -> countries.isShown());
        row(countries, 0).performClick();
        // The package list still shows the global entry at first, so the wait checks row 1's
        // coverage as well as visibility.
        waitFor("Japan's packages", () -> packages.isShown() && "Япон".equals(rowText(packages, 1, R.id.coverageArea)));
        assertEquals("3 GB", rowText(packages, 1, R.id.data));
        row(packages, 1).findViewById(R.id.buyBtn).performClick();
        AiroloDetailActivity detail = opened(AiroloDetailActivity.class);
        assertTrue(texts(detail).toString(), texts(detail).contains("30 хоног"));
        // Network and operator lists load asynchronously; the hidden progress bar marks that they
        // have arrived.
        waitFor("the networks", () -> detail.progressBar.getVisibility() == View.GONE);
        detail.findViewById(R.id.seeMoreNetwork).performClick();
        RecyclerView networks = dialog(detail, "networks_dialog").findViewById(R.id.listview);
        assertEquals("JP Net", rowText(networks, 1, R.id.name));
        dialog(detail, "networks_dialog").findViewById(R.id.cancel).performClick();
        detail.findViewById(R.id.seeMoreOperators).performClick();
        assertEquals("JP Mobile", rowText(dialog(detail, "operators_dialog").findViewById(R.id.listview), 0, R.id.name));
        dialog(detail, "operators_dialog").findViewById(R.id.cancel).performClick();

        detail.findViewById(R.id.buyBtn).performClick();
        dialog(detail, "warning_dialog").findViewById(R.id.allow).performClick();
        // After the warning is accepted, the e-mail dialog collects the address the eSIM is
        // registered to and a phone number.
        View email = dialog(detail, "email_dialog");
        ((EditText) email.findViewById(R.id.et_email)).setText("new@mail.example");
        ((EditText) email.findViewById(R.id.et_phone)).setText(PREPAID);
        email.findViewById(R.id.continueBtn).performClick();
        View code = dialog(detail, "tancode_dialog");
        ((EditText) code.findViewById(R.id.et_email)).setText(server.lastCode("new@mail.example"));
        code.findViewById(R.id.continueBtn).performClick();
        DirectPaymentActivity pay = opened(DirectPaymentActivity.class);
        assertTrue(texts(pay).toString(), texts(pay).contains("Нийт: 35,000₮"));

        BankPaymentRefAiraloActivity bank = payByBank(pay, "Худалдаа хөгжлийн банк", BankPaymentRefAiraloActivity.class);
        // The order is marked paid on the fake server before the completion page is reported, so
        // the server already holds the paid order when the screen reacts.
        PaymentApi.paid(server, order(pay).getLong("id"));
        pageGoesTo(bank, "https://tdb.bank.example/checkout/complete");
        returnTo(pay, bank);
        TextView notice = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(pay.getString(R.string.warning_airalo), notice.getText().toString());
        JSONObject sim = simOf("new@mail.example");
        // Totals are in megabytes: the 3 GB package gives 3 × 1024 = 3072.
        assertEquals("3072", sim.getString("total"));
        assertEquals("1", sim.getString("country_id"));
    }

    /** My eSIMs by e-mail and code, one topped up, shown WeChat's QR, and charged to my number. */
    @Test
    public void checkMyEsimsAndTopOneUp() throws Exception {
        signIn(PREPAID);
        AiroloMainActivity shop = esimShop();
        shop.findViewById(R.id.checkUsage).performClick();
        ((EditText) shop.findViewById(R.id.emailUsage)).setText(EMAIL);
        shop.findViewById(R.id.conCheckUsage).performClick();
        waitFor("the code field", () -> shop.findViewById(R.id.tanCodeUsage).isShown());
        ((EditText) shop.findViewById(R.id.tanCodeUsage)).setText(server.lastCode(EMAIL));
        shop.findViewById(R.id.conCheckUsage).performClick();
        RecyclerView sims = shop.findViewById(R.id.simsList);
        waitFor("my eSIMs", () -> sims.isShown());
        // The row reads remaining / total, as the top-up result below confirms.
        assertEquals("300MB / 1.0GB", rowText(sims, 0, R.id.data));
        assertEquals("Солонгос", rowText(sims, 0, R.id.coverageArea));

        row(sims, 0).findViewById(R.id.buyBtn).performClick();
        // The same list swaps its adapter to the top-up packages, so the adapter's type marks when
        // the swap has happened.
        waitFor("the top-ups", () -> sims.getAdapter() instanceof PackageSimsAdapter);
        assertEquals("12000₮", rowText(sims, 0, R.id.price));
        row(sims, 0).findViewById(R.id.buyBtn).performClick();
        DirectPaymentActivity pay = opened(DirectPaymentActivity.class);
        pay.findViewById(R.id.wechat).performClick();
        waitFor("WeChat's QR", () -> ((ImageView) pay.findViewById(R.id.qrWeChat)).getDrawable() != null);

        pay.findViewById(R.id.byNumber).performClick();
        pay.findViewById(R.id.btn_direct_payment).performClick();
        BankPaymentRefAiraloActivity charge = opened(BankPaymentRefAiraloActivity.class);
        // Paying by number puts the signed-in number, PREPAID, into the order's payment.
        assertEquals(PREPAID, order(pay).getJSONObject("payment").getString("phone"));
        PaymentApi.paid(server, order(pay).getLong("id"));
        pageGoesTo(charge, "https://charge.payment.example/complete");
        returnTo(pay, charge);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Worked from the row above: 1.0GB is 1024 MB, and the top-up adds 1024 MB, so the total
        // becomes 2048. The remainder becomes 300 + 1024 = 1324, which shows the first 300MB was
        // the remainder.
        assertEquals("2048", simOf(EMAIL).getString("total"));
        assertEquals("1324", simOf(EMAIL).getString("remain"));
    }

    @Test
    public void anEmptyEmailOrAWrongCodeIsRefused() throws Exception {
        AiroloMainActivity shop = esimShop();
        shop.findViewById(R.id.checkUsage).performClick();
        shop.findViewById(R.id.conCheckUsage).performClick();
        // The empty address is refused straight after the click, before any request.
        assertEquals("И-мэйл хаягаа оруулна уу.", lastToast());

        ((EditText) shop.findViewById(R.id.emailUsage)).setText("nobody@mail.example");
        shop.findViewById(R.id.conCheckUsage).performClick();
        waitFor("the refusal", () -> "Энэ и-мэйл хаягаар бүртгэлтэй eSIM олдсонгүй".equals(lastToast()));

        ((EditText) shop.findViewById(R.id.emailUsage)).setText(EMAIL);
        shop.findViewById(R.id.conCheckUsage).performClick();
        waitFor("the code field", () -> shop.findViewById(R.id.tanCodeUsage).isShown());
        String right = server.lastCode(EMAIL);
        ((EditText) shop.findViewById(R.id.tanCodeUsage)).setText(right.equals("1000") ? "1001" : "1000");
        shop.findViewById(R.id.conCheckUsage).performClick();
        waitFor("the refusal", () -> "The code does not match".equals(lastToast()));
        // After the refusal the code field stays shown, so the user can try again.
        assertTrue(shop.findViewById(R.id.usageCheckTanContainer).isShown());
    }
}
