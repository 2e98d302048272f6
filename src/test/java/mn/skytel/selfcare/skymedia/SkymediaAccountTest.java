package mn.skytel.selfcare.skymedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;

public class SkymediaAccountTest extends SkymediaTest {

    @Test
    public void logsInFromTheUserTabAndRemembersTheContract() {
        MainActivity main = startApp();
        ChooseScreen choose = open(main, R.id.footer_user_container);
        SkymediaLogin login = open(choose, R.id.btn_skymedia);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(CONTRACT);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(MEDIA_PASSWORD);
        ((CheckBox) login.findViewById(R.id.remember_me)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
        assertEquals("Ганбат", SkytelApplication.getUserSessionSkymedia().getUserInfo().getLastName());
        assertEquals(CONTRACT, ((EditText) start(SkymediaLogin.class).findViewById(R.id.et_login_phone)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        SkymediaLogin login = start(SkymediaLogin.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(CONTRACT);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the refusal", () -> "Гэрээний дугаар эсвэл нууц үг буруу байна".equals(lastToast()));
        assertFalse(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia());
    }

    @Test
    public void resetsThePasswordAndLogsInWithTheOneSent() throws Exception {
        SkymediaLogin login = start(SkymediaLogin.class);
        ForgotPasswordActivitySkymedia forgot = open(login, R.id.btn_forgot_password);
        ((EditText) forgot.findViewById(R.id.et_recover_pass_phone)).setText(CONTRACT);
        forgot.findViewById(R.id.btn_recover_pass_get_code).performClick();
        waitFor("the new password", () -> server.lastCode("88110001") != null);
        assertEquals(server.lastCode("88110001"), contract(CONTRACT).getString("password"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next(forgot) instanceof SkymediaLogin);
    }

    @Test
    public void theUserTabShowsTheContract() {
        MainActivity main = userTab(CONTRACT);
        assertTrue(texts(main).contains(CONTRACT));
        assertTrue(texts(main).contains("Багц X60"));
        assertTrue(texts(main).contains("Ганбат Тэмүүлэн"));
    }
}
