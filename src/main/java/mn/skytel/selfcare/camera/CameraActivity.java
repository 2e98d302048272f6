/*
 * Runs a portrait back-camera screen that captures one JPEG and hands its path back. onCreate
 * reads the intent extras, lays out the dark bands around a card-shaped frame and adds a
 * TextureView whose availability triggers openCamera. onResume starts a "camera" HandlerThread on
 * which the camera callbacks and savePicture run, and onPause closes everything and stops that
 * thread. openCamera picks the first back-facing camera, sizes the JPEG reader and the preview and
 * opens the device; onOpened calls startPreview, which makes one session feeding both the preview
 * and the reader. A tap sends one still capture to the reader, and savePicture writes the bytes
 * and finishes with RESULT_OK.
 */
package mn.skytel.selfcare.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import butterknife.BindView;
import butterknife.Unbinder;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.camera.util.BitmapUtils;
import mn.skytel.selfcare.camera.util.Camera2Utils;

/**
 * Takes one picture with the back camera and returns it. The intent brings "file" (the path to
 * write the JPEG to), "hint" (the text under the frame), "hideBounds" (true shows no dark bands
 * around the frame) and "maxPicturePixels" (the picture size to aim at, see
 * Camera2Utils.findBestSize). The result is RESULT_OK with the same path in "file".
 */
public class CameraActivity extends AppCompatActivity {

    /**
     * Bound in onCreate through mUnbinder; null before that and cleared by unbind in onDestroy.
     */
    @BindView(R.id.fl_camera_preview)
    FrameLayout mFlCameraPreview;
    @BindView(R.id.iv_camera_button)
    ImageView mIvCameraButton;
    @BindView(R.id.tv_camera_hint)
    TextView mTvCameraHint;
    @BindView(R.id.view_camera_dark0)
    View mViewDark0;
    @BindView(R.id.view_camera_dark1)
    LinearLayout mViewDark1;

    private Unbinder mUnbinder;
    /**
     * Destination of the JPEG, taken from the "file" extra and handed back unchanged in the
     * result.
     */
    private File mFile;
    /**
     * Read as an int extra, so an extra put as a long falls back to Integer.MAX_VALUE, as does a
     * missing one.
     */
    private long mMaxPicturePixels;

