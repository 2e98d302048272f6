/*
 * Wires a MainActivity1 to its layout by looking up two views by id, storing them, cast, in the
 * activity's fields, and routing their clicks to the activity's two click handlers. The raw views
 * are also kept here, so unbind can detach the listeners after the activity's fields are nulled.
 */
package mn.skytel.selfcare.camera;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import mn.skytel.selfcare.R;

public class MainActivity1_ViewBinding implements Unbinder {
  private MainActivity1 target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View mIvView;

  private View mBtnTakePictureView;

  public MainActivity1_ViewBinding(MainActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity1_ViewBinding(final MainActivity1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv, "field 'mImageView' and method 'onImageViewClick'");
    target.mImageView = Utils.castView(view, R.id.iv, "field 'mImageView'", SimpleDraweeView.class);
    mIvView = view;
    // The debouncing listener ignores a click that follows too closely on one already handled, so
    // a quick double tap reaches onImageViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_takepicture, "field 'mBtnTakePicture' and method 'onTakepictureClick'");
    target.mBtnTakePicture = Utils.castView(view, R.id.btn_takepicture, "field 'mBtnTakePicture'", Button.class);
    mBtnTakePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakepictureClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mBtnTakePicture = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which they capture
    // through the final target parameter.
    mIvView.setOnClickListener(null);
    mIvView = null;
    mBtnTakePictureView.setOnClickListener(null);
    mBtnTakePictureView = null;
  }
}
