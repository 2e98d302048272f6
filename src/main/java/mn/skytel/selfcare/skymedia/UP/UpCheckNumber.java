/*
 * Sends the number the user types, together with the session contract and token, and on success
 * moves on to UpCheckCode. An empty field is rejected locally. On failure a non-cancelable
 * MessageDialog shows the server message and the input is cleared for another try.
 */
package mn.skytel.selfcare.skymedia.UP;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.fragment.dialog.MessageDialog;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

public class UpCheckNumber extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText et_confirmation_code;
    private FrameLayout btn_send, again_code;
    private View progress_bar;
    private Regular profile_update_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_check_number);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0F);

        progress_bar = findViewById(R.id.progress_bar);
        btn_send = (FrameLayout) findViewById(R.id.btn_send);
        et_confirmation_code = (EditText) findViewById(R.id.et_confirmation_code);

        // btn_send is the only control given a listener on this screen.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty input reaches the server; any non-empty text is sent as is, with
                // no format check here.
                if (et_confirmation_code.getText().toString().length() > 0) {
                    getTPConfirmReal(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
                } else {
                    Toast.makeText(UpCheckNumber.this, "Та утасны дугаараа оруулна уу.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }



    /**
     * Sends the typed number through getUPConfirmReal; the value is read when the arguments are
     * built, before the request starts.
     */
    public void getTPConfirmReal(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getUPConfirmReal(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(UpCheckNumber.this, data, Toast.LENGTH_LONG).show();
                // The UpCheckCode intent carries FLAG_ACTIVITY_NEW_TASK, and this screen is
                // finished right after so back does not return to it.
                startActivity(new Intent(UpCheckNumber.this, UpCheckCode.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();


            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                MessageDialog dialog = MessageDialog.newInstance(error.getErrorMessage());
                // Non-cancelable means the dialog cannot be dismissed by back or an outside tap,
                // only through its own controls.
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "login_message");
                // Clearing the field after an error makes the user retype the number before the
                // next attempt.
                et_confirmation_code.setText("");
            }
        }, getApplicationContext(), contract, token , et_confirmation_code.getText().toString());
    }

}
