/*
 * Shows a full-screen advice image with a close button that finishes the activity with a fade.
 * When SkytelApplication.vmSize reports 48 or less, the image is decoded and shrunk to half its
 * longer side before it is shown; otherwise the resource is set directly.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.text.Regular;

public class NumberAdviceActivity extends AppCompatActivity
    implements View.OnClickListener {

  private final String TAG = this.getClass().getSimpleName();
  private ImageView numberAdviceImage;
  private ImageButton btnClose;
  private Regular listTitle, listText, infoTitle, infoText, filterTitle, filterText;
  private FrameLayout warrantyContainer, shopAdviceContainer;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_number_advice);


    btnClose = (ImageButton) findViewById(R.id.btn_close);
    numberAdviceImage = (ImageView) findViewById(R.id.number_advice_image);

    if (SkytelApplication.vmSize(this) <= 48){
      Bitmap adviceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.number_advice);
      // Example: an 800x600 bitmap gives max(800, 600) / 2 = 400 as the target for its longer
      // side.
      numberAdviceImage.setImageBitmap(getResizedBitmap(adviceBitmap, Math.max(adviceBitmap.getWidth(), adviceBitmap.getHeight()) / 2));
    }else{
      numberAdviceImage.setImageResource(R.drawable.number_advice);
    }

    btnClose.setOnClickListener(this);
  }

  /**
   * Scales the bitmap so its longer side equals newHeight while keeping the aspect ratio. For
   * 800x600 with 400, the ratio is 1.333, the height becomes (int)(400 / 1.333) = 300 and the
   * width becomes 400. A square image takes the else branch and becomes 400x400. The int casts
   * truncate fractional sizes.
   */
  public Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
    int width = bm.getWidth();
    int height = bm.getHeight();
    float aspectRatio = (float)width / (float)height;

    if (aspectRatio > 1){
      height = (int) (newHeight/aspectRatio);
      width = newHeight;
    }else{
      width = (int) (newHeight*aspectRatio);
      height = newHeight;
    }

    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
    return resizedBitmap;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_close:
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;

      default:
        break;
    }
  }
}
