/*
 * Collects a confirmation code from the user and submits it through SkyRequest.getUPConfirmMail,
 * together with the Skymedia session's contract number and token. serviceName and serviceID arrive
 * as Intent extras and are passed on unchanged to UpContract. UpContract opens only after the
 * server accepts the code, and this screen then finishes. A failure leaves the screen open with
 * the server's error message.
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
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class UpMail extends AppCompatActivity {

    private Toolbar toolbar;
    private View progress_bar;
    private EditText et_confirmation_code;
    private FrameLayout btn_send;
    private String serviceName, serviceID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_mail);

        // Extras are read before the views are bound. When they are absent, both fields stay null
        // and null extras are forwarded to UpContract.
        if (getIntent().getExtras() != null) {
            serviceName = getIntent().getExtras().getString("serviceName");
            serviceID = getIntent().getExtras().getString("serviceID");
        }

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        progress_bar = (View) findViewById(R.id.progress_bar);
        btn_send = (FrameLayout) findViewById(R.id.btn_send);
        et_confirmation_code = (EditText) findViewById(R.id.et_confirmation_code);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; a value made of spaces has a length above zero
                // and is sent as it is. The rejection toast uses a fixed message.
                if(et_confirmation_code.getText().toString().length()>0) {
                    getTPConfirmMail(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                            SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(),
                            et_confirmation_code.getText().toString());
                }else{
                    Toast.makeText(UpMail.this, "Та и-мэйл хаягаа оруулна уу.", Toast.LENGTH_SHORT).show();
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
     * Shows the progress bar, then hands SkyRequest the callback, this activity as context and the
     * three values. Both callbacks hide the bar again.
     */
    public void getTPConfirmMail(String contractNumber, String refresh_token, String code) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getUPConfirmMail(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);
                // The server's response text is shown as it is. UpContract then opens with the
                // same extras, and this activity finishes so back skips the code entry.
                Toast.makeText(UpMail.this, response, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(UpMail.this, UpContract.class)
                        .putExtra("serviceName", serviceName)
                        .putExtra("serviceID", serviceID));
                finish();
            }

            @Override
            public void onError(SkyRequestError requestError) {
                progress_bar.setVisibility(View.GONE);
                // Errors are toasted with the activity as context, while UpContract uses the
                // application instance.
                Toast.makeText(UpMail.this, requestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, UpMail.this, contractNumber, refresh_token, code);
    }

}
