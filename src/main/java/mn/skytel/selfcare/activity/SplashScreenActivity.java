/*
 * Plays a muted splash video chosen to fit the screen height, then opens MainActivity and
 * finishes. The completion listener drives that hand-off. Because the error listener returns
 * false, a playback error also ends in the completion listener, so a failed video still reaches
 * MainActivity. onPause stops playback and onResume asks the view to start again.
 */
package mn.skytel.selfcare.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;

/**
 * This is splash screen activity.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private VideoView splashVideoView;
    private MediaPlayer mediaPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.splash_screen);
        splashVideoView = findViewById(R.id.splash_video);
        // Builds an android.resource URI from the package name and the raw resource id, which
        // VideoView opens as a bundled video.
        String tmp = "android.resource://" + getPackageName() + "/" + getApproprieteVideo();
        splashVideoView.setVideoPath(tmp);

        splashVideoView.setZOrderOnTop(true);
        splashVideoView.start();
        splashVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Zero volume on both channels mutes this player only, leaving the device's media
                // volume unchanged.
                mp.setVolume(0.0f, 0.0f);
            }
        });
        splashVideoView.start();

        splashVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startMainActivity();
            }
        });

        splashVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error unhandled, which makes MediaPlayer call the
                // completion listener and move on to MainActivity.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (splashVideoView != null && !splashVideoView.isPlaying()) {
            splashVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashVideoView != null && splashVideoView.isPlaying()) {
            splashVideoView.stopPlayback();
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash keeps it out of the back stack, so pressing back in MainActivity
        // does not replay it.
        finish();
    }


    private int getApproprieteVideo() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int height = displaymetrics.heightPixels;

        // Only heightPixels is checked. For example, a 1080 px height falls in 961 to 1600 and
        // gets splash_960x1600, a height of exactly 1600 gets the same file, and 320 or below gets
        // the smallest file.
        if (height > 1600) {
            return R.raw.splash_1280x1920;
        } else if (height > 960 && height <= 1600) {
            return R.raw.splash_960x1600;
        } else if (height > 800 && height <= 960) {
            return R.raw.splash_640x960;
        } else if (height > 480 && height <= 800) {
            return R.raw.splash_480x800;
        } else if (height > 320 && height <= 480) {
            return R.raw.splash_320x480;
        } else {
            return R.raw.splash_240x320;
        }

    }

}
