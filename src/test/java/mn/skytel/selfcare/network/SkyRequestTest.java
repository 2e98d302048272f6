/*
 * Calls the static SkyRequest methods directly with the application context, without any screen
 * involved. into() builds a callback that stores either the parsed model or the SkyRequestError in
 * one AtomicReference. Each test waits for that reference to become non-null and then casts it to
 * the model it expects. When one reference is reused, it is set back to null between calls.
 */
package mn.skytel.selfcare.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.LoginResult;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.News;
import standin.StandInServer;

/**
 * The application class sets SkyRequest up from the resources; a request goes to the server they
 * name and comes back through JSONParse into the app's models.
 */
public class SkyRequestTest extends AppTest {

    /**
     * Success and error both land in the same reference, so the wait ends on either outcome. An
     * error then surfaces as a failed cast to the expected model.
     */
    private static <T> SkyRequest.SkyRequestEvent<T> into(final AtomicReference<Object> answer) {
        return new SkyRequest.SkyRequestEvent<T>() {
            @Override
            public void onSuccess(T data) {
                answer.set(data);
            }

            @Override
            public void onError(SkyRequestError e) {
                answer.set(e);
            }
        };
    }

    @Test
    public void theApplicationPointsRequestsAtTheBaseUrlOfTheResources() {
        SkytelApplication app = (SkytelApplication) RuntimeEnvironment.getApplication();
        // The base string resource is checked to point at the local server's port before a request
        // is sent through it.
        assertEquals("http://127.0.0.1:" + StandInServer.PORT + "/", app.getString(R.string.base));
        AtomicReference<Object> answer = new AtomicReference<>();
        SkyRequest.getHomeNews(into(answer), app);
        waitFor("the news", () -> answer.get() != null);
        @SuppressWarnings("unchecked")
        List<News> news = (List<News>) answer.get();
        assertEquals("Дата багц хямдарлаа", news.get(0).getTitle());
    }

    @Test
    public void loginGivesTheUserForTheRightPasswordAndTheServersMessageForAWrongOne() {
        AtomicReference<Object> answer = new AtomicReference<>();
        SkyRequest.login(into(answer), RuntimeEnvironment.getApplication(), PREPAID, PASSWORD);
        waitFor("login", () -> answer.get() != null);
        LoginResult user = (LoginResult) answer.get();
        assertNull(user.getErrorMessage());
        assertEquals("Бат", user.getFirstName());

        // The reference is reset, so the wait below cannot end on the first login's answer.
        answer.set(null);
        SkyRequest.login(into(answer), RuntimeEnvironment.getApplication(), PREPAID, "wrong");
        waitFor("login", () -> answer.get() != null);
        // A wrong password still comes back through onSuccess, as a LoginResult carrying the
        // server's message. A SkyRequestError here would fail the cast.
        assertEquals("Утасны дугаар эсвэл нууц үг буруу байна", ((LoginResult) answer.get()).getErrorMessage());
    }

    @Test
    public void theMainProductIsAskedForThePhoneAndTokenGiven() {
        AtomicReference<Object> answer = new AtomicReference<>();
        SkyRequest.login(into(answer), RuntimeEnvironment.getApplication(), PREPAID, PASSWORD);
        waitFor("login", () -> answer.get() != null);
        // The token taken from login is passed along with the phone to ask for the main product.
        String token = ((LoginResult) answer.get()).getToken();

        answer.set(null);
        SkyRequest.getMainProduct(into(answer), RuntimeEnvironment.getApplication(), PREPAID, token);
        waitFor("the main product", () -> answer.get() != null);
        assertTrue(answer.get() instanceof MainProduct);
    }
}