    private TextureView mTextureView;
    /**
     * Chosen in openCamera and used by startPreview for the texture's buffer size.
     */
    private Size mPreviewSize;
    /**
     * Degrees from the sensor's characteristics, passed as JPEG_ORIENTATION in takePicture.
     */
    private int mSensorOrientation;
    /**
     * Created in onResume and set to null in onPause; camera callbacks and savePicture run on its
     * looper.
     */
    private HandlerThread mCameraThread;
    private Handler mCameraHandler;
    /**
     * Set by onOpened and cleared by closeCamera, onDisconnected or onError.
     */
    private CameraDevice mCamera;
    /**
     * Set when the session is configured; takePicture ignores taps while it is null.
     */
    private CameraCaptureSession mSession;
    /**
     * Holds one image at a time; made in openCamera and closed in closeCamera.
     */
    private ImageReader mImageReader;
    // Held while the camera is being opened, so that closing waits for the open to finish.
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame and the crop of BitmapUtils assume the phone is held upright.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);
        // The ButterKnife binding of this screen, made here as ButterKnife.bind would make it.
        mUnbinder = new CameraActivity_ViewBinding(this);

        Intent intent = getIntent();
        // "file" is required: a missing extra gives a null path, and new File(null) throws.
        mFile = new File(intent.getStringExtra("file"));
        mMaxPicturePixels = intent.getIntExtra("maxPicturePixels", Integer.MAX_VALUE);
        mTvCameraHint.setText(intent.getStringExtra("hint"));
        if (intent.getBooleanExtra("hideBounds", false)) {
            mViewDark0.setBackgroundColor(Color.TRANSPARENT);
            mViewDark1.setBackgroundColor(Color.TRANSPARENT);
        }
        // Posted so placeFrame runs after layout, when the parent's size is known; called directly
        // here it would read zero.
        mViewDark1.post(this::placeFrame);

        // Made in code so openCamera can later give it a size matching the preview's proportions.
        mTextureView = new TextureView(this);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // Covers a surface that appears after onResume already ran; if it was ready
                // earlier, onResume opens the camera.
                openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
        mFlCameraPreview.addView(mTextureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mIvCameraButton.setOnClickListener(v -> takePicture());
    }

    /**
     * Leaves a clear band of the ID card's proportions across the middle of the screen, between
     * the two dark views.
     */
    private void placeFrame() {
        View bounds = (View) mViewDark0.getParent();
        // For a 1080 x 1920 parent: frame = round(1080 / 1.585) = 681 and band = (1920 - 681) / 2
        // = 619, so the top dark view is 619 high and a 681-high clear strip follows.
        int frame = Math.round(bounds.getWidth() / BitmapUtils.CARD_RATIO);
        int band = (bounds.getHeight() - frame) / 2;
        mViewDark0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, band));
        // Height 0 with weight 1 makes the lower dark view fill whatever is left under its margin
        // of frame pixels.
        LinearLayout.LayoutParams below = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        below.topMargin = frame;
        mViewDark1.setLayoutParams(below);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread on each resume, since onPause quits and drops the old one.
        mCameraThread = new HandlerThread("camera");
        mCameraThread.start();
        mCameraHandler = new Handler(mCameraThread.getLooper());
        // After a pause the texture stays available and its listener does not fire again, so the
        // camera is opened here.
        if (mTextureView.isAvailable()) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed before its handler thread quits, because its callbacks are
        // delivered on that thread.
        closeCamera();
        mCameraThread.quitSafely();
        mCameraThread = null;
        mCameraHandler = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }

    private void openCamera() {
        CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
        // Released by whichever path ends this open: onOpened after startPreview, onDisconnected,
        // onError, or the early exits below.
        mCameraOpenCloseLock.acquireUninterruptibly();
        try {
            String cameraId = null;
            // The first back-facing camera in the list is used; with none, the screen finishes
            // without setting a result.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId == null) {
                mCameraOpenCloseLock.release();
                finish();
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            mSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            // The JPEG size comes from findBestSize with the intent's pixel target; a one-image
            // reader means one picture in flight at a time.
            Size picture = Camera2Utils.findBestSize(map.getOutputSizes(ImageFormat.JPEG), mMaxPicturePixels);
            mImageReader = ImageReader.newInstance(picture.getWidth(), picture.getHeight(), ImageFormat.JPEG, 1);
            // Images are handled on the camera thread, so the file is written off the UI thread.
            mImageReader.setOnImageAvailableListener(this::savePicture, mCameraHandler);

            // The sensor's landscape frames show upright in portrait: the preview is as wide as
            // the screen and as high as its proportions make it, centred like the frame.
            int width = mFlCameraPreview.getWidth();
            // The preview aims at the frame's pixel count; for width 1080 and a 1920 x 1080 size
            // the view is 1080 x (1080 * 1920 / 1080) = 1080 x 1920, with integer division.
            mPreviewSize = Camera2Utils.findBestSize(map.getOutputSizes(SurfaceTexture.class),
                    (long) width * mFlCameraPreview.getHeight());
            mTextureView.setLayoutParams(new FrameLayout.LayoutParams(width,
                    width * mPreviewSize.getWidth() / mPreviewSize.getHeight(), Gravity.CENTER));

            // The open callbacks arrive on the camera thread.
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    mCamera = camera;
                    // The lock is released only after startPreview has asked for the session, so
                    // closeCamera cannot close the device in between.
                    startPreview();
                    mCameraOpenCloseLock.release();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    // The device is closed but the screen stays open without a preview until the
                    // next resume.
                    camera.close();
                    mCamera = null;
                    mCameraOpenCloseLock.release();
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    camera.close();
                    mCamera = null;
                    mCameraOpenCloseLock.release();
                    // finish is posted to the UI thread because this callback runs on the camera
                    // thread.
                    runOnUiThread(CameraActivity.this::finish);
                }
            }, mCameraHandler);
        } catch (CameraAccessException e) {
            mCameraOpenCloseLock.release();
            finish();
        }
    }

    /**
     * Called on the camera thread from onOpened, with mCamera and mPreviewSize already set.
     */
    private void startPreview() {
        try {
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // The camera writes frames at the chosen preview size; the TextureView scales them to
            // its own layout size.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            Surface surface = new Surface(texture);
            final CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The reader's surface is in the session from the start so takePicture can target it
            // without reconfiguring.
            mCamera.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            // If closeCamera ran before configuration finished, mCamera is null
                            // and this session is not kept.
                            if (mCamera == null) {
                                return;
                            }
                            mSession = session;
                            try {
                                // The repeating request targets only the preview; the reader gets
                                // frames only from takePicture.
                                session.setRepeatingRequest(builder.build(), null, mCameraHandler);
                            } catch (CameraAccessException e) {
                                runOnUiThread(CameraActivity.this::finish);
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            runOnUiThread(CameraActivity.this::finish);
                        }
                    }, mCameraHandler);
        } catch (CameraAccessException e) {
            runOnUiThread(this::finish);
        }
    }

    /**
     * Runs on the UI thread; taps before the session is configured are ignored.
     */
    private void takePicture() {
        if (mSession == null) {
            return;
        }
        // One picture per tap: the button comes back only if the picture could not be taken.
        mIvCameraButton.setEnabled(false);
        try {
            CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // With the screen locked to portrait, the sensor orientation alone is the rotation the
            // JPEG needs to show upright.
            builder.set(CaptureRequest.JPEG_ORIENTATION, mSensorOrientation);
            // No capture callback is passed; the picture arrives through the reader's listener,
            // savePicture.
            mSession.capture(builder.build(), null, mCameraHandler);
        } catch (CameraAccessException e) {
            mIvCameraButton.setEnabled(true);
        }
    }

    /**
     * Writes the JPEG to the file of the intent (on the camera thread) and returns it.
     */
    private void savePicture(ImageReader reader) {
        // The image is closed by try-with-resources, freeing the reader's single slot.
        try (Image image = reader.acquireNextImage();
             FileOutputStream out = new FileOutputStream(mFile)) {
            // A JPEG image has one plane holding the whole compressed file.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            out.write(bytes);
        } catch (IOException e) {
            // If the write fails, the button is enabled again so the user can retry.
            runOnUiThread(() -> mIvCameraButton.setEnabled(true));
            return;
        }
        runOnUiThread(() -> {
            // The result carries the same path the intent brought.
            setResult(RESULT_OK, new Intent().putExtra("file", mFile.toString()));
            finish();
        });
    }

    /**
     * Waits for any open still in flight, then closes the session, device and reader, setting each
     * to null so a later openCamera starts fresh.
     */
    private void closeCamera() {
        mCameraOpenCloseLock.acquireUninterruptibly();
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mCamera != null) {
            mCamera.close();
            mCamera = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        mCameraOpenCloseLock.release();
    }
}
