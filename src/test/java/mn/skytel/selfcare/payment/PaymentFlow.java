package mn.skytel.selfcare.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.util.PaymentResultHandler;

/**
 * Steps shared by the payment and eSIM tests: following the screens the app opens, tapping rows
 * and dialogs, and playing the part of a bank's page.
 */
public abstract class PaymentFlow extends AppTest {

    private static Intent lastOpened;

    /** The screen of the given class that the app opens next, created and resumed. */
    public static <T extends Activity> T opened(Class<T> type) {
        waitFor(type.getSimpleName() + " to open", () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    lastOpened = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, lastOpened).setup().get();
    }

    /** A row of a list, once it is there and laid out. */
    public static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the dialog shown under a tag. */
    public static View dialog(FragmentActivity activity, String tag) {
        waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Chooses a bank on the payment screen, pays, and returns the bank's page it opens. */
    public static <T extends Activity> T payByBank(DirectPaymentActivity pay, String bankName, Class<T> page) {
        pay.findViewById(R.id.bank).performClick();
        Spinner banks = pay.findViewById(R.id.payment_bank_spinner);
        for (int i = 0; i < banks.getCount(); i++) {
            if (banks.getItemAtPosition(i).equals(bankName)) {
                banks.setSelection(i);
            }
        }
        waitFor("the bank choice", () -> banks.getSelectedItem().equals(bankName));
        pay.findViewById(R.id.btn_direct_payment).performClick();
        return opened(page);
    }

    /** The bank's page reports its outcome through the screen's "sky" bridge, as its script does. */
    public static void bankPageReports(Activity page, boolean paid) {
        WebView web = find(page, WebView.class);
        ((PaymentResultHandler) shadowOf(web).getJavascriptInterface("sky")).onPaymentResult(paid ? 0 : 1, "TX-1");
    }

    /** Hands the payment screen the result of the page it opened for a result. */
    public static void returnTo(Activity pay, Activity page) {
        assertEquals(true, page.isFinishing());
        shadowOf(pay).receiveResult(lastOpened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The order the payment screen pays, as the server holds it. */
    public static JSONObject order(DirectPaymentActivity pay) throws Exception {
        return server.state.getJSONObject("orders").getJSONObject(String.valueOf(pay.getIntent().getLongExtra(DirectPaymentActivity.TAG_ORDER_ID, 0)));
    }
}
