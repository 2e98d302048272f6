/*
 * Sends the brand shift request as the last step of the flow and shows its outcome. onCreate reads
 * the product, id, contact and email that the confirm screen put in the intent. brandShift then
 * shows the progress view and calls SkyRequest.brandShift with the product, contact and email. The
 * success callback hides progress, reveals the result container and puts the server's text in it.
 * The error callback only hides progress and reveals the container, leaving the result text as the
 * layout had it, and the OK button closes the screen.
 */
package mn.skytel.selfcare.activity.BrandShift;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class BSBrandShift extends AppCompatActivity {
    private View progressBar;
    private TextView resultText;
    private Button okBtn;
    private LinearLayout container;
    private String brandProduct, brandId, contact, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsbrand_shift);

        progressBar = findViewById(R.id.progress_bar);
        resultText = (TextView) findViewById(R.id.result);
        okBtn = (Button) findViewById(R.id.okBtn);
        container = (LinearLayout) findViewById(R.id.container);

        if (getIntent().getExtras() != null) {
            brandProduct = getIntent().getExtras().getString("brandProduct");
            brandId = getIntent().getExtras().getString("brandId");
            contact = getIntent().getExtras().getString("contact");
            email = getIntent().getExtras().getString("email");
        }
        // Must run after the extras are read, because brandShift passes the contact and email
        // fields.
        // A recreated screen shows the kept answer instead of sending the request again.
        if (savedInstanceState == null) {
            brandShift(brandProduct);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The product comes in as a parameter, while contact and email are read from the fields, so
     * those fields must be set before the call. Both callbacks hide the progress view and show the
     * container, so the OK button can be reached however the request ends.
     */
    public void brandShift(String product){

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.brandShift(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                resultText.setText(result);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
            }
        }, getApplicationContext(), product, contact, email);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with a fade, and the superclass result is still returned.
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
