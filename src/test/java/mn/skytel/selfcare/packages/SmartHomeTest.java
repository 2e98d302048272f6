/*
 * Checks the group-plan screens. UpService is tested for a postpaid subscriber, NewSmartHome and
 * its KhamtdaaInfo tab for a prepaid group admin, and SmartHomeActivity as the older screen.
 * Screen content is compared through texts() after waiting for the asynchronous loads to finish.
 * page returns a fragment's view once the fragment has one. send drives the add-or-remove form
 * through its AlertDialog, after which the server's groups JSON shows the effect.
 */
package mn.skytel.selfcare.packages;

import static mn.skytel.selfcare.packages.DataPackagesTest.dialog;
import static mn.skytel.selfcare.packages.DataPackagesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.NewSmartHome;
import mn.skytel.selfcare.activity.UpService;
import mn.skytel.selfcare.activity.service.SmartHomeActivity;
import mn.skytel.selfcare.fragment.KhamtdaaInfo;

public class SmartHomeTest extends AppTest {

    @Test
    public void aUpSubscriberSeesTheServiceItsUsageAndTheAmountToPay() {
        signIn(POSTPAID);
        MainActivity main = startApp();
        UpService screen = open(main, R.id.smart_home_container);
        // The three tabs load separately, so the wait holds until one value from each is present
        // before the fuller check below.
        waitFor("the three tabs", () -> texts(screen).contains("UP2001") && texts(screen).contains("55000₮") && texts(screen).contains("49500₮"));
        assertTrue(texts(screen).containsAll(Arrays.asList("Мэдээлэл", "Хэрэглээ", "Төлбөр", "UP Гэр бүл", "40000₮")));
    }

    @Test
    public void aGroupAdminSeesTheGroupAndAddsAndRemovesAMember() throws Exception {
        signIn(PREPAID);
        MainActivity main = startApp();
        NewSmartHome screen = open(main, R.id.smart_home_container);
        // The member list and form belong to the KhamtdaaInfo fragment, so their views are looked
        // up under that page.
        View info = page(screen, KhamtdaaInfo.class);
        ListView members = info.findViewById(R.id.listview);
        waitFor("the members", () -> members.getChildCount() == 2);
        // The group's contract number shown on the info tab must be 50010001.
        assertEquals("50010001", ((TextView) info.findViewById(R.id.contractNo)).getText().toString());
        waitFor("the usage and the payment", () -> texts(screen).contains("Хүслийн биелэл") && texts(screen).contains("32000₮"));

        // Adding 99110002 and then removing 99110006 each wait for their own toast, so the
        // requests run one after the other.
        send(info, R.id.add, "99110002");
        waitFor("the addition", () -> "99110002 дугаарт Гишүүн Нэмэх хүсэлтийг амжилттай илгээлээ".equals(lastToast()));
        send(info, R.id.sub, "99110006");
        waitFor("the removal", () -> "99110006 дугаарыг амжилттай хаслаа".equals(lastToast()));
        // Afterwards the first group's members must be exactly 99110001 and 99110002, each with
        // its pay type.
        assertEquals("[{\"number\":\"99110001\",\"paytype\":\"PREPAID\"},{\"number\":\"99110002\",\"paytype\":\"POSTPAID\"}]",
                server.state.getJSONObject("packages").getJSONArray("groups").getJSONObject(0).getJSONArray("members").toString());
    }

    @Test
    public void theServerRefusesAMemberTwiceAndOneThatIsNotThere() {
        signIn(PREPAID);
        NewSmartHome screen = start(NewSmartHome.class);
        View info = page(screen, KhamtdaaInfo.class);
        waitFor("the members", () -> ((ListView) info.findViewById(R.id.listview)).getChildCount() == 2);
        // Pressing send with no add or remove chosen shows khamtdaa_choose_action in service_info,
        // and nothing is sent.
        info.findViewById(R.id.button).performClick();
        assertEquals(screen.getString(R.string.khamtdaa_choose_action), ((TextView) dialog(screen, "service_info").findViewById(R.id.message)).getText().toString());
        // The message dialog is closed before the form is used again.
        dialog(screen, "service_info").findViewById(R.id.btn_close_dialog).performClick();

        // 99110006 is already a member in the starting data, so adding it is refused; 99110002 is
        // not a member, so removing it is refused.
        send(info, R.id.add, "99110006");
        waitFor("the first refusal", () -> "99110006 дугаар Хамтдаа багцад бүртгэлтэй байна".equals(lastToast()));
        send(info, R.id.sub, "99110002");
        waitFor("the second refusal", () -> "99110002 дугаар таны Хамтдаа багцын гишүүн биш байна".equals(lastToast()));
    }

    @Test
    public void theOlderSmartHomeScreenListsTheGroup() {
        signIn(PREPAID);
        SmartHomeActivity screen = start(SmartHomeActivity.class);
        // The older screen lists the same group; 99110006 appearing marks the member list as
        // loaded.
        waitFor("the members", () -> texts(screen).contains("99110006"));
        assertTrue(texts(screen).containsAll(Arrays.asList("СКАЙМЕДИА", "99110001", "Идэвхтэй")));
    }

    /** The view of the screen's tab that the fragment class shows. */
    private static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        // Waits for an instance of the type that also has a built view, because a fragment can be
        // attached before its view exists.
        waitFor("the tab " + type.getSimpleName(), () -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        // Takes the first fragment of the type; with several, the others are ignored.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /** Picks add or remove, types the number, sends and confirms. */
    private static void send(View info, int action, String number) {
        ((RadioButton) info.findViewById(action)).setChecked(true);
        ((EditText) info.findViewById(R.id.edittext)).setText(number);
        // Sending raises an AlertDialog whose positive button confirms the request.
        info.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the confirm click before the caller waits
        // for the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
