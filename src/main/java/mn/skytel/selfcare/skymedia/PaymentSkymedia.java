/*
 * Shows the Skymedia contract's balance and a QPay QR code. onCreate binds the views, the toolbar
 * and a four-tab footer, then calls getQPAY with the contract and token from the session. When the
 * request succeeds, the callback fills the contract and balance and stores the QR payload and URL
 * in fields. It then points the QPAY button at that URL and draws the QR payload into a bitmap
 * with ZXing. On error it hides the content layout and shows the server's message instead. A
 * footer tap returns to MainActivity with a tag naming the chosen tab.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.model.QpaySkymedia;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.SessionSkymedia;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class PaymentSkymedia extends AppCompatActivity implements View.OnClickListener {


    private final String TAG = "PaymentSkymedia";

    private TextView contract;
    private TextView balance;
    private Button qpay;
    private ImageView image;
    private TextView message;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    /**
     * Visible only while getQPAY's request is pending; both callbacks hide it.
     */
    private View progressBar;

    private Toolbar toolbar;

    private SessionSkymedia session;
    /**
     * Both fields are set only in onSuccess. The QPAY button gets its listener at the same point,
     * so before a successful response the button has no click action.
     */
    private String qrCode;
    private String url = "";

  //footer
  private FrameLayout userContainer;
  private FrameLayout startContainer;
  private FrameLayout onlineBranchesContainer;
  private FrameLayout paymentContainer;

  public ImageView userIcon;
  public ImageView startIcon;
  public ImageView shopIcon;
  public ImageView paymentIcon;

  public AutofitTextView userTitle;
  public AutofitTextView startTitle;
  public AutofitTextView shopTitle;
  public AutofitTextView paymentTitle;

    /**
     * Requested size in pixels; encodeAsBitmap sizes the bitmap from the matrix ZXing returns, not
     * from these constants.
     */
    private static final int QR_WIDTH = 150;
    private static final int QR_HEIGHT = 150;

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payment_skymedia);

        contract = (TextView) findViewById(R.id.contract);
        balance = (TextView) findViewById(R.id.balance);
        qpay = (Button) findViewById(R.id.btnQPAY);
        image = (ImageView) findViewById(R.id.vat_qr_img);
        message = (TextView) findViewById(R.id.message);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        progressBar = (View) findViewById(R.id.progress_bar);

        toolbar = (Toolbar) findViewById(R.id.contact_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

//footer
    startContainer = (FrameLayout) findViewById(R.id.footer_start_container);
      onlineBranchesContainer = (FrameLayout) findViewById(R.id.footer_online_branch_container);
      paymentContainer = (FrameLayout) findViewById(R.id.footer_payment_container);
      userContainer = (FrameLayout) findViewById(R.id.footer_user_container);

    startIcon = (ImageView) findViewById(R.id.home_icon_start);
      shopIcon = (ImageView) findViewById(R.id.home_icon_shop);
      paymentIcon = (ImageView) findViewById(R.id.home_icon_payment);
      userIcon = (ImageView) findViewById(R.id.home_icon_user);

    startTitle = (AutofitTextView) findViewById(R.id.home_title_start);
      shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
      paymentTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
      userTitle = (AutofitTextView) findViewById(R.id.home_title_user);

      // Marks the user tab as the selected one, orange, with the usage title.
      userIcon.setImageResource(R.drawable.ic_user_selected);
      userTitle.setTextColor(getResources().getColor(R.color.orange));
      userTitle.setText(R.string.footer_usage);

      // All four containers share this activity's onClick, which tells them apart by view id.
      startContainer.setOnClickListener(this);
      onlineBranchesContainer.setOnClickListener(this);
      paymentContainer.setOnClickListener(this);
      userContainer.setOnClickListener(this);


        session = SkytelApplication.getUserSessionSkymedia();

        // The request starts as soon as the screen is created, using the contract and token stored
        // in the session.
        getQPAY(session.getUserInfo().getContract(), session.getUserInfo().getToken());
    }

    @Override
    public void onClick(View v) {

      // The intent always targets MainActivity; a view id not listed below starts it with no tab
      // extra.
      Intent intent = new Intent(this, MainActivity.class);

      switch (v.getId()) {

          case R.id.footer_start_container:
              intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
              break;
          case R.id.footer_online_branch_container:
              intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
              break;
          case R.id.footer_user_container:
              intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
              break;
          case R.id.footer_payment_container:
              intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
              break;


      }


      // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so the
      // footer returns to it instead of stacking a new copy.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


  }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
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

    /**
     * Runs the SkyRequest call; the callbacks switch between linearLayout (payment content) and
     * relativeLayout (error message). Only one of the two is visible once a response arrives.
     */
    private void getQPAY(final String contractNuber, String token) {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getQPAY(new SkyRequest.SkyRequestEvent<QpaySkymedia>() {
            @Override
            public void onSuccess(QpaySkymedia model) {
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);

                // The contract shown is the argument passed in, not a value from the response.
                contract.setText(contractNuber);

              NumberFormat formatter = new DecimalFormat("#,###");

              // A null balance leaves the balance text unchanged; a non-null value must parse as a
              // number, or NumberFormatException is thrown in the callback.
              if (model.getBalance() != null) {
                String balance1 = formatter.format(Double.parseDouble(model.getBalance()));
                  balance.setText(balance1 + "₮");
              }


                // Stored in fields so the button listener reads url at click time rather than
                // capturing a local.
                qrCode = model.getQr();
                url = model.getUrl();

                qpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

                // encodeAsBitmap may return null when ZXing rejects the input, and
                // setImageBitmap(null) then clears the image. A WriterException gets its own toast
                // here.
                try {
                    Bitmap bitmap = encodeAsBitmap(qrCode);
                    image.setImageBitmap(bitmap);

                } catch (WriterException e) {
                    Toast.makeText(PaymentSkymedia.this, "QR кодыг харуулах үед алдаа гарлаа", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                message.setText(error.getErrorMessage());
            }
        }, getApplicationContext(), contractNuber, token);
    }

    /**
     * Turns the BitMatrix into opaque ARGB pixels, row by row. Set modules become black and the
     * rest white. With w = 150, the module at x = 3, y = 2 lands at index 2 * 150 + 3 = 303.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        try {
            // Null hints leave ZXing's defaults in place. An IllegalArgumentException from the
            // encoder is caught here and turned into a toast and a null result, so it never
            // reaches the caller's WriterException handler.
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, null);
        } catch (IllegalArgumentException iae) {
            Toast.makeText(PaymentSkymedia.this, "QR кодыг харуулах үед алдаа гарлаа", Toast.LENGTH_SHORT).show();
            iae.printStackTrace();
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // setPixels with offset 0 and stride w copies the whole row-major array into the bitmap in
        // one call.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
