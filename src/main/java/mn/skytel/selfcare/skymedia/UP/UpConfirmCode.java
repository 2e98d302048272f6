/*
 * On open, immediately asks the server via getTPConfirmReal to start confirmation for the
 * serviceID and serviceName taken from the intent. The user then submits a received code or asks
 * for a resend, both with the contract and token of the current Skymedia session. A successful
 * submit forwards serviceName and serviceID to UpMail and closes this screen. Each failure only
 * shows the server message and leaves the screen as is.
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

public class UpConfirmCode extends AppCompatActivity {
    private String serviceID, serviceName;

    private Toolbar toolbar;
    private EditText et_confirmation_code;
    private FrameLayout btn_send, again_code;
    private View progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_confirm_code);

        // Extras may be absent, leaving serviceID and serviceName null; they are still passed on
        // to the server and to UpMail.
        if (getIntent().getExtras() != null) {
            serviceName = getIntent().getExtras().getString("serviceName");
            serviceID = getIntent().getExtras().getString("serviceID");
        }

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

        // This request fires on every onCreate, so each recreation of the activity sends it again.
        getTPConfirmReal(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());

        again_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend takes no input and only reports the server reply.
                getTPConfirmCodeAgain(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());

            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is refused locally; any non-empty text is sent unchanged.
                if (et_confirmation_code.getText().toString().length() > 0) {
                    getTPConfirmCode(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
                } else {
                    Toast.makeText(UpConfirmCode.this, "Та батлагаажуулах кодоо оруулна уу.", Toast.LENGTH_SHORT).show();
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
     * Starts confirmation for the service on the server; success only shows the reply, leaving
     * code entry as the next step. The call carries serviceID and serviceName from the intent plus
     * a fixed final argument.
     */
    public void getTPConfirmReal(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getTPConfirmReal(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(UpConfirmCode.this, data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token, serviceID, serviceName, "");
    }

    /**
     * Resend through getTPConfirmCodeAgain; like the other requests it shows the spinner until a
     * callback hides it.
     */
    public void getTPConfirmCodeAgain(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getTPConfirmCodeAgain(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(UpConfirmCode.this, data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token);
    }

    /**
     * Submits the typed code, read when the arguments are built; on success the user continues to
     * UpMail with the same service extras.
     */
    public void getTPConfirmCode(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getTPConfirmCode(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(UpConfirmCode.this, data, Toast.LENGTH_SHORT).show();

                startActivity(new Intent(UpConfirmCode.this, UpMail.class).putExtra("serviceName", serviceName).putExtra("serviceID", serviceID));
                // Finishing here keeps back from UpMail from returning to the code screen.
                finish();
            }

            @Override
            public void onError(SkyRequestError error) {
                // Errors leave the typed code in place for another attempt.
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token, et_confirmation_code.getText().toString());

    }

}
