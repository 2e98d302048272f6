/*
 * Robolectric tests of choosing an account type and of logging in by password or by SMS code,
 * driven through the AccountTest helpers. The helpers start screens, type into fields, click
 * views, return the next started activity and find dialog fragments by tag. server is a fake back
 * end whose lastCode gives the latest code sent to a phone number or e-mail address, so tests can
 * type the right code or, through wrong, a different one. Assertions read the session kept by
 * SkytelApplication and the last toast.
 */
package mn.skytel.selfcare.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.LoginTanCode;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.fragment.dialog.MessageDialog;
import mn.skytel.selfcare.fragment.dialog.PhoneConfirmationDialog;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.skymedia.ChooseScreen;
import mn.skytel.selfcare.skymedia.SkymediaLogin;

/** Choose the account, log in with a password, log in with an SMS code. */
public class LoginTest extends AccountTest {

    @Test
    public void aGuestChoosesTheSkytelOrTheSkymediaLogin() {
        MainActivity main = startApp();
        click(main, R.id.footer_user_container);
        // next returns the activity the main screen started, here the chooser for a guest.
        ChooseScreen choose = next(main);
        click(choose, R.id.btn_skytel);
        assertTrue(next(choose) instanceof LoginActivity);
        // The chooser was left for the login screen, so the second path starts again from the main
        // screen's user footer.
        click(main, R.id.footer_user_container);
        choose = next(main);
        click(choose, R.id.btn_skymedia);
        assertTrue(next(choose) instanceof SkymediaLogin);
    }

    @Test
    public void signsInWithPhoneAndPassword() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, POSTPAID);
        type(login, R.id.et_login_pass, PASSWORD);
        click(login, R.id.btn_login);
        // nextWhenStarted waits for the login request to finish and the main screen to start,
        // since the result arrives asynchronously.
        assertTrue(nextWhenStarted(login) instanceof MainActivity);
        User user = SkytelApplication.getUserSession().getUserInfo();
        assertEquals(POSTPAID, user.getPhoneNo());
        assertEquals("Сараа", user.getFirstName());
        assertFalse(user.isPrepaid());
        // A front token in the stored user shows the server's login answer was saved, not just the
        // typed number.
        assertNotNull(user.getFrontToken());
        assertEquals(text(R.string.login_success), lastToast());
    }

    @Test
    public void refusesAShortNumberAnEmptyPasswordAndAWrongPassword() {
        // The checks run in order: the four-digit "9911" fails the phone check first, then the
        // valid number fails on the empty password. Both toasts are read straight after the click,
        // while the wrong password's message is awaited because it comes back from the server.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, "9911");
        click(login, R.id.btn_login);
        assertEquals(text(R.string.phone_error), lastToast());
        type(login, R.id.et_login_phone, PREPAID);
        click(login, R.id.btn_login);
        assertEquals(text(R.string.pass_empty_error), lastToast());
        type(login, R.id.et_login_pass, "wrong123");
        click(login, R.id.btn_login);
        waitForToast("Утасны дугаар эсвэл нууц үг буруу байна");
        assertFalse(SkytelApplication.getUserSession().isLoggedIn());
    }

    @Test
    public void anUnconfirmedEmailIsToldWhereTheActivationLinkWent() {
        LoginActivity login = start(LoginActivity.class);
        // On the fake server, 99110005 is an account whose e-mail is not yet confirmed;
        // RegisterTest follows the link this login makes the server send.
        type(login, R.id.et_login_phone, "99110005");
        type(login, R.id.et_login_pass, PASSWORD);
        click(login, R.id.btn_login);
        MessageDialog message = dialog(login, "login_message");
        assertEquals("Таны tuya@mail.example хаяг руу баталгаажуулах холбоос илгээлээ.",
                ((TextView) message.getDialog().findViewById(R.id.message)).getText().toString());
        // A code recorded for the address shows the server really sent the activation message
        // there.
        assertNotNull(server.lastCode("tuya@mail.example"));
        assertFalse(SkytelApplication.getUserSession().isLoggedIn());
    }

    @Test
    public void anUnconfirmedNumberConfirmsItsCodeThenSignsIn() {
        LoginActivity login = start(LoginActivity.class);
        // 99110006 is an account whose phone number is not yet confirmed, so login opens the
        // confirmation dialog instead of signing in.
        type(login, R.id.et_login_phone, "99110006");
        type(login, R.id.et_login_pass, PASSWORD);
        click(login, R.id.btn_login);
        PhoneConfirmationDialog confirm = dialog(login, "confirmation");
        clickIn(confirm, R.id.btn_get_code_again);
        waitForToast("Баталгаажуулах код илгээлээ");
        // wrong gives a code other than the last one sent, which must be refused with parse_error
        // while the dialog stays open for the right code.
        typeIn(confirm, R.id.et_login_confirmation, wrong(server.lastCode("99110006")));
        clickIn(confirm, R.id.btn_send_confirmation);
        waitForToast(text(R.string.parse_error));
        typeIn(confirm, R.id.et_login_confirmation, server.lastCode("99110006"));
        clickIn(confirm, R.id.btn_send_confirmation);
        waitForToast(text(R.string.confirmed_now_click_login));
        // Confirming only unlocks the account; the user presses login again on the same screen,
        // and only then does the main screen start.
        click(login, R.id.btn_login);
        assertTrue(nextWhenStarted(login) instanceof MainActivity);
        assertEquals("99110006", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    @Test
    public void signsInWithAnSmsCode() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_login_tancode);
        LoginTanCode tanCode = next(login);
        // The SMS code screen reuses the recover-password field and button ids.
        type(tanCode, R.id.et_recover_pass_phone, PREPAID);
        click(tanCode, R.id.btn_recover_pass_get_code);
        waitForToast("Нэвтрэх код илгээлээ");
        type(tanCode, R.id.et_recover_pass_conf_code, wrong(server.lastCode(PREPAID)));
        click(tanCode, R.id.btn_recover_pass_update_pass);
        // After the refused code, the right one is typed into the same field, overwriting the
        // wrong one.
        waitForToast("Код буруу байна");
        type(tanCode, R.id.et_recover_pass_conf_code, server.lastCode(PREPAID));
        click(tanCode, R.id.btn_recover_pass_update_pass);
        assertTrue(nextWhenStarted(tanCode) instanceof MainActivity);
        assertEquals(PREPAID, SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }
}
