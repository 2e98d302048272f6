/*
 * Robolectric tests of registering a number and confirming it by SMS, activating an account
 * through its e-mail link, deleting a number's registration, and attaching a number to a social
 * login. They drive screens through AccountTest helpers and check the fake server's accounts,
 * which are keyed by phone number and carry fields such as status and id. NEW_LINE has no account
 * at the start, so it serves as the number that gets registered or attached.
 */
package mn.skytel.selfcare.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.RecoverRegister;
import mn.skytel.selfcare.activity.RecoverRegisterCheck;
import mn.skytel.selfcare.activity.RegisterActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.fragment.dialog.FacebookPhoneConfirmationDialog;
import mn.skytel.selfcare.fragment.dialog.PhoneConfirmationDialog;
import mn.skytel.selfcare.model.User;

/** Register and its e-mail link, recover a number's registration, confirm a social account's number. */
public class RegisterTest extends AccountTest {

    /**
     * A number with no account on the fake server; the recovery test relies on that to be sent to
     * registration.
     */
    private static final String NEW_LINE = "99110009";

    @Test
    public void registersANewNumberAndConfirmsItByCode() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.btn_register_layout);
        RegisterActivity register = next(login);
        type(register, R.id.et_register_phone, NEW_LINE);
        type(register, R.id.et_register_pass, "mypass77");
        type(register, R.id.et_register_pass_again, "mypass77");
        type(register, R.id.et_register_firstname, "Дулмаа");
        click(register, R.id.btn_register);
        // The SMS code is sent after the register request completes, so the test polls until the
        // server has recorded one.
        waitFor("the SMS code", () -> server.lastCode(NEW_LINE) != null);
        type(register, R.id.et_confirmation_code, wrong(server.lastCode(NEW_LINE)));
        // This button submits the typed confirmation code; the wrong code keeps the user on the
        // register screen with the retry message.
        click(register, R.id.btn_register_confirmation_get_code);
        waitForToast("Баталгаажуулах код буруу байна. Дахин оролдоно уу.");
        type(register, R.id.et_confirmation_code, server.lastCode(NEW_LINE));
        click(register, R.id.btn_register_confirmation_get_code);
        assertTrue(nextWhenStarted(register) instanceof MainActivity);
        assertEquals("Дулмаа", SkytelApplication.getUserSession().getUserInfo().getFirstName());
        // Status 1 is what the server holds after a confirmed registration; the e-mail activation
        // test checks the same value.
        assertEquals(1, server.accounts().getJSONObject(NEW_LINE).getInt("status"));
        // The password kept for the activation link's login is gone once it has logged in
        assertFalse(register.getSharedPreferences("RegisterActivity", Context.MODE_PRIVATE).contains("Reg_deep_pd"));
    }

    @Test
    public void refusesARegisteredNumberAndANumberOfAnotherOperator() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_register_phone, PREPAID);
        type(register, R.id.et_register_pass, "mypass77");
        type(register, R.id.et_register_pass_again, "mypass77");
        click(register, R.id.btn_register);
        waitForToast(text(R.string.registered_number));
        // Only the number is changed; the password fields keep their values, so 88001122 is
        // refused for its operator rather than for missing input.
        type(register, R.id.et_register_phone, "88001122");
        click(register, R.id.btn_register);
        waitForToast(text(R.string.not_skytel_number));
    }

    @Test
    public void theEmailLinkActivatesTheAccount() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, "99110005");
        type(login, R.id.et_login_pass, PASSWORD);
        click(login, R.id.btn_login);
        // Logging in with the unconfirmed e-mail account makes the server send an activation link,
        // polled until it exists.
        waitFor("the activation link", () -> server.lastLink("tuya@mail.example") != null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(server.lastLink("tuya@mail.example")));
        // resolveActivity checks that the app's manifest routes the link's URI to MainActivity;
        // that component is then started explicitly with the link.
        ActivityInfo opener = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), opener.name);
        MainActivity main = start(MainActivity.class, link.setClassName(opener.packageName, opener.name));
        // The main screen hands the link to the register screen, which opens the login screen with
        // the phone number filled in.
        RegisterActivity register = next(main);
        login = nextWhenStarted(register);
        assertEquals("99110005", ((android.widget.EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        type(login, R.id.et_login_pass, PASSWORD);
        click(login, R.id.btn_login);
        assertTrue(nextWhenStarted(login) instanceof MainActivity);
        // Status 1 after this login shows the link activated the account.
        assertEquals(1, server.accounts().getJSONObject("99110005").getInt("status"));
    }

    @Test
    public void recoversTheRegistrationOfANumber() throws Exception {
        RecoverRegister recover = start(RecoverRegister.class);
        type(recover, R.id.phone, PREPAID);
        click(recover, R.id.btn_recover);
        // The recovery screen sends a code to the number and opens the check screen for it.
        RecoverRegisterCheck check = nextWhenStarted(recover);
        type(check, R.id.code, server.lastCode(PREPAID));
        click(check, R.id.button);
        assertTrue(nextWhenStarted(check) instanceof RegisterActivity);
        assertEquals("Бүртгэл амжилттай устгагдлаа.", lastToast());
        // A matching code deletes the account on the server and sends the user to register again.
        assertFalse(server.accounts().has(PREPAID));
    }

    @Test
    public void anUnregisteredNumberIsSentToRegister() {
        RecoverRegister recover = start(RecoverRegister.class);
        type(recover, R.id.phone, NEW_LINE);
        click(recover, R.id.btn_recover);
        // For a number with no account, no code step happens: the user goes straight to
        // registration.
        assertTrue(nextWhenStarted(recover) instanceof RegisterActivity);
        assertEquals("Таны утас бүртгэлгүй байна. Та бүртгүүлнэ үү.", lastToast());
    }

    @Test
    public void aSocialAccountConfirmsItsNumber() throws Exception {
        // A social session is built by hand: a user with id 107 and no phone number, plus the
        // USER_ID and Fb_TOKEN entries the test writes to shared preferences.
        User social = new User();
        social.setId(107);
        social.setFirstName("Болор");
        SkytelApplication.getUserSession().createUserInfo(social, true);
        SkytelApplication.sharedPreferences.edit().putLong("USER_ID", 107).putString("Fb_TOKEN", "fb-token-107").apply();
        MainActivity main = userTab();
        click(main, R.id.phone_confirm_container);
        // The number is entered in one dialog and its code in a second one that it opens, each
        // found by its own tag.
        FacebookPhoneConfirmationDialog addPhone = dialog(main, "social_phone_confirm");
        typeIn(addPhone, R.id.et_login_confirmation, NEW_LINE);
        clickIn(addPhone, R.id.btn_send_confirmation);
        PhoneConfirmationDialog confirm = dialog(main, "conf_code");
        typeIn(confirm, R.id.et_login_confirmation, server.lastCode(NEW_LINE));
        clickIn(confirm, R.id.btn_send_confirmation);
        waitForToast(text(R.string.phone_confirm_success));
        User user = SkytelApplication.getUserSession().getUserInfo();
        assertEquals(NEW_LINE, user.getPhoneNo());
        assertFalse(user.isSocialUser());
        // The server account under the new number carries id 107, so the number was attached to
        // the existing user and the session stops being a social one.
        assertEquals(107, server.accounts().getJSONObject(NEW_LINE).getLong("id"));
    }
}
