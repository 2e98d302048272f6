/*
 * Tests data sharing on the postpaid account, and the shake-driven data chain and couple features
 * on a youth number. Actions are sent by synthetic input: a downward touch drag over the tip video
 * sends a share, and one accelerometer reading after the shake prompt sends a chain or pairing
 * request. Outcomes are read from youth_response_dialog, from counters on the screens and from
 * server.state. Both shake tests register an accelerometer before signing in and opening screens,
 * so the screens have a sensor to listen to.
 */
package mn.skytel.selfcare.packages;

import static mn.skytel.selfcare.packages.DataPackagesTest.dialog;
import static mn.skytel.selfcare.packages.DataPackagesTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.service.DataShareActivity;
import mn.skytel.selfcare.activity.service.ShakeNCoupleActivity;
import mn.skytel.selfcare.activity.service.ShakeNShareActivity;

public class ShareTest extends AppTest {

    /**
     * The youth test number; its chains entry in server.state is edited before sign-in in the
     * chain test.
     */
    private static final String YOUTH = "99110003";

    @Test
    public void aUserSharesDataWithAnotherNumber() throws Exception {
        signIn(POSTPAID);
        MainActivity main = startApp();
        DataShareActivity screen = open(main, R.id.payment_container);
        TextView members = screen.findViewById(R.id.data_share_member_count);
        waitFor("the share info", () -> members.getText().length() > 0);
        // The postpaid account starts with no share members, and the count must read 0 once
        // loaded.
        assertEquals("0", members.getText().toString());
        ((EditText) screen.findViewById(R.id.data_share_number)).setText(PREPAID);
        ((Spinner) screen.findViewById(R.id.data_share_package)).setSelection(6);
        // Sends the share to PREPAID with the package at spinner position 6 selected.
        swipe(screen.findViewById(R.id.data_share_video));
        assertEquals(PREPAID + " дугаарт дата амжилттай хуваалцлаа", response(screen));
        waitFor("the members", () -> members.getText().toString().equals("1"));
        // The server's remaining share volume must fall from 6291456 by 102400, to 6189056.
        assertEquals(6291456 - 102400, server.state.getJSONObject("packages").getJSONObject("share").getJSONObject(POSTPAID).getLong("remain"));
    }

    @Test
    public void theShareScreenAsksForTheNumberFirst() throws Exception {
        signIn(POSTPAID);
        DataShareActivity screen = start(DataShareActivity.class);
        ((Spinner) screen.findViewById(R.id.data_share_package)).setSelection(6);
        swipe(screen.findViewById(R.id.data_share_video));
        // With no number entered the share is refused by an immediate toast.
        assertEquals("Дата хуваалцах дугаараа оруулна уу.", lastToast());
        // No request reaches the server, so remain stays at 6291456.
        assertEquals(6291456, server.state.getJSONObject("packages").getJSONObject("share").getJSONObject(POSTPAID).getLong("remain"));
    }

