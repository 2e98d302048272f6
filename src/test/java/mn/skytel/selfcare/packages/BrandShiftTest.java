/*
 * Checks the brand shift flow for a postpaid number, from BSList through BSForm and BSConfirm,
 * with BSConfirmPost for the terms, to BSBrandShift, which sends the request and shows the answer.
 * The server state records every request in packages.brand_shift_requests, which the tests read
 * back. open() from DataPackagesTest taps a view and returns the screen it starts. One test
 * rebuilds the answer screen through an ActivityController to count the requests, and one checks
 * the form's validation toasts.
 */
package mn.skytel.selfcare.packages;

import static mn.skytel.selfcare.packages.DataPackagesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.BrandShift.BSBrandShift;
import mn.skytel.selfcare.activity.BrandShift.BSConfirm;
import mn.skytel.selfcare.activity.BrandShift.BSConfirmPost;
import mn.skytel.selfcare.activity.BrandShift.BSForm;
import mn.skytel.selfcare.activity.BrandShift.BSList;
import mn.skytel.selfcare.activity.MainActivity;

public class BrandShiftTest extends AppTest {

    @Test
    public void aPostpaidUserAsksToMoveToAnotherBrand() throws Exception {
        signIn(POSTPAID);
        MainActivity main = startApp();
        // The second package's price is changed before the list opens, so the fee shown has to
        // come from the server's data.
        server.state.getJSONObject("packages").getJSONArray("brand_shift").getJSONObject(1).put("price", "45000");
        BSList list = open(main, R.id.brandShiftContainer);
        ViewPager pager = list.findViewById(R.id.viewPager);
        // Exactly two package pages are expected.
        waitFor("the packages", () -> pager.getChildCount() == 2);
        assertEquals("45000₮", ((TextView) pager.getChildAt(1).findViewById(R.id.fee)).getText().toString());
        BSForm form = open(list, R.id.choosepackage);
        ((EditText) form.findViewById(R.id.et_phone)).setText("99887766");
        ((EditText) form.findViewById(R.id.et_email)).setText("saraa@mail.example");
        BSConfirm confirm = open(form, R.id.btn_send);
        assertEquals("Брэнд шилжихэд одоогийн багц, үлдэгдэл шилжихгүй.", ((TextView) confirm.findViewById(R.id.condition)).getText().toString());
        // The postpaid terms link opens a screen showing the terms string resource.
        BSConfirmPost terms = open(confirm, R.id.postpaidUrl);
        assertTrue(texts(terms).contains(terms.getString(R.string.skytel_postpaid_brand_shift_text)));
        ((CheckBox) confirm.findViewById(R.id.approve)).setChecked(true);
        // Approve is tapped only after the checkbox is ticked, and it opens the answer screen.
        BSBrandShift result = open(confirm, R.id.approveBtn);
        TextView text = result.findViewById(R.id.result);
        waitFor("the answer", () -> text.getText().toString().startsWith("Соёмбо 30"));
        JSONObject request = server.state.getJSONObject("packages").getJSONArray("brand_shift_requests").getJSONObject(0);
        // The whole recorded body is compared as a string, so key order matters. It holds the
        // signed-in number, the product, the contact number and the email typed on the form.
        assertEquals("{\"phone\":\"99110002\",\"product\":\"WS92\",\"contact\":\"99887766\",\"email\":\"saraa@mail.example\"}", request.toString());
    }

    @Test
    public void theAnswerScreenRebuiltSendsNoSecondRequest() throws Exception {
        signIn(POSTPAID);
        // The answer screen is started directly with the four extras it reads: brandProduct,
        // brandId, contact and email.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BSBrandShift.class).putExtra("brandProduct", "WS92")
                .putExtra("brandId", "1").putExtra("contact", "99887766").putExtra("email", "saraa@mail.example");
        // setup drives the activity through create, start, resume and visible in one call.
        ActivityController<BSBrandShift> screen = Robolectric.buildActivity(BSBrandShift.class, intent).setup();
        waitFor("the answer", () -> answer(screen.get()).startsWith("Соёмбо 30"));
        String answer = answer(screen.get());

        // The screen is rebuilt, as on a turn of the phone: the state it kept comes back
        Bundle kept = new Bundle();
        // The state is saved into kept before destroy, in the same order as the platform uses when
        // the screen turns.
        screen.pause().stop().saveInstanceState(kept).destroy();
        // Only create has run here. A progress bar that is already GONE shows the rebuilt screen
        // started no new request while being created.
        ActivityController<BSBrandShift> again = Robolectric.buildActivity(BSBrandShift.class, intent).create(kept);
        assertEquals("the rebuilt screen is sending", View.GONE, again.get().findViewById(R.id.progress_bar).getVisibility());
        // The rest of the lifecycle is replayed with the same saved bundle.
        again.start().restoreInstanceState(kept).postCreate(kept).resume().visible();
        waitFor("the screen to settle", () -> again.get().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(answer, answer(again.get()));
        // Exactly one request is recorded across both screens.
        assertEquals(1, server.state.getJSONObject("packages").getJSONArray("brand_shift_requests").length());
    }

    @Test
    public void theFormAndTheTermsAreCheckedBeforeTheRequest() {
        signIn(POSTPAID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BSForm.class).putExtra("brandProduct", "WS92").putExtra("brandId", "1");
        BSForm form = start(BSForm.class, intent);
        form.findViewById(R.id.btn_send).performClick();
        // Sending an empty form gives the fill-in toast and opens nothing.
        assertEquals("Та мэдээллээ бүрэн бөглөнө үү.", lastToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("9988");
        ((EditText) form.findViewById(R.id.et_email)).setText("saraa@mail.example");
        // A four-digit phone number is refused with a separate toast.
        form.findViewById(R.id.btn_send).performClick();
        assertEquals("Утасны дугаараа шалган дахин оруулна уу.", lastToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("99887766");
        // With an eight-digit number the form moves on to the confirmation.
        BSConfirm confirm = open(form, R.id.btn_send);
        // Approve without the ticked checkbox gives a toast instead of opening the answer screen.
        confirm.findViewById(R.id.approveBtn).performClick();
        assertEquals("Та нөхцөлийг зөвшөөрөөгүй байна.", lastToast());
    }

    /** The answer the screen shows, or nothing while it shows none. */
    private static String answer(BSBrandShift screen) {
        // isShown requires the container and all its ancestors to be visible. Text set while the
        // container is hidden therefore reads as empty and cannot end the tests' waits early.
        return screen.findViewById(R.id.container).isShown() ? ((TextView) screen.findViewById(R.id.result)).getText().toString() : "";
    }
}
