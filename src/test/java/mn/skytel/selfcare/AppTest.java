package mn.skytel.selfcare;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import standin.StandInServer;

/**
 * Base of the app's tests. Robolectric is the host: it starts SkytelApplication and the screens;
 * the stand-in server answers the requests, back at its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String PREPAID = "99110001";
    public static final String POSTPAID = "99110002";
    public static final String PASSWORD = "pass1234";

    protected static StandInServer server;

    @Before
    public void resetServer() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        server.reset();
    }

    /** Each test class has its own server: classes of other configurations run in other sandboxes. */
    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds: network answers arrive on it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while, for network answers that show nothing on the screen. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("the answers", () -> System.currentTimeMillis() > end);
    }

    /** The screen that the given one started, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one starts once a network answer has arrived. */
    public static <T extends Activity> T nextWhenStarted(Activity from) {
        waitFor(from.getClass().getSimpleName() + " to open a screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the manifest's launcher screen as Android would, lets its splash video end and
     * follows it to the hub.
     */
    public static MainActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        VideoView video = find(splash, VideoView.class);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return next(splash);
    }

    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in through LoginActivity with the phone and password, as a user would. */
    public static void signIn(String phone) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("sign-in of " + phone, () -> SkytelApplication.getUserSession().isLoggedIn()
                && phone.equals(SkytelApplication.getUserSession().getUserInfo().getPhoneNo())
                && SkytelApplication.getUserSession().getUserInfo().getFrontToken() != null);
        // The screens that the sign-in started are not the test's next ones
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a view and its children show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view of a class on the screen. */
    public static <V extends View> V find(Activity activity, Class<V> type) {
        V found = find(activity.getWindow().getDecorView(), type);
        if (found == null) {
            fail("No " + type.getSimpleName() + " on " + activity.getClass().getSimpleName());
        }
        return found;
    }

    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
