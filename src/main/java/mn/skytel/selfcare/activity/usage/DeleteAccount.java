/*
 * Asks the user to confirm deleting the account: the No button closes the screen, and the Yes
 * button sends a delete request. On success it clears the stored user session, opens ChooseScreen
 * and finishes, so back navigation does not return to this screen. On failure it shows the error
 * as a toast and stays open, so the user can tap Yes again.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.skymedia.ChooseScreen;

public class DeleteAccount extends AppCompatActivity {
    private Toolbar    toolbar;
    private Button buttonYes, buttonNo;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        buttonNo = (Button) findViewById(R.id.buttonNo);
        buttonYes = (Button) findViewById(R.id.buttonYes);
        progressBar = findViewById(R.id.progress_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar has to come first; without it getSupportActionBar returns null on
        // the next lines.
        setSupportActionBar(toolbar);
        // Turns on the up arrow handled in onOptionsItemSelected, while the hidden title and zero
        // elevation leave only the arrow on a flat toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAccount();
            }
        });
    }
    private void deleteAccount() {
        // Shown while the request runs; both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.deleteAccount(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String sequenceNumber) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DeleteAccount.this, "Амжилттай устгалаа.", Toast.LENGTH_SHORT).show();
                // The session is cleared before ChooseScreen starts, so the stored user info is
                // already gone when that screen opens. The delivered string is not used.
                SkytelApplication.getUserSession().clearUserInfo();
                startActivity(new Intent(getApplicationContext(), ChooseScreen.class));
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // The activity stays open with the same buttons, so the request can be sent again.
                Toast.makeText(DeleteAccount.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this);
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
