/*
 * Changes the Wi-Fi password of the Skymedia contract in two steps on one ViewFlipper. The send
 * button checks the typed confirmation code with the server, and a success moves the flipper to
 * its second child. There the change button sends the new password. Both requests carry the
 * session's contract and token and the ip read from the intent extras in onCreate. A successful
 * change closes the screen, and a failure only shows the message so the user can try again.
 */
package mn.skytel.selfcare.skymedia.WifiPassword;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * Changes the Wi-Fi password of the Skymedia contract. The code sent by the Wi-Fi check is
 * confirmed first; then the new password is set on the device whose IP came in the "ip" extra.
 */
public class CheckConfirmCode extends AppCompatActivity {

    private Toolbar toolbar;
    private View progress_bar;
    private ViewFlipper viewFlipper;
    private EditText et_confirmation_code, et_wifi_pass;
    private FrameLayout btn_send, btn_change;
    /**
     * The IP from the "ip" extra. It stays null when the screen is started without extras, and it
     * is sent as it is in both requests.
     */
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_confirm_code);

        if (getIntent().getExtras() != null) {
            ip = getIntent().getExtras().getString("ip");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0F);

        progress_bar = findViewById(R.id.progress_bar);
        viewFlipper = findViewById(R.id.viewFlipper);
        et_confirmation_code = findViewById(R.id.et_confirmation_code);
        et_wifi_pass = findViewById(R.id.et_wifi_pass);
        btn_send = findViewById(R.id.btn_send);
        btn_change = findViewById(R.id.btn_change);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused here. Any other text, spaces included, goes to
                // the server as typed.
                if (et_confirmation_code.getText().toString().length() > 0) {
                    checkConfirmCode(et_confirmation_code.getText().toString());
                } else {
                    // This prompt is fixed in Mongolian and ignores SkytelApplication.isEn, unlike
                    // the error texts of SkyRequestError.
                    Toast.makeText(CheckConfirmCode.this, "Та баталгаажуулах кодоо оруулна уу.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new password has no rule here beyond being non-empty. Length and format are
                // left to the server's answer.
                if (et_wifi_pass.getText().toString().length() > 0) {
                    changeWifiPass(et_wifi_pass.getText().toString());
                } else {
                    Toast.makeText(CheckConfirmCode.this, "Та шинэ нууц үгээ оруулна уу.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * A confirmed code moves the screen on to the new password; a refused one keeps the code field.
     */
    public void checkConfirmCode(String code) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.checkConfirmCode(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                // The server's success text is shown as it is.
                Toast.makeText(CheckConfirmCode.this, data, Toast.LENGTH_SHORT).show();
                // Child 1 is the password step. Nothing here moves the flipper back, so entering a
                // code again means reopening the screen.
                viewFlipper.setDisplayedChild(1);
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // A refused code leaves the flipper on the code step so the user can correct the
                // code and send it again.
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(), ip, code);
    }

    public void changeWifiPass(String password) {
        progress_bar.setVisibility(View.VISIBLE);
        // Sends the same ip and session values as the code check, with the new password.
        SkyRequest.changeWifiPass(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                // The application context is used because the activity finishes right after the
                // toast.
                Toast.makeText(SkytelApplication.getInstance(), data, Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // A failed change keeps the password step open for another try.
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(), ip, password);
    }
}
