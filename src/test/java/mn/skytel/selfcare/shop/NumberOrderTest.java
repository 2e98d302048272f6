/*
 * Drives the new-number flow through the UI against the test server. search opens the order
 * screen, presses digits after the fixed prefix and waits for the results dialog. choose then
 * clicks a found number and waits for the purchase screen's price rows. Each number test picks a
 * price row and a SIM and checks the basket lines the server holds. The helpers must run in that
 * order, because choose and found read the dialog that search left open under the tag
 * "service_info". The last two tests show the postpaid calculator directly, step it through its
 * pages with calculate, and check either its recommendation or that dismissing it early leaves it
 * detached.
 */
package mn.skytel.selfcare.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.activity.onlineshop.BuyNumberActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderNumberActivity;
import mn.skytel.selfcare.fragment.dialog.PostpaidCalculationDialog;

/**
 * A new number: its search, its price and SIM, into the basket; and the postpaid plan calculator
 * that leads to it.
 */
public class NumberOrderTest extends AppTest {

    /** The numbers the search dialog of the screen lists. */
    private static List<String> found(OrderNumberActivity screen) {
        // Assumes search has already opened the results dialog; if no fragment carries this tag,
        // dialog is null and the next line throws.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("service_info");
        GridView grid = dialog.getView().findViewById(R.id.gridview_numbers_list);
        List<String> numbers = new ArrayList<>();
        // The adapter check is part of the loop condition, so a grid that has no adapter yet gives
        // an empty list instead of failing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            // List order follows adapter positions, which is why choose can use an index from this
            // list as a click position.
            numbers.add(((mn.skytel.selfcare.model.Number) grid.getAdapter().getItem(i)).getNumber());
        }
        return numbers;
    }

    /** Types the digits after the prefix and searches. */
    private static OrderNumberActivity search(MainActivity main, int... digits) {
        main.findViewById(R.id.btn_search_new_number).performClick();
        OrderNumberActivity screen = next(main);
        // Digits are pressed only after the selected-number field reads the prefix "9911", so the
        // keypad acts on a loaded screen.
        waitFor("the prefixes", () -> "9911".equals(((TextView) screen.findViewById(R.id.selected_number)).getText().toString()));
        // The array is indexed by digit value, so keys[2] is the button for 2; a digit outside 0
        // to 9 throws ArrayIndexOutOfBoundsException.
        int[] keys = {R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
                R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9};
        // With no digits, as in aNumberAlreadyTakenIsNeitherFoundNorSold, the search runs on the
        // prefix alone.
        for (int digit : digits) {
            screen.findViewById(keys[digit]).performClick();
        }
        screen.findViewById(R.id.number_search).performClick();
        // The search counts as done once the dialog exists, has a view, and its progress indicator
        // is GONE; the null checks come first so the condition does not throw while the dialog is
        // still being added.
        waitFor("the numbers found", () -> {
            DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("service_info");
            return dialog != null && dialog.getView() != null
                    && dialog.getView().findViewById(R.id.dialog_number_progress).getVisibility() == View.GONE;
        });
        return screen;
    }

    /** Picks a found number and opens its purchase. */
    private static BuyNumberActivity choose(OrderNumberActivity screen, String number) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("service_info");
        GridView grid = dialog.getView().findViewById(R.id.gridview_numbers_list);
        // The position is taken from found, so it matches the grid's order; a number that is not
        // listed gives -1.
        int position = found(screen).indexOf(number);
        // performItemClick with a null view fires the grid's item listener for that position,
        // selecting the number before the add button is pressed.
        grid.performItemClick(null, position, position);
        dialog.getView().findViewById(R.id.btn_add_basket).performClick();
        BuyNumberActivity buy = next(screen);
        // The purchase screen counts as ready once at least one price row is in
        // number_plan_container; the tests then click those rows by index.
        waitFor("the number's prices", () -> ((android.view.ViewGroup) buy.findViewById(R.id.number_plan_container)).getChildCount() > 0);
        return buy;
    }

    @Test
    public void aNewNumberIsFoundPricedAndPutInTheBasket() throws Exception {
        signIn(PREPAID);
        MainActivity main = ShopTest.shopTab();
        // Searching with the digits 2 and 2 narrows the results on the test server to the single
        // number 99112233.
        OrderNumberActivity screen = search(main, 2, 2);
        assertEquals(List.of("99112233"), found(screen));
        BuyNumberActivity buy = choose(screen, "99112233");
        assertTrue(texts(buy).contains("Энгийн дугаар 29K"));
        ((android.view.ViewGroup) buy.findViewById(R.id.number_plan_container)).getChildAt(1).performClick();
        // The SIM choice is made after the price row at index 1 has been picked.
        buy.findViewById(R.id.universal_sim_container).performClick();
        buy.findViewById(R.id.btn_buy_number).performClick();
        ShopTest.opened(buy, BasketActivity.class);
        // The purchase screen finishes itself once it hands off to the basket.
        assertTrue(buy.isFinishing());
        JSONObject line = ShopTest.basket(PREPAID).getJSONObject(0);
        assertEquals("99112233", line.getString("phone_number"));
        assertEquals("universal", line.getString("sim"));
        // unit_price is checked as the server stored it after the row at index 1 was picked.
        assertEquals(20000, line.getLong("unit_price"));
    }

    @Test
    public void theSimChosenLastIsTheOneOrdered() throws Exception {
        signIn(PREPAID);
        BuyNumberActivity buy = choose(search(ShopTest.shopTab(), 2, 2), "99112233");
        ((android.view.ViewGroup) buy.findViewById(R.id.number_plan_container)).getChildAt(1).performClick();
        // Nano is clicked first and universal second; the basket must show universal, so a later
        // SIM choice replaces an earlier one.
        buy.findViewById(R.id.nano_sim_container).performClick();
        buy.findViewById(R.id.universal_sim_container).performClick();
        buy.findViewById(R.id.btn_buy_number).performClick();
        ShopTest.opened(buy, BasketActivity.class);
        assertEquals("universal", ShopTest.basket(PREPAID).getJSONObject(0).getString("sim"));
    }

    @Test
    public void aNumberAlreadyTakenIsNeitherFoundNorSold() throws Exception {
        signIn(PREPAID);
        MainActivity main = ShopTest.shopTab();
        // An empty search lists 99114455 among its results, so the number can still be chosen at
        // this point.
        OrderNumberActivity screen = search(main);
        BuyNumberActivity buy = choose(screen, "99114455");
        // Someone else puts the number in a basket meanwhile
        server.state.getJSONObject("shop").getJSONObject("baskets").put(POSTPAID, new JSONObject().put("id", 1)
                .put("items", new JSONArray().put(new JSONObject().put("id", 2).put("type", "new_number").put("phone_number", "99114455"))));
        ((android.view.ViewGroup) buy.findViewById(R.id.number_plan_container)).getChildAt(0).performClick();
        buy.findViewById(R.id.nano_sim_container).performClick();
        buy.findViewById(R.id.btn_buy_number).performClick();
        // The refusal is the app's parse_error string resource, which is expected as the latest
        // toast.
        String refused = buy.getString(R.string.parse_error);
        waitFor("the refusal", () -> refused.equals(lastToast()));
        // On refusal the purchase screen stays open and the prepaid basket stays empty.
        assertFalse(buy.isFinishing());
        assertEquals(0, ShopTest.basket(PREPAID).length());
        // A fresh search no longer returns the number, which is now held in the postpaid basket.
        assertFalse(found(search(main)).contains("99114455"));
    }

    @Test
    public void thePostpaidCalculatorRecommendsAPlanAndLeadsToTheNumberOrder() {
        MainActivity main = ShopTest.shopTab();
        PostpaidCalculationDialog dialog = calculator(main);
        View view = dialog.getView();
        // Pressing next on the call page with no amount picked leaves the flipper on page 0.
        view.findViewById(R.id.btn_next_call).performClick();
        assertEquals(0, ((android.widget.ViewFlipper) view.findViewById(R.id.postpaid_calculation_flipper)).getDisplayedChild());
        calculate(view);
        // The recommendation arrives asynchronously, so the test waits for the text instead of
        // asserting at once.
        waitFor("the recommended plan", () -> "29500 багц".equals(((TextView) view.findViewById(R.id.recommended_pack)).getText().toString()));
        view.findViewById(R.id.btn_choose_number).performClick();
        ShopTest.opened(main, OrderNumberActivity.class);
    }

    @Test
    public void aCalculatorClosedBeforeItsAnswerIsLeftAlone() {
        MainActivity main = ShopTest.shopTab();
        PostpaidCalculationDialog dialog = calculator(main);
        calculate(dialog.getView());
        // executePendingTransactions applies the dismiss at once; idleFor then gives the pending
        // calculation answer a second of looper time, and the dialog must still not be added
        // afterwards.
        dialog.dismiss();
        main.getSupportFragmentManager().executePendingTransactions();
        idleFor(1000);
        assertFalse(dialog.isAdded());
    }

    /**
     * Shows a new calculator on main under the tag "calculator" and waits for its view, since
     * callers read views from getView straight away.
     */
    private static PostpaidCalculationDialog calculator(MainActivity main) {
        PostpaidCalculationDialog dialog = new PostpaidCalculationDialog();
        dialog.show(main.getSupportFragmentManager(), "calculator");
        waitFor("the calculator", () -> dialog.getView() != null);
        return dialog;
    }

    /** 500 minutes, the fourth data amount and 100 messages, then the calculation. */
    private static void calculate(View view) {
        view.findViewById(R.id.btn_radio_call_500).performClick();
        view.findViewById(R.id.btn_next_call).performClick();
        view.findViewById(R.id.btn_radio_data_4).performClick();
        view.findViewById(R.id.btn_next_data).performClick();
        view.findViewById(R.id.btn_radio_sms_100).performClick();
        view.findViewById(R.id.btn_next_sms).performClick();
        // The calculation is requested only after all three pages, calls, data and messages, have
        // been answered.
        view.findViewById(R.id.btn_postpaid_calculate).performClick();
    }
}
