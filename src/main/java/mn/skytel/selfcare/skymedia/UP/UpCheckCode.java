/*
 * Lets the user submit a received code or ask for it to be resent, after the number check. Both
 * requests use the contract and token of the current Skymedia user session, read at click time. A
 * successful submit opens UpPackages and closes this screen. Failures only show the server
 * message.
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

public class UpCheckCode extends AppCompatActivity {
    private String serviceID, serviceName;

    private Toolbar toolbar;
    private EditText et_confirmation_code;
    private FrameLayout btn_send, again_code;
    private View progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_check_code);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0F);

        progress_bar = findViewById(R.id.progress_bar);
        btn_send = (FrameLayout) findViewById(R.id.btn_send);
        again_code = (FrameLayout) findViewById(R.id.again_code);
        et_confirmation_code = (EditText) findViewById(R.id.et_confirmation_code);

        // Resend needs no input; it reuses the session credentials and only shows the server reply
        // in a toast.
        again_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTPConfirmCodeAgain(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());

            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected locally with a toast, so no request is sent without a
                // code.
                if (et_confirmation_code.getText().toString().length() > 0) {
                    getTPConfirmCode(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
                } else {
                    Toast.makeText(UpCheckCode.this, "Та батлагаажуулах кодоо оруулна уу.", Toast.LENGTH_SHORT).show();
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
     * Asks the server to resend the code via getUPConfirmCodeAgain; the spinner stays visible
     * until either callback hides it.
     */
    public void getTPConfirmCodeAgain(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getUPConfirmCodeAgain(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(UpCheckCode.this, data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token);
    }

    /**
     * Submits the typed code with getUPConfirmCode; on success the user moves on to UpPackages.
     */
    public void getTPConfirmCode(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        // The code text is read when this call's arguments are built, so edits made while the
        // request is in flight are not sent.
        SkyRequest.getUPConfirmCode(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(UpCheckCode.this, data, Toast.LENGTH_SHORT).show();

               startActivity(new Intent(UpCheckCode.this, UpPackages.class));
                // Finishing after the start keeps back from UpPackages from returning to the code
                // screen.
                finish();
            }

            @Override
            public void onError(SkyRequestError error) {
                // On error the screen stays open with the typed code intact, so the user can
                // correct it and send again.
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token, et_confirmation_code.getText().toString());

    }

}
