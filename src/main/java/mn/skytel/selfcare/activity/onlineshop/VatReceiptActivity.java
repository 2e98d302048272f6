/*
 * On opening it sends a check request for the order id taken from the extras. A receipt that
 * already exists replaces the request form with its lottery number, its bill id and a QR code
 * drawn from the receipt's QR data; if there is none, the form stays. The radio group shows the
 * organization fields only for an organization receipt, and the button sends a request that is not
 * a check, carrying either individual details or the organization's name and register number. Both
 * kinds of request go through getReceipt, which adds the signed-in user's phone number, id and
 * back token.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.model.VatReceipt;
import mn.skytel.selfcare.model.VatReceiptInfo;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

/**
 * VAT receipt of a paid order, opened with "order_id" and "order_amount" extras. On opening it asks
 * whether the order already has a receipt. If not, the user chooses a personal or an organization
 * receipt (with the organization's register number and name) and requests it. A receipt shows its
 * lottery number, bill id and QR code.
 */
public class VatReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Side of the QR code in pixels; the bit matrix and the bitmap are both 300 by 300, so 90,000
     * pixels in all.
     */
    private static final int QR_SIZE = 300;

    private View progressBar;
    private Regular orderAmountText, lotteryText, billIdText;
    private RadioGroup vatTypeGroup;
    private LinearLayout requestContainer, companyContainer, receiptContainer;
    private EditText companyRegId, companyName;
    private FrameLayout btnGetReceipt;
    private ImageView qrImage;

    /**
     * When there are no extras this stays 0, and the check request is sent with order id 0.
     */
    private long orderId = 0;
    private double orderAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vat_receipt);

        if (getIntent().getExtras() != null) {
            // The callers pass the id as a long or as text, and the amount as a float, long or double.
            Object id = getIntent().getExtras().get("order_id");
            // Text is parsed, e.g. "123" becomes 123; a missing id becomes the text "null", which
            // Long.parseLong rejects with a NumberFormatException.
            orderId = id instanceof Number ? ((Number) id).longValue() : Long.parseLong(String.valueOf(id));
            // The cast needs the amount extra to be present and numeric; a float of 1500.5 becomes
            // the double 1500.5.
            orderAmount = ((Number) getIntent().getExtras().get("order_amount")).doubleValue();
        }

        Toolbar toolbar = findViewById(R.id.vat_receipt_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((Regular) findViewById(R.id.vat_receipt_title)).setText(getResources().getString(SkytelApplication.isEn ? R.string.en_vat_receipt : R.string.vat_receipt));

        progressBar = findViewById(R.id.vat_receipt_progress);
        orderAmountText = findViewById(R.id.vat_order_amount);
        lotteryText = findViewById(R.id.vat_lottery);
        billIdText = findViewById(R.id.vat_bill_id);
        vatTypeGroup = findViewById(R.id.vat_type_group);
        requestContainer = findViewById(R.id.vat_request_container);
        companyContainer = findViewById(R.id.vat_company_container);
        receiptContainer = findViewById(R.id.vat_receipt_container);
        companyRegId = findViewById(R.id.vat_company_reg_id);
        companyName = findViewById(R.id.vat_company_name);
        btnGetReceipt = findViewById(R.id.btn_get_receipt);
        qrImage = findViewById(R.id.vat_qr);

        // Math.round gives the nearest whole number before formatting, e.g. 1500.5 becomes 1501.
        orderAmountText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_total_payment : R.string.total_payment_title) + " " + SkytelApplication.priceFormatter(Math.round(orderAmount), this));
        // Only the English texts are set here, so in any other language the texts given in the
        // layout stay.
        if (SkytelApplication.isEn) {
            ((RadioButton) findViewById(R.id.vat_individual)).setText(R.string.en_vat_individual);
            ((RadioButton) findViewById(R.id.vat_organization)).setText(R.string.en_vat_organization);
            companyRegId.setHint(R.string.en_corp_reg);
            companyName.setHint(R.string.en_corp_name);
            ((Regular) findViewById(R.id.btn_get_receipt_title)).setText(R.string.en_get_vat_receipt);
        }

        vatTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than the organization one hides the company fields.
                companyContainer.setVisibility(checkedId == R.id.vat_organization ? View.VISIBLE : View.GONE);
            }
        });
        btnGetReceipt.setOnClickListener(this);

        // A check only answers with the receipt the order already has, or with none.
        getReceipt(new VatReceiptInfo(orderId, VatReceiptInfo.TYPE_INDIVIDUAL), true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_receipt) {
            // With no button checked the id is -1, so the request falls to an individual receipt.
            if (vatTypeGroup.getCheckedRadioButtonId() == R.id.vat_organization) {
                // The name and register number are sent as typed, even when empty; the constructor
                // takes the name before the register number.
                getReceipt(new VatReceiptInfo(orderId, VatReceiptInfo.TYPE_ORGANIZATION, companyName.getText().toString(), companyRegId.getText().toString()), false);
            } else {
                getReceipt(new VatReceiptInfo(orderId, VatReceiptInfo.TYPE_INDIVIDUAL), false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    private void getReceipt(VatReceiptInfo info, boolean isCheck) {
        progressBar.setVisibility(View.VISIBLE);
        // The user is read when the request is made, so the id and token come from the session as
        // it is at that moment.
        User user = SkytelApplication.getUserSession().getUserInfo();
        SkyRequest.getVatReceipt(new SkyRequest.SkyRequestEvent<VatReceipt>() {
            @Override
            public void onSuccess(VatReceipt receipt) {
                progressBar.setVisibility(View.GONE);
                // No receipt yet: the request form stays for the user to fill.
                if (receipt != null) {
                    showReceipt(receipt);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // The form stays visible after an error, so the user can send the request again.
                Toast.makeText(VatReceiptActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }, this, info, user.getPhoneNo(), "" + user.getId(), isCheck, user.getBackToken());
    }

    private void showReceipt(VatReceipt receipt) {
        // The form is hidden and the text fields are filled before the QR step, so a failed QR
        // code still leaves the lottery number and bill id shown.
        requestContainer.setVisibility(View.GONE);
        receiptContainer.setVisibility(View.VISIBLE);
        lotteryText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_lottery_no : R.string.lottery_no) + ": " + receipt.getLottoNumber());
        billIdText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_vat_bill_id : R.string.vat_bill_id) + ": " + receipt.getBillId());
        try {
            // No encoding hints are passed; the matrix is produced at the requested 300 by 300
            // size.
            BitMatrix matrix = new MultiFormatWriter().encode(receipt.getQrData(), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, null);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Pixels are stored row by row, e.g. x 5 and y 2 land at index 2 * 300 + 5 =
                    // 605.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            // The stride equals QR_SIZE because the pixel rows are packed with no gaps.
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            // Only the QR image is hidden; the receipt's text stays on screen.
            qrImage.setVisibility(View.GONE);
        }
    }
}
