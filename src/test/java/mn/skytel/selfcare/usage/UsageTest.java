/*
 * Walks the usage and balance screens of a prepaid and a postpaid line from the hub's user tab. It
 * checks the texts, lists, popup, clipboard and account state they produce. userTab signs in and
 * waits for the tab to show the phone number. open clears earlier started intents before each
 * click, so next returns the screen that click started. shows and row read the text on screen or
 * in a list row, and the last test starts the older usage screens directly with their intent
 * extras.
 */
package mn.skytel.selfcare.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.UsageControlActivity;
import mn.skytel.selfcare.activity.usage.UsageControlRefActivity;
import mn.skytel.selfcare.activity.usagecontrol.CallUsageActivity;
import mn.skytel.selfcare.activity.usagecontrol.DataUsageActivity;
import mn.skytel.selfcare.activity.usagecontrol.MessageUsageActivity;

/**
 * The usage and balance screens, each from the user tab of the hub as a subscriber takes it.
 */
public class UsageTest extends AppTest {

    /** Signs in, opens the hub and its user tab, and waits for the profile to load. */
    static MainActivity userTab(String phone) {
        signIn(phone);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        // The tab shows the phone number only once the profile has loaded, so that is the
        // condition awaited.
        waitFor("the user tab", () -> shows(main, phone));
        return main;
    }

    static boolean shows(Activity activity, String text) {
        // Matches against the string form of all texts together, so part of a single text is
        // enough, whereas texts(...).contains needs one whole text.
        return texts(activity).toString().contains(text);
    }

