/*
 * Binds five view fields of a CameraActivity to views found by resource id under a root view, and
 * clears them again on unbind. All lookups happen in the constructor, and each instance can be
 * unbound once.
 */
package mn.skytel.selfcare.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mn.skytel.selfcare.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * With no root given, the lookup searches the activity's whole window decor view, so the layout
   * must already be set before this runs.
   */
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.mFlCameraPreview = Utils.findRequiredViewAsType(source, R.id.fl_camera_preview, "field 'mFlCameraPreview'", FrameLayout.class);
    target.mIvCameraButton = Utils.findRequiredViewAsType(source, R.id.iv_camera_button, "field 'mIvCameraButton'", ImageView.class);
    target.mTvCameraHint = Utils.findRequiredViewAsType(source, R.id.tv_camera_hint, "field 'mTvCameraHint'", TextView.class);
    // Unlike the other four, this field takes an uncast View, so any view type under that id is
    // accepted.
    target.mViewDark0 = Utils.findRequiredView(source, R.id.view_camera_dark0, "field 'mViewDark0'");
    target.mViewDark1 = Utils.findRequiredViewAsType(source, R.id.view_camera_dark1, "field 'mViewDark1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind on the same instance throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlCameraPreview = null;
    target.mIvCameraButton = null;
    target.mTvCameraHint = null;
    target.mViewDark0 = null;
    target.mViewDark1 = null;
  }
}
