/*
 * Shows the brand shift terms and lets the flow go on only once the user ticks the consent box.
 * The number and email arrive under the keys brandshiftNumber and brandshiftEmail. They are
 * forwarded to BSBrandShift under contact and email, together with the product and id. The terms
 * text depends on the signed-in user's product code, and a link opens BSConfirmPost. The window is
 * marked secure, so Android keeps its contents out of screenshots and the recent apps preview.
 */
package mn.skytel.selfcare.activity.BrandShift;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class BSConfirm extends AppCompatActivity {
    private TextView text1, condition, postpaidUrl;
    private CheckBox approve;
    private Button approveBtn;
    private String email, contact, brandId, brandProduct, prodCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_bsconfirm);

        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        condition = (TextView) findViewById(R.id.condition);
        approve = (CheckBox) findViewById(R.id.approve);
        approveBtn = (Button) findViewById(R.id.approveBtn);
        postpaidUrl = (TextView) findViewById(R.id.postpaidUrl);

        if (getIntent().getExtras() != null) {
            brandProduct = getIntent().getExtras().getString("brandProduct");
            brandId = getIntent().getExtras().getString("brandId");
            contact = getIntent().getExtras().getString("brandshiftNumber");
            email = getIntent().getExtras().getString("brandshiftEmail");
        }

        // getProductCode() must not return null, or contains() throws. Any code containing WS92
        // gets the skytel_soyombo_brand_shift_text terms, and every other code gets
        // skytel_brand_shift_text.
        prodCode = SkytelApplication.getUserSession().getUserInfo().getProductCode();
        if (prodCode.contains("WS92")) {
            //Сойонбо Брэнд Шифтийн заавар
            condition.setText(R.string.skytel_soyombo_brand_shift_text);
        } else {
            condition.setText(R.string.skytel_brand_shift_text);
        }

        postpaidUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BSConfirmPost is opened on top without extras, and this screen is not finished,
                // so back returns here.
                startActivity(new Intent(getApplicationContext(), BSConfirmPost.class));
            }
        });

        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box is unticked, only a toast is shown and the screen stays. If it is
                // ticked, BSBrandShift is started and this screen finishes, so back from the
                // result does not return to the terms.
                if (approve.isChecked()) {
                    startActivity(new Intent(BSConfirm.this, BSBrandShift.class).putExtra("brandProduct", brandProduct).putExtra("contact", contact).putExtra("email", email).putExtra("brandId", brandId));
                    finish();
                } else {
                    Toast.makeText(BSConfirm.this, "Та нөхцөлийг зөвшөөрөөгүй байна.", Toast.LENGTH_LONG).show();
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
