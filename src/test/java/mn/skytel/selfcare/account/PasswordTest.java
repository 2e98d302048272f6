/*
 * Robolectric tests of resetting a forgotten password with a code and of changing the password
 * from settings, run against the fake server from AccountTest. Each code is read with
 * server.lastCode only after the "code sent" toast, so it exists by then. Results are checked in
 * server.accounts(), which keeps each account's password under its phone number, so a refused
 * attempt can be shown to leave PASSWORD in place.
 */
package mn.skytel.selfcare.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.ForgotPasswordActivity;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.SettingsActivity;
import mn.skytel.selfcare.activity.usage.ChangePassActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;

/** Reset a forgotten password, and change the password in the settings. */
public class PasswordTest extends AccountTest {

    @Test
    public void resetsAForgottenPasswordAndSignsInWithTheNewOne() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.btn_forgot_password);
        ForgotPasswordActivity forgot = next(login);
        type(forgot, R.id.et_recover_pass_phone, PREPAID);
        click(forgot, R.id.btn_recover_pass_get_code);
        // Waiting for this toast ensures the server has sent the code before lastCode reads it.
        waitForToast("Баталгаажуулах код илгээлээ");
        type(forgot, R.id.et_recover_pass_conf_code, server.lastCode(PREPAID));
        type(forgot, R.id.et_recover_pass_new_pass, "newpass12");
        type(forgot, R.id.et_recover_pass_new_pass_again, "newpass12");
        click(forgot, R.id.btn_recover_pass_update_pass);
        // A successful reset also signs the user in and opens the main screen.
        assertTrue(nextWhenStarted(forgot) instanceof MainActivity);
        // The new password is read back from the fake server's account record keyed by the phone
        // number.
        assertEquals("newpass12", server.accounts().getJSONObject(PREPAID).getString("password"));
    }

    @Test
    public void aCodeThatDoesNotMatchChangesNothing() throws Exception {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.et_recover_pass_phone, PREPAID);
        click(forgot, R.id.btn_recover_pass_get_code);
        waitForToast("Баталгаажуулах код илгээлээ");
        type(forgot, R.id.et_recover_pass_conf_code, wrong(server.lastCode(PREPAID)));
        type(forgot, R.id.et_recover_pass_new_pass, "newpass12");
        type(forgot, R.id.et_recover_pass_new_pass_again, "newpass12");
        click(forgot, R.id.btn_recover_pass_update_pass);
        // The whole request is refused with pass_change_error; the matching new passwords do not
        // help when the code is wrong.
        waitForToast(text(R.string.pass_change_error));
        assertEquals(PASSWORD, server.accounts().getJSONObject(PREPAID).getString("password"));
    }

    @Test
    public void changesThePasswordFromTheSettings() throws Exception {
        signIn(POSTPAID);
        MainActivity main = userTab();
        click(main, R.id.settings_container);
        SettingsActivity settings = next(main);
        click(settings, R.id.frag_usage_change_pass_container);
        ChangePassActivity change = next(settings);
        // The change screen shows the signed-in number, so no phone field is filled here, unlike
        // the reset screen.
        assertTrue(texts(change).contains(POSTPAID));
        click(change, R.id.btn_change_pass_get_code);
        waitForToast("Баталгаажуулах код илгээлээ");
        type(change, R.id.et_change_pass_conf_code, server.lastCode(POSTPAID));
        type(change, R.id.et_change_pass_new_pass, "changed99");
        type(change, R.id.et_change_pass_new_pass_again, "changed99");
        click(change, R.id.btn_change_pass_update);
        // The screen finishes on success; only then is the success toast checked.
        waitFor("the screen to close", change::isFinishing);
        assertEquals(text(R.string.change_pass_success), lastToast());
        assertEquals("changed99", server.accounts().getJSONObject(POSTPAID).getString("password"));
    }

    @Test
    public void theNewPasswordNeedsEightCharactersADigitTheSameTwiceAndACode() throws Exception {
        signIn(POSTPAID);
        ChangePassActivity change = start(ChangePassActivity.class);
        click(change, R.id.btn_change_pass_get_code);
        waitForToast("Баталгаажуулах код илгээлээ");
        type(change, R.id.et_change_pass_new_pass, "short1");
        click(change, R.id.btn_change_pass_update);
        assertEquals(text(R.string.pass_length_error), lastToast());
        type(change, R.id.et_change_pass_new_pass, "nodigits");
        click(change, R.id.btn_change_pass_update);
        assertEquals(text(R.string.pass_length_error), lastToast());
        type(change, R.id.et_change_pass_new_pass, "changed99");
        type(change, R.id.et_change_pass_new_pass_again, "changed98");
        click(change, R.id.btn_change_pass_update);
        assertEquals(text(R.string.pass_confirm_error), lastToast());
        type(change, R.id.et_change_pass_new_pass_again, "changed99");
        click(change, R.id.btn_change_pass_update);
        assertEquals(text(R.string.confirmation_code_empty), lastToast());
        assertEquals(PASSWORD, server.accounts().getJSONObject(POSTPAID).getString("password"));
    }
}
