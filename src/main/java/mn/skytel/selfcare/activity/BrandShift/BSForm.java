/*
 * Collects the phone number and email that the brand shift should use, for the product picked in
 * the list. The product and id come from the intent. On send, the inputs are checked; if they
 * pass, they are handed to BSConfirm under brandshiftNumber and brandshiftEmail and this screen
 * closes. A failed check leaves the user here with a toast.
 */
package mn.skytel.selfcare.activity.BrandShift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class BSForm extends AppCompatActivity {

    private String brandProduct, brandId;
    private FrameLayout btnSend;
    private EditText etPhone;
    private EditText eteMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsform);

        if (getIntent().getExtras() != null) {
            brandProduct = getIntent().getExtras().getString("brandProduct");
            brandId = getIntent().getExtras().getString("brandId");
        }
        btnSend =  (FrameLayout) findViewById(R.id.btn_send);
        etPhone = (EditText) findViewById(R.id.et_phone);
        eteMail = (EditText) findViewById(R.id.et_email);

        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: both fields filled, then a phone of at least 8 characters,
                // then a phone that differs from the signed-in user's own number. For example, an
                // empty email gives the fill-in toast, "9911" gives the recheck toast, and a
                // number equal to getPhoneNo() gives the custom toast. Numbers longer than 8 pass
                // the length check, and the email is only checked for being non-empty.
                if (etPhone.getText().length() != 0 && eteMail.getText().length() != 0) {

                    if (etPhone.getText().length() < 8) {
                        Toast.makeText(BSForm.this, "Утасны дугаараа шалган дахин оруулна уу.", Toast.LENGTH_SHORT).show();

                    } else if (etPhone.getText().toString().equals(SkytelApplication.getUserSession().getUserInfo().getPhoneNo())) {

                        // For this failure a custom layout is inflated into the toast and centred
                        // on screen, unlike the plain text toasts used for the other failures.
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast_item, null);
                        Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();


                    } else {
                        // The form finishes after starting BSConfirm, so back from the confirm
                        // screen skips this form.
                        startActivity(new Intent(getApplicationContext(), BSConfirm.class).putExtra("brandProduct", brandProduct).putExtra("brandshiftNumber", etPhone.getText().toString()).putExtra("brandshiftEmail", eteMail.getText().toString()).putExtra("brandId", brandId));
                        finish();
                    }
                } else {
                    //Та тус мэдээллээ бүрэн бөглөнө.
                    Toast.makeText(BSForm.this, "Та мэдээллээ бүрэн бөглөнө үү.", Toast.LENGTH_SHORT).show();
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
}
