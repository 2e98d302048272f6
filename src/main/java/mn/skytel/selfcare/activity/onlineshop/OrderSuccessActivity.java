/*
 * Shows the confirmation for a placed order, with a message chosen by the PaymentResult extra: a
 * type of "transfer", in any letter case, gets the transfer text, and any other type, a null type
 * or a missing extra gets the cash text. The OK button and back both return to MainActivity on the
 * shop tab with FLAG_ACTIVITY_CLEAR_TOP and then finish this screen.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.model.PaymentResult;
import mn.skytel.selfcare.util.text.Regular;

/**
 * Shown when a submitted order is paid other than through a bank page: cash on receipt or a
 * transfer to the shop's account. Nothing is paid here, so no result is set; the button returns to
 * the shop tab, closing the order screens above it.
 */
public class OrderSuccessActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent key for the serializable PaymentResult that onCreate reads.
     */
    public static String TAG_PAYMENT_TYPE = "Order_payment_type";

    private Regular title, message, okText;
    private FrameLayout btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);

        title = findViewById(R.id.order_success_title);
        message = findViewById(R.id.order_success_message);
        btnOk = findViewById(R.id.btn_order_success);
        okText = findViewById(R.id.order_success_btn_text);

        PaymentResult payment = (PaymentResult) getIntent().getSerializableExtra(TAG_PAYMENT_TYPE);
        // Calling equalsIgnoreCase on the literal means a null type gives false and falls to the
        // cash message.
        boolean isTransfer = payment != null && "transfer".equalsIgnoreCase(payment.getType());

        title.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order_success : R.string.order_success));
        if (isTransfer) {
            message.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order_success_transfer : R.string.order_success_transfer));
        } else {
            message.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order_success_cash : R.string.order_success_cash));
        }
        okText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_ok : R.string.ok));

        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_order_success) {
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in the
            // task, and the extra tells it to show the shop branch.
            startActivity(new Intent(this, MainActivity.class).putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as OK and does not call super, so it never returns to the order
        // screens.
        onClick(btnOk);
    }
}
