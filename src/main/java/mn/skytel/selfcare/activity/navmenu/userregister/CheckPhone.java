/*
 * First step of user registration: it takes a phone number, requires it to be exactly eight
 * characters, and checks it with SkyRequest.getCheckPhoneNumber. A non-null result then triggers
 * SkyRequest.getCodeFrom to send a confirmation code. When that succeeds the server's reply is
 * shown and CheckCode opens with the number as the "number" extra. The two requests run strictly
 * in sequence, each showing the progress view and hiding it in its callbacks.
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

public class CheckPhone extends AppCompatActivity {
    private EditText phoneNumber;
    private FrameLayout btnCheck;
    private View progressBar;
    private Toolbar toolbar;
    /**
     * Holds the validated number so the asynchronous callbacks, which run after onClick returns,
     * can pass it on.
     */
    private String pNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        btnCheck = (FrameLayout) findViewById(R.id.btn_check);
        phoneNumber = (EditText) findViewById(R.id.et_number);
        progressBar = (View) findViewById(R.id.progress_bar);

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked: "1234567" (7 characters) is rejected with a toast,
                // while any 8-character text, digits or not, is sent on.
                if(phoneNumber.getText().toString().length() != 8){
                    Toast.makeText(CheckPhone.this, "Та дугаараа бүрэн оруулна уу.", Toast.LENGTH_SHORT).show();
                } else {
                    // Stored before the request starts because getCodeFrom and the CheckCode
                    // hand-off read the field, not the argument.
                    pNumber = phoneNumber.getText().toString();
                    getCheckPhoneNumber(phoneNumber.getText().toString());
                }
            }
        });
    }

    private void getCheckPhoneNumber(String number){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getCheckPhoneNumber(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                // A null success result ends the chain quietly: the progress view is hidden, no
                // code is requested and the user stays on this screen with no message.
                if(s != null){
                    getCodeFrom(pNumber);
                }
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CheckPhone.this, skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, CheckPhone.this, number);
    }

    private void getCodeFrom(String number){
        // Shown again because the previous callback has just hidden it.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getCodeFrom(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                // The success string from the code request is shown to the user as a long toast
                // before moving on.
                Toast.makeText(CheckPhone.this, s, Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(), CheckCode.class).putExtra("number", pNumber));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing removes this screen, so Back from CheckCode does not lead back to the
                // number entry.
                finish();
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CheckPhone.this, skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, CheckPhone.this, number);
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
