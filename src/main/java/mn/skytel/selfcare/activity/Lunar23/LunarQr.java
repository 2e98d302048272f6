package mn.skytel.selfcare.activity.Lunar23;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

/**
 * Shows the logged-in user's phone number as a QR code for the lunar promotion. A guest sees only
 * the login notice.
 */
public class LunarQr extends AppCompatActivity {

    private static final int QR_WIDTH = 300;
    private static final int QR_HEIGHT = 300;

    private ImageView backBtn, qrImage;
    private TextView phoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_lunar_qr);

        backBtn = findViewById(R.id.backBtn);
        qrImage = findViewById(R.id.qrImage);
        phoneText = findViewById(R.id.phoneText);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (SkytelApplication.getUserSession().isLoggedIn()) {
            String phone = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();
            phoneText.setText(phone);
            try {
                qrImage.setImageBitmap(encodeAsBitmap(phone));
            } catch (WriterException e) {
                Toast.makeText(this, "QR кодыг харуулах үед алдаа гарлаа", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            phoneText.setText(R.string.no_logged_user);
        }
    }

    /**
     * Encodes str as a QR_WIDTH by QR_HEIGHT QR code, set modules black and the rest white.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, null);

        int w = result.getWidth();
        int h = result.getHeight();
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
}