    @Test
    public void aYouthUserShakesToJoinTheDataChainOfANumberNearby() throws Exception {
        accelerometer();
        // Sets the chain volume before sign-in so the screen's first load uses it; 5368709120 must
        // be shown as 5GB.
        server.state.getJSONObject("packages").getJSONObject("chains").getJSONObject(YOUTH).put("volume", 5368709120L);
        signIn(YOUTH);
        MainActivity main = startApp();
        ShakeNShareActivity screen = open(main, R.id.charge_container);
        TextView volume = screen.findViewById(R.id.shake_data_data);
        waitFor("the chain's data", () -> volume.getText().toString().equals("5GB"));
        screen.findViewById(R.id.usage_shake_data).performClick();
        // The usage dialog shows used over total, here 100MB of the 5GB set above.
        assertEquals("100MB / 5GB", ((TextView) dialog(screen, "service_info").findViewById(R.id.youth_data_usage)).getText().toString());
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("service_info")).dismiss();
        // Idling after the dismiss removes the service_info fragment, so the later lookup under
        // the same tag finds the new dialog and not this one.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup shakers = screen.findViewById(R.id.shakers_list_container);
        // Three children are expected; the loop starts at child 1, and each shaker row holds its
        // number in its own second child.
        waitFor("the shakers", () -> shakers.getChildCount() == 3);
        for (int i = 1; i < shakers.getChildCount(); i++) {
            // Only the row showing 99110005 is selected; other nearby shakers stay unselected.
            if (((TextView) ((ViewGroup) shakers.getChildAt(i)).getChildAt(1)).getText().toString().equals("99110005")) {
                shakers.getChildAt(i).performClick();
            }
        }
        // Adding the number leads to the shake prompt that shake() waits for.
        screen.findViewById(R.id.add_number_btn).performClick();
        shake(screen);
        assertEquals("99110005 дугаартай дата гинжээ холболоо", response(screen));
        TextView shaked = screen.findViewById(R.id.shake_shaked_data);
        // The joined-chain counter reaches 1 after the server's answer.
        waitFor("the chain", () -> shaked.getText().toString().equals("1"));
        screen.findViewById(R.id.usage_shake_shaked).performClick();
        GridView list = dialog(screen, "service_info").findViewById(R.id.gridview_youth_list);
        // The member grid in the second dialog must list the single number just joined.
        waitFor("the list", () -> list.getChildCount() == 1);
        assertEquals("99110005", ((TextView) list.getChildAt(0).findViewById(R.id.adapter_youth_list_number)).getText().toString());
    }

    @Test
    public void aYouthUserShakesToPairWithACoupleAndToPartAgain() throws Exception {
        accelerometer();
        signIn(YOUTH);
        // Starts ShakeNShareActivity directly and opens its couple tab; open is expected to return
        // the ShakeNCoupleActivity that tab leads to.
        ShakeNCoupleActivity screen = open(start(ShakeNShareActivity.class), R.id.couple_tab);
        // The phone input becomes visible once the couple check has run for YOUTH.
        waitFor("the couple check", () -> screen.findViewById(R.id.couple_input_container).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.add_couple_phone)).setText("99110004");
        screen.findViewById(R.id.add_number_btn).performClick();
        shake(screen);
        assertEquals("99110004 дугаартай хос боллоо", response(screen));
        assertEquals("99110004", ((TextView) screen.findViewById(R.id.couple_number)).getText().toString());

        // Tapping the heart asks to end the pairing; after confirming, a second shake sends the
        // request.
        screen.findViewById(R.id.couple_heart).performClick();
        dialog(screen, "youth_remove_couple_dialog").findViewById(R.id.youth_dialog_yes).performClick();
        shake(screen);
        // Waits both for the input to return and for the server's couples object to be empty.
        waitFor("the parting", () -> screen.findViewById(R.id.couple_input_container).getVisibility() == View.VISIBLE
                && server.state.optJSONObject("packages").optJSONObject("couples").length() == 0);
    }

    /** A swipe over the tip video, the gesture that sends the share. */
    private static void swipe(View video) {
        // Down at (10,10), then up 100 ms later at (10,300), a 290-pixel downward drag; no
        // ACTION_MOVE events are sent between them.
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    private static void accelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager returns only sensors added to it, so without this
        // getDefaultSensor in shake() would find no accelerometer.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** One strong reading of the accelerometer, as a shake of the phone gives. */
    private static void shake(FragmentActivity screen) {
        // Waits for the shake prompt; in every caller a button tap comes just before, and that tap
        // leads to the prompt.
        waitFor("the shake prompt", () -> screen.findViewById(R.id.shakers_event).getVisibility() == View.VISIBLE);
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // One reading of 40 on x, 0 on y and 9.8 on z, delivered to every listener registered for
        // the accelerometer.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{40f, 0f, 9.8f}).build());
    }

    /**
     * Text of youth_response_dialog, which reports the outcome of shares, chains and pairings.
     */
    private static String response(FragmentActivity screen) {
        return ((TextView) dialog(screen, "youth_response_dialog").findViewById(R.id.youth_response_text)).getText().toString();
    }
}