    /** Opens the screen a view of the given one starts. */
    static <T extends Activity> T open(Activity from, int viewId) {
        // Drains every intent queued before this click, so that next can only return the screen
        // this click starts.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // screens started before this click
        }
        from.findViewById(viewId).performClick();
        return next(from);
    }

    static String row(ListView list, int position, int textId) {
        // getView builds a fresh row for the position instead of reading a laid-out child, so rows
        // that are not on screen can be read too.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void profileBalanceAndRates() {
        MainActivity main = userTab(PREPAID);
        waitFor("the contract", () -> shows(main, "Нэгжийн үлдэгдэл: 12000"));
        assertTrue(texts(main).containsAll(Arrays.asList("Дорж Бат", "Дуусах огноо: 2027-03-31", "Оноо: 1200")));

        // the rates come with another answer than the balance
        waitFor("the rates", () -> {
            // The tap is repeated within the condition until a popup window has been shown.
            main.findViewById(R.id.tarif_popup_container).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("0.8₮", ((TextView) popup.getContentView().findViewById(R.id.frag_user_onnet_call_value)).getText().toString());
        assertEquals("40₮", ((TextView) popup.getContentView().findViewById(R.id.frag_user_offnet_sms_value)).getText().toString());
    }

    @Test
    public void monthOverview() {
        UsageControlActivity usage = open(userTab(PREPAID), R.id.frag_usage_usage_container);
        waitFor("the balance", () -> shows(usage, "12000₮"));
        // The overview writes paid and free amounts together, with a space before each unit.
        assertTrue(shows(usage, "5.00MB төлбөртэй/1.25GB үнэгүй"));
        assertTrue(shows(usage, "13 мин төлбөртэй/35 мин үнэгүй"));
        assertTrue(shows(usage, "6 ш төлбөртэй/12 ш үнэгүй"));
    }

    @Test
    public void usageLines() {
        UsageControlActivity usage = open(userTab(PREPAID), R.id.frag_usage_usage_container);
        waitFor("the balance", () -> shows(usage, "12000₮"));
        Activity lines = open(usage, R.id.data_usage_view);
        // The lines screen writes the same amounts with no space before the unit, so the exact
        // form matters to the match.
        waitFor("the usage lines", () -> shows(lines, "6ш төлбөртэй/12ш үнэгүй"));
        assertTrue(shows(lines, "13мин төлбөртэй/35мин үнэгүй"));
        ListView data = lines.findViewById(R.id.dataPackage);
        // The data list holds two packages, read row by row.
        assertEquals(2, data.getAdapter().getCount());
        assertEquals("ЦЭНЭГЛЭЛТИЙН ДАТА:", row(data, 0, R.id.name));
        assertEquals("2.0GB", row(data, 0, R.id.quota));
        assertEquals("УРАМШУУЛЛЫН ДАТА:", row(data, 1, R.id.name));
    }

    @Test
    public void packsAndQuotas() {
        UsageControlActivity usage = open(userTab(POSTPAID), R.id.frag_usage_usage_container);
        waitFor("the bill", () -> shows(usage, "25341₮"));
        Activity packs = open(usage, R.id.activity_usage_control_pack_container);
        waitFor("the quotas", () -> shows(packs, "10GB дата"));
        assertTrue(texts(packs).containsAll(Arrays.asList("Бүх сүлжээнд 300 минут", "Бүх сүлжээнд 300 мессеж",
                "Дугаар тодорхойлогч, дуудлага хүлээлгэх")));
    }

    @Test
    public void promotionsAndBonuses() {
        UsageControlActivity usage = open(userTab(PREPAID), R.id.frag_usage_usage_container);
        waitFor("the balance", () -> shows(usage, "12000₮"));
        Activity promotions = open(usage, R.id.activity_usage_control_promotion_container);
        ListView list = promotions.findViewById(R.id.promotion_listview);
        // The prepaid line has exactly one promotion.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Uramshuulal", row(list, 0, R.id.promotion_title));
        assertEquals("Дата: 1.00GB", row(list, 0, R.id.promotion_price));
    }

    @Test
    public void postpaidBill() {
        UsageControlActivity usage = open(userTab(POSTPAID), R.id.frag_usage_usage_container);
        waitFor("the bill", () -> shows(usage, "25341₮"));
        Activity bill = open(usage, R.id.payment_view);
        waitFor("this month's bill", () -> shows(bill, "25341₮"));
        // The tax text carries a leading space, and containsAll needs each text whole, so the
        // space is part of the match.
        assertTrue(texts(bill).containsAll(Arrays.asList("23037₮", " 2303₮", "25000₮")));

        // The invoice button switches to last month's bill, which is awaited by one of its
        // amounts.
        bill.findViewById(R.id.btn_invoice_container).performClick();
        waitFor("last month's bill", () -> shows(bill, "2273₮"));
        assertTrue(texts(bill).containsAll(Arrays.asList("Суурь хураамж", "20000₮", "Датаны төлбөр", "1500₮")));
    }

    @Test
    public void vatReceipts() {
        Activity receipts = open(userTab(PREPAID), R.id.nuat_container);
        ListView list = receipts.findViewById(R.id.listView);
        // The adapter is set only once the receipts arrive.
        waitFor("the receipts", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("AB 12345678", row(list, 0, R.id.lotteryNo));
        assertEquals("909.09", row(list, 0, R.id.nuat));

        // Clicking the built row for position 1 opens that receipt's detail screen.
        list.getAdapter().getView(1, null, list).performClick();
        Activity detail = next(receipts);
        assertTrue(texts(detail).containsAll(Arrays.asList("5000", "KM 87654321", "2026-11-20 18:40:00")));
        // The QR image must hold a real bitmap, not just an empty drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.vat_qr_img)).getDrawable()).getBitmap());
        // The copy button puts the lottery number on the clipboard, where it is read back as the
        // first item of the primary clip.
        detail.findViewById(R.id.copy_vat_lotto_id_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("KM 87654321", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pukAndNumberLock() throws Exception {
        MainActivity main = userTab(PREPAID);
        Activity product = open(main, R.id.productContainer);
        waitFor("the PUK code", () -> shows(product, "Таны PUK код: 48213675"));

        // The state toggle is tapped until the close button shows, since that button depends on
        // the number's state having loaded.
        waitFor("the number's state", () -> {
            product.findViewById(R.id.closeOpenNumber).performClick();
            return product.findViewById(R.id.close).isShown();
        });
        ((Spinner) product.findViewById(R.id.daySpinner)).setSelection(3);
        product.findViewById(R.id.close).performClick();
        waitFor("the number closed", () -> "Таны дугаар амжилттай хаагдлаа.".equals(lastToast()));
        // Closing sets the account state to S, and opening below sets it back to A.
        assertEquals("S", server.accounts().getJSONObject(PREPAID).getString("state"));

        // A fresh product screen is opened so that it shows the open button for the closed number.
        Activity again = open(main, R.id.productContainer);
        waitFor("the number's state", () -> {
            again.findViewById(R.id.closeOpenNumber).performClick();
            return again.findViewById(R.id.open).isShown();
        });
        again.findViewById(R.id.open).performClick();
        waitFor("the number opened", () -> "Таны дугаар амжилттай нээгдлээ.".equals(lastToast()));
        assertEquals("A", server.accounts().getJSONObject(PREPAID).getString("state"));
    }

    @Test
    public void olderUsageScreens() {
        // Only signIn is used, with no hub, because each older screen is started directly.
        signIn(POSTPAID);
        Context context = RuntimeEnvironment.getApplication();
        Activity calls = start(CallUsageActivity.class);
        waitFor("the call charges", () -> shows(calls, "30₮"));
        Activity messages = start(MessageUsageActivity.class);
        waitFor("the SMS charges", () -> shows(messages, "280.0₮"));
        // The extras are 10485760 = 10 × 1024 × 1024 and 7340032 = 7 × 1024 × 1024, matching the
        // 7GB remainder the screen is expected to show.
        Activity data = start(DataUsageActivity.class, new Intent(context, DataUsageActivity.class)
                .putExtra(DataUsageActivity.TAG_DATA_PACK, true).putExtra(DataUsageActivity.TAG_AMOUNT_DATA, 10485760L)
                .putExtra(DataUsageActivity.TAG_REMAIN_DATA, 7340032L));
        waitFor("the data pack", () -> shows(data, "Үлдэгдэл: 7GB"));
        // Tab type 1 together with TAG_FROM_HOME opens the call and SMS tab, whose free and paid
        // amounts are then checked.
        Activity tabs = start(UsageControlRefActivity.class, new Intent(context, UsageControlRefActivity.class)
                .putExtra(UsageControlRefActivity.TAG_FROM_HOME, true).putExtra(UsageControlRefActivity.TAG_TAB_TYPE, 1));
        waitFor("the call and SMS tab", () -> shows(tabs, "Үнэгүй мессеж: 40 ш"));
        assertTrue(texts(tabs).containsAll(Arrays.asList("Үнэгүй яриа: 2.0 цаг", "Төлбөртэй яриа: 25 мин", "Төлбөртэй мессеж: 14 ш")));
    }
}
