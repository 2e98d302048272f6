/*
 * Lets the signed-in user change their password in two steps on one screen. onCreate reads the
 * number from the session, wires the views and points both buttons at one shared listener. The
 * get-code button calls getCode, which sends SkyRequest.recover for that number and, on a non-null
 * reply, flips the ViewFlipper to its second child, where the code and new password are typed. The
 * update button checks the inputs locally, then changePassword sends recoverConfirm with number,
 * code and password and closes the screen on success. Each request shows progressBar while it runs
 * and hides it in both callbacks.
 */
package mn.skytel.selfcare.activity.usage;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

/**
 * Changes the password of the signed-in number: a confirmation code is sent to the number, then
 * the code and the new password are confirmed the same way as a recovered password.
 */
public class ChangePassActivity extends AppCompatActivity {
    /**
     * Tag for the error logs of both requests.
     */
    private final String TAG = "ChangePassActivity";

    /**
     * Read once in onCreate and sent with both requests; the user never types it.
     */
    private String phoneNo;

    private View progressBar;
    private ViewFlipper viewFlipper;
    private EditText etCode, etPass, etPassAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        // Needs a signed-in session with user info before this screen opens, since each step of
        // this chain is dereferenced.
        phoneNo = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();

        Toolbar toolbar = (Toolbar) findViewById(R.id.change_pass_toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was just given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        viewFlipper = (ViewFlipper) findViewById(R.id.change_pass_viewflipper);
        progressBar = findViewById(R.id.change_pass_progress);
        etCode = (EditText) findViewById(R.id.et_change_pass_conf_code);
        etPass = (EditText) findViewById(R.id.et_change_pass_new_pass);
        etPassAgain = (EditText) findViewById(R.id.et_change_pass_new_pass_again);
        FrameLayout btnGetCode = (FrameLayout) findViewById(R.id.btn_change_pass_get_code);
        FrameLayout btnChange = (FrameLayout) findViewById(R.id.btn_change_pass_update);

        // The code goes to the signed-in number, so the number is shown instead of asked for.
        ((Regular) findViewById(R.id.change_pass_phone)).setText(phoneNo);

        // Only when English is chosen are the title, button texts and three hints replaced with
        // en_ strings; otherwise the layout's own texts stay.
        if (SkytelApplication.isEn) {
            ((Regular) findViewById(R.id.change_pass_title)).setText(getResources().getString(R.string.en_change_pass));
            ((Regular) findViewById(R.id.change_pass_get_code_text)).setText(getResources().getString(R.string.en_get_code));
            ((AutofitTextView) findViewById(R.id.change_pass_text)).setText(getResources().getString(R.string.en_change_pass));
            etCode.setHint(getResources().getString(R.string.en_conf_code));
            etPass.setHint(getResources().getString(R.string.en_pass));
            etPassAgain.setHint(getResources().getString(R.string.en_pass_again));
        }

        btnGetCode.setOnClickListener(btnClickListener);
        btnChange.setOnClickListener(btnClickListener);
    }

    /**
     * Shared by both buttons and dispatched by view id; any other id does nothing.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_change_pass_get_code:
                    getCode();
                    break;
                case R.id.btn_change_pass_update:
                    // Same rules as a recovered password: at least 8 characters with a digit, typed
                    // twice alike, and a non-empty code.
                    Matcher m = Pattern.compile("([0-9])").matcher(etPass.getText().toString());
                    // The checks run in order and the first failure shows its toast and stops, so
                    // each tap shows at most one message; length counts every character, spaces
                    // included.
                    if (etPass.getText().length() < 8 || !m.find()) {
                        Toast.makeText(ChangePassActivity.this, (SkytelApplication.isEn)? getResources().getString(R.string.en_pass_length_error): getResources().getString(R.string.pass_length_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!etPass.getText().toString().equals(etPassAgain.getText().toString())) {
                        Toast.makeText(ChangePassActivity.this, (SkytelApplication.isEn)? getResources().getString(R.string.en_pass_confirm_error): getResources().getString(R.string.pass_confirm_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only emptiness is checked here; the server decides whether the code is
                    // right.
                    if (etCode.getText().length() == 0) {
                        Toast.makeText(ChangePassActivity.this, (SkytelApplication.isEn)? getResources().getString(R.string.en_confirmation_code_empty): getResources().getString(R.string.confirmation_code_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    changePassword(etCode.getText().toString(), etPass.getText().toString());
                    break;
            }
        }
    };

    /**
     * Asks the server to send a confirmation code to phoneNo; the password fields stay hidden
     * until this succeeds.
     */
    private void getCode() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.recover(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
                // A null reply only hides the spinner and keeps the first page; otherwise the
                // second page is shown and the server's text is toasted as it came.
                if (response != null) {
                    viewFlipper.setDisplayedChild(1);
                    Toast.makeText(getApplicationContext(), "" + response, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, e.getErrorMessage() + "-error");
                // A failed code request shows the same pass_change_error message as a failed
                // confirm.
                Toast.makeText(ChangePassActivity.this, (SkytelApplication.isEn)? getResources().getString(R.string.en_pass_change_error): getResources().getString(R.string.pass_change_error), Toast.LENGTH_SHORT).show();
            }
        }, ChangePassActivity.this, phoneNo);
    }

    /**
     * Sends the number, code and new password; success toasts and closes the screen, failure keeps
     * it open so the user can retry.
     */
    private void changePassword(String code, String newPass) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.recoverConfirm(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
                // The session stays signed in; the new password counts from the next login.
                Toast.makeText(ChangePassActivity.this, (SkytelApplication.isEn)? getResources().getString(R.string.en_change_pass_success): getResources().getString(R.string.change_pass_success), Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, e.getErrorMessage() + ":");
                Toast.makeText(ChangePassActivity.this, (SkytelApplication.isEn)? getResources().getString(R.string.en_pass_change_error): getResources().getString(R.string.pass_change_error), Toast.LENGTH_SHORT).show();
            }
        }, ChangePassActivity.this, phoneNo, code, newPass);
    }

    /**
     * The home arrow enabled in onCreate closes the screen with the same fade as back and success.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // The item is still handed to super, even when handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fade is applied after the screen is finished, matching the other two exits.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
