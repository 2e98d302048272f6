/*
 * Shows the details of one VAT receipt passed in through Intent extras: the lottery number, bill
 * ID, total price and print date as text, and the QR payload drawn as a bitmap. onCreate reads the
 * extras, fills the views, then renders the QR image through encodeAsBitmap. Two buttons copy the
 * displayed lottery and bill ID texts to the clipboard through copyText. They read from the
 * TextViews rather than the fields, so they copy whatever the screen currently shows. The toolbar
 * home button and a back press both close the screen with a fade animation.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.NuatList;

public class NuatDetail extends AppCompatActivity {

    /**
     * Extra keys a caller must use when starting this screen; each is read with getString in
     * onCreate, so the values must be put as Strings.
     */
    public static final String TAG_LOTTERY = "Lottery";
    public static final String TAG_BILL_ID = "Biil_ID";
    public static final String TAG_TOTAL_PRICE = "Total_Price";
    public static final String TAG_QR_CODE = "QR_Code";
    public static final String TAG_VAT_PRINT_DATE = "Vat_Print_Date";
    private String lottery;
    private String biilID;
    private String totalPrice;
    private String qrCode;
    private String vatPrintDate;
    /**
     * Requested QR size in pixels, passed to the writer; the bitmap's actual size is taken from
     * the returned matrix.
     */
    private static final int QR_WIDTH  = 150;
    private static final int QR_HEIGHT = 150;

    private FrameLayout btnCopyVatID;
    private FrameLayout btnCopyLottoID;
    private NuatList nuatList;
    private ImageView vat_qr_img;
    private TextView vat_amount_text, vat_lotto_text, vat_lotto_bill_id_text, vat_print_date;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuat_detail);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        btnCopyVatID = (FrameLayout) findViewById(R.id.copy_vat_id_btn);
        btnCopyLottoID = (FrameLayout) findViewById(R.id.copy_vat_lotto_id_btn);

        // With no extras all five fields stay null, the text views keep their layout text, and
        // encodeAsBitmap receives a null qrCode.
        if(getIntent().getExtras() != null) {
            lottery = getIntent().getExtras().getString(TAG_LOTTERY);
            biilID = getIntent().getExtras().getString(TAG_BILL_ID);
            totalPrice = getIntent().getExtras().getString(TAG_TOTAL_PRICE);
            qrCode = getIntent().getExtras().getString(TAG_QR_CODE);
            vatPrintDate = getIntent().getExtras().getString(TAG_VAT_PRINT_DATE);
        }

        vat_amount_text = findViewById(R.id.vat_amount_text);
        vat_lotto_text = findViewById(R.id.vat_lotto_text);
        vat_lotto_bill_id_text = findViewById(R.id.vat_lotto_bill_id_text);
        vat_qr_img = findViewById(R.id.vat_qr_img);
        vat_print_date = findViewById(R.id.vat_print_date);

        // Each view is set only when its extra was present, so a missing key leaves that view's
        // layout text in place.
        if(lottery != null) vat_lotto_text.setText(lottery);
        if(totalPrice != null) vat_amount_text.setText(totalPrice);
        if(biilID != null) vat_lotto_bill_id_text.setText(biilID);
        if(vatPrintDate != null) vat_print_date.setText(vatPrintDate);

        // Only WriterException reaches this catch; an IllegalArgumentException is handled inside
        // encodeAsBitmap, which then returns null and the image view is given null.
        try {
            Bitmap bitMap = encodeAsBitmap(qrCode);
            vat_qr_img.setImageBitmap(bitMap);
        }catch (com.google.zxing.WriterException e){
            Toast.makeText(this, "QR кодыг харуулах үед алдаа гарлаа", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // Copies the lottery number as displayed, labels the clip with the first argument, and
        // shows the third as a toast.
        btnCopyLottoID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               copyText("СКАЙтел - НӨАТ -н сугалааны дугаар",
                        vat_lotto_text.getText().toString(),
                        "Сугалааны дугаарыг хууллаа");
            }
        });

        // Copies the bill ID as displayed, using the same label-then-toast pattern as the lottery
        // button.
        btnCopyVatID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText("СКАЙтел - НӨАТ -н ДДТД",
                        vat_lotto_bill_id_text.getText().toString(),
                        "ДДТД -г хууллаа");
            }
        });
    }

    /**
     * The home arrow finishes with a fade transition; the return value still comes from the
     * superclass, so other items are handled there.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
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

    /**
     * Encodes str as a QR_CODE BitMatrix of the requested size with no encode hints, then converts
     * it to an ARGB_8888 bitmap in which set modules are black and the rest white.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        try {
            // A writer IllegalArgumentException is reported with a toast and turned into a null
            // return, so the caller must accept a null bitmap.
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, null);
        } catch (IllegalArgumentException iae) {
            Toast.makeText(this, "QR кодыг харуулах үед алдаа гарлаа", Toast.LENGTH_SHORT).show();
            iae.printStackTrace();
            return null;
        }

        int w = result.getWidth();
        int h = result.getHeight();
        // Pixels are stored row by row: in a 150-wide matrix, module (x=4, y=2) lands at index
        // 2*150+4 = 304, which matches the stride w passed to setPixels.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Puts message on the system clipboard as plain text labelled with description, replacing the
     * current primary clip, then shows txtToast as confirmation.
     */
    private void copyText(String description , String message, String txtToast){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;
        clip = ClipData.newPlainText(description, message);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this,txtToast, Toast.LENGTH_SHORT).show();
    }
}
