/*
 * Runs the first step of a TP service signup. As soon as it opens, it asks the server through
 * SkyRequest to start confirmation for the service named in the launching intent. It then lets the
 * user ask for the code again or submit the code they received. Contract and token are read from
 * the current skymedia session on every call, and promoID comes from the loginPrefs preferences
 * file. Each request shows the progress bar until its callback hides it. A successful code
 * submission opens TPMailConfirm with the same serviceName and serviceID and closes this screen.
 */
package mn.skytel.selfcare.skymedia.TP;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class TPConfirm extends AppCompatActivity {
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Filled from intent extras only when extras exist, otherwise left null. getTPConfirmReal
     * reads them as fields, not parameters, and getTPConfirmCode forwards them to TPMailConfirm.
     */
    private String serviceName, serviceID;
    private Toolbar toolbar;
    /**
     * btn_send submits the typed code; again_code asks the server to send a new one and needs no
     * input.
     */
    private FrameLayout btn_send, again_code;
    private View progress_bar;
    private EditText et_confirmation_code;
    private String promoID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_confirm);

        // The same loginPrefs file is read by TPMailConfirm, so the promoID seen here and there
        // comes from one stored value.
        SharedPreferences preferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = preferences.edit();
        if (getIntent().getExtras() != null) {
            serviceName = getIntent().getExtras().getString("serviceName");
            serviceID = getIntent().getExtras().getString("serviceID");
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        progress_bar = findViewById(R.id.progress_bar);
        btn_send = findViewById(R.id.btn_send);
        again_code = findViewById(R.id.again_code);
        et_confirmation_code = findViewById(R.id.et_confirmation_code);
        // Defaults to an empty string when no promoID was stored, so later code never sees null
        // from this read.
        promoID = preferences.getString("promoID", "");
        System.out.println("promoID TPConfirm == " + promoID);
        // Sent on every creation of the activity, before the user types anything, so recreating
        // the screen repeats this request.
        getTPConfirmReal(promoID, SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
        again_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contract and token are fetched fresh at each click rather than cached at
                // creation.
                getTPConfirmCodeAgain(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; any non-empty text, for example a single space,
                // is accepted and sent as typed.
                if (et_confirmation_code.getText().toString().length() > 0) {
                    getTPConfirmCode(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
                } else {
                    Toast.makeText(TPConfirm.this, "Та баталгаажуулах кодоо оруулна уу.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen with the fade transition, then still passes the item to
        // the superclass and returns its result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The superclass closes the activity; finish() and the fade transition follow so leaving
        // by Back looks the same as leaving by Up.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * promoID is a parameter, but serviceID and serviceName are taken from the fields set in
     * onCreate. On success the server's reply text is shown as a toast; on failure the error
     * message is shown.
     */
    public void getTPConfirmReal(String promoID, String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getTPConfirmReal(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(TPConfirm.this, data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token, serviceID, serviceName, promoID);
    }

    /**
     * Resends the confirmation code with only contract and token; the server's reply text is shown
     * as a toast whether it is a confirmation or an error.
     */
    public void getTPConfirmCodeAgain(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getTPConfirmCodeAgain(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(TPConfirm.this, data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token);
    }

    /**
     * The code is read from et_confirmation_code when the request is built, not from the click
     * handler. On success it toasts the reply, starts TPMailConfirm with serviceName and
     * serviceID, and finishes, so Back from the next screen does not return here.
     */
    public void getTPConfirmCode(String contract, String token) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getTPConfirmCode(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(TPConfirm.this, data, Toast.LENGTH_SHORT).show();
                Intent tpServices = new Intent(TPConfirm.this, TPMailConfirm.class)
                        .putExtra("serviceName", serviceName)
                        .putExtra("serviceID", serviceID);

                startActivity(tpServices);
                finish();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contract, token, et_confirmation_code.getText().toString());
    }

}
