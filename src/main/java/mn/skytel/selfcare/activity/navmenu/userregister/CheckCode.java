/*
 * Second step of user registration: it receives the phone number from the previous screen as the
 * "number" extra and lets the user enter a confirmation code. The code is verified with
 * SkyRequest.getCheckConfirmCode, and on success UserRegister is opened with the same number while
 * this screen finishes. A resend button requests a fresh code through SkyRequest.getCodeFrom. Both
 * requests show the shared progress view while pending and hide it in either callback, and errors
 * appear as a toast carrying the request's error message.
 */
package mn.skytel.selfcare.activity.navmenu.userregister;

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
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * pNumber is read once in onCreate and reused by both requests and by the hand-off to
 * UserRegister.
 */
public class CheckCode extends AppCompatActivity {
    private EditText etCode;
    private FrameLayout btnSend;
    private FrameLayout btnAgainCode;
    private View progressBar;
    private String pNumber;
    private Toolbar toolbar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_check_code);
            // Without extras pNumber stays null, and that null is then what both the verify and
            // resend requests receive.
            if(getIntent().getExtras() != null)
            {
                pNumber = getIntent().getExtras().getString("number");
            }
            etCode = (EditText) findViewById(R.id.et_confirmation_code);
            btnSend = (FrameLayout) findViewById(R.id.btn_send);
            progressBar = (View) findViewById(R.id.progress_bar);
            btnAgainCode = (FrameLayout) findViewById(R.id.again_code);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);

            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only emptiness is checked; any non-empty text is sent for verification as
                    // typed, with no length or format check.
                    if(etCode.getText().toString().length() == 0){
                        Toast.makeText(CheckCode.this, "Та баталгаажуулах кодоо оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else {
                        getCheckConfirmCode(etCode.getText().toString());
                    }
                }
            });
            btnAgainCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A successful resend only hides the progress view; the user sees no
                    // confirmation message.
                    getCodeFrom(pNumber);
                }
            });
        }

    private void getCheckConfirmCode(String code){
        progressBar.setVisibility(View.VISIBLE);
        // Arguments follow the order callback, context, phone number, code; the code is checked
        // against the stored number, not against anything typed on this screen.
        SkyRequest.getCheckConfirmCode(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                // The number is forwarded so the registration form knows which phone it belongs
                // to, and finishing here means Back from UserRegister does not return to the code
                // screen.
                startActivity(new Intent(getApplicationContext(),    UserRegister.class).putExtra("number", pNumber));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CheckCode.this, skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, CheckCode.this, pNumber, code);
    }

    /**
     * Unlike the copy in CheckPhone, success here does not navigate; the user stays on this screen
     * to type the new code.
     */
    private void getCodeFrom(String number){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getCodeFrom(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CheckCode.this, skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, CheckCode.this, number);
    }

        @Override
        public boolean onOptionsItemSelected(MenuItem item)
        {
            switch (item.getItemId()){
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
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
