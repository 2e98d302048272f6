/*
 * Robolectric tests of logging out of Skytel and Skymedia accounts and of deleting an account,
 * driven through the AccountTest helpers and checked against the app's session state and the fake
 * server's accounts.
 */
package mn.skytel.selfcare.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.DeleteAccount;
import mn.skytel.selfcare.skymedia.ChooseScreen;
import mn.skytel.selfcare.skymedia.SkymediaTest;

/** Log out, delete the account. */
public class SessionTest extends AccountTest {

    @Test
    public void logsOutOfTheSkytelAccount() {
        signIn(PREPAID);
        MainActivity main = userTab();
        click(main, R.id.btn_logout);
        assertTrue(main.isFinishing());
        assertFalse(SkytelApplication.getUserSession().isLoggedIn());
        // Logging out finishes the main screen and starts a fresh MainActivity in its place.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsOutOfTheSkymediaAccount() {
        // SkymediaTest.userTab supplies a main screen on its user tab for the given Skymedia
        // contract.
        MainActivity main = SkymediaTest.userTab(SkymediaTest.CONTRACT);
        click(main, R.id.btn_logout);
        assertTrue(main.isFinishing());
        assertFalse(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletesTheAccount() throws Exception {
        signIn(POSTPAID);
        MainActivity main = userTab();
        click(main, R.id.deleteAccount);
        DeleteAccount delete = next(main);
        click(delete, R.id.buttonYes);
        // After deletion the user is sent to the account chooser, and both the local session and
        // the server account are gone.
        assertTrue(nextWhenStarted(delete) instanceof ChooseScreen);
        assertEquals("Амжилттай устгалаа.", lastToast());
        assertFalse(SkytelApplication.getUserSession().isLoggedIn());
        assertFalse(server.accounts().has(POSTPAID));
    }

    @Test
    public void anExpiredSessionDeletesNothing() throws Exception {
        signIn(POSTPAID);
        // After server.reset the app's stored session is no longer accepted, as the
        // expired-session toast shows. The account survives, and the app still counts itself
        // logged in.
        server.reset();
        DeleteAccount delete = start(DeleteAccount.class);
        click(delete, R.id.buttonYes);
        waitForToast("Session expired, please log in again");
        assertTrue(server.accounts().has(POSTPAID));
        assertTrue(SkytelApplication.getUserSession().isLoggedIn());
    }
}
