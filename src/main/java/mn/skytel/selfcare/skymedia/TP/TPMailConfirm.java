/*
 * Collects the second set of details in the TP signup that TPConfirm opens: the text in
 * et_confirmation_code and, only when a promoID is stored in loginPrefs, two contact numbers. The
 * stored promoID decides both whether the contact rows are shown and whether they are required, so
 * what the user sees matches what is checked. A valid submission calls SkyRequest.getTPConfirmMail
 * with a type derived from serviceName. On success it opens TPContract with the same serviceName
 * and serviceID and closes this screen.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class TPMailConfirm extends AppCompatActivity {
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private String serviceName, serviceID;
    private Toolbar toolbar;
    private FrameLayout btn_send;
    private View progress_bar;
    private EditText et_confirmation_code, contact1_et, contact2_et;
    private LinearLayout contact1, contact2;
    /**
     * Read once in onCreate; both the row visibility and the click validation depend on whether it
     * is empty.
     */
    private String promoID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_p_mail_confirm);

        SharedPreferences preferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = preferences.edit();

        if (getIntent().getExtras() != null) {
            serviceName = getIntent().getExtras().getString("serviceName");
            serviceID = getIntent().getExtras().getString("serviceID");
        }

        toolbar = findViewById(R.id.toolbar);
        contact1 = findViewById(R.id.contact1);
        contact2 = findViewById(R.id.contact2);
        contact1_et = findViewById(R.id.contact1_et);
        contact2_et = findViewById(R.id.contact2_et);

        promoID = preferences.getString("promoID", "");
        // An empty promoID, including the default when nothing is stored, hides both contact rows.
        if (promoID.equals("")) {
            contact1.setVisibility(View.GONE);
            contact2.setVisibility(View.GONE);
        } else {
            contact1.setVisibility(View.VISIBLE);
            contact2.setVisibility(View.VISIBLE);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        progress_bar = findViewById(R.id.progress_bar);
        btn_send = findViewById(R.id.btn_send);
        et_confirmation_code = findViewById(R.id.et_confirmation_code);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the contact1 and contact2 layout fields. They stay empty
                // unless a promoID exists, so without a promo the request always carries two empty
                // contacts.
                String contact1 = "";
                String contact2 = "";
                if (!promoID.equals("")) {
                    // Both contacts must be non-empty; if either is missing, the toast is shown
                    // and the return stops the code field from being checked.
                    if (contact1_et.getText().toString().length() > 0 && contact2_et.getText().toString().length() > 0) {
                        contact1 = contact1_et.getText().toString();
                        contact2 = contact2_et.getText().toString();
                    } else {
                        Toast.makeText(getApplicationContext(), "Та холбоо барих дугаар оруулна уу.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Past the contact check, whether the request is sent depends only on this field.
                if (et_confirmation_code.getText().toString().length() > 0) {
                    String type;
                    // The same case-sensitive "Access" test as in TPContract, so the type sent
                    // here matches the contract document chosen there: "access" for names
                    // containing it, otherwise "x".
                    if (serviceName.contains("Access")) {
                        type = "access";
                    } else {
                        type = "x";
                    }
                    getTPConfirmMail(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(), et_confirmation_code.getText().toString(), contact1, contact2, type);
                } else {
                    Toast.makeText(TPMailConfirm.this, "Та и-мэйл хаягаа оруулна уу.", Toast.LENGTH_SHORT).show();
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

    /**
     * Back closes through the superclass and then applies the same fade transition as Up.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * cisgoj carries the et_confirmation_code text, and anket1_mail and anket2_mail carry the
     * contacts. Unlike TPConfirm, the callbacks and the request context use this activity rather
     * than the application. On success it moves on to TPContract and finishes, so Back from the
     * contract screen skips this step.
     */
    public void getTPConfirmMail(String contract, String token, String cisgoj, String anket1_mail, String anket2_mail, String type) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getTPConfirmMail(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(TPMailConfirm.this, data, Toast.LENGTH_SHORT).show();
                Intent tpServices = new Intent(TPMailConfirm.this, TPContract.class)
                        .putExtra("serviceName", serviceName)
                        .putExtra("serviceID", serviceID);

                startActivity(tpServices);
                finish();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(TPMailConfirm.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, TPMailConfirm.this, contract, token, cisgoj, anket1_mail, anket2_mail, type);
    }
}
