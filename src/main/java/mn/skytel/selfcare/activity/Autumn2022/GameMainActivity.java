/*
 * Plays the prize reveal for one round. It reads the prize id, error code, name and rights passed
 * in the Intent, loads a decorative image and a one-shot intro GIF, and waits for the GIF to end.
 * At that point it shows the prize views, plays the winner sound and reports the end of the game
 * to the server through finishGame. Tapping the container closes the screen at any time. The
 * MediaPlayer field is shared by the sound methods and released in onDestroy.
 */
package mn.skytel.selfcare.activity.Autumn2022;

import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class GameMainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imageViewWon;
    private Button exit;
    private ImageView backBtn;
    private TextView myRights;
    private LinearLayout giftsContainer;
    private ImageView gift2, gift3, gift4, gift5, gift6;
    private boolean isFront1 = true;
    private boolean isFront2 = true;
    private boolean isFront3 = true;
    private boolean isFront4 = true;
    private boolean isFront5 = true;
    private boolean isFront6 = true;
    private String rights;
    private AnimatorSet front_animation;
    private AnimatorSet front_animation1;
    private AnimatorSet front_animation2;
    private AnimatorSet front_animation3;
    private AnimatorSet front_animation4;
    private AnimatorSet front_animation5;
    private AnimatorSet back_animation;
    private AnimatorSet back_animation1;
    private AnimatorSet back_animation2;
    private AnimatorSet back_animation3;
    private AnimatorSet back_animation4;
    private AnimatorSet back_animation5;
    private int errorCode;
    private String name;
    private int superPoint;
    private int nextRound;
    private View progressBar;
    private LinearLayout container;

    private TextView caption;
    private TextView sorryText;
    private TextView textRound;

    private LinearLayout buttonsContainer;
    private MediaPlayer mediaPlayer;
    private ImageView prize1;
    private ImageView prize2;
    private ImageView prize3;
    private ImageView prize4;
    private ImageView prize5;
    private ImageView prize6;

    private ImageView prizeImg;
    private int prizeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_main);

        // If an extra is missing, prizeID falls back to 1 and errorCode to 0, while name and
        // rights become null.
        prizeID = getIntent().getIntExtra("prizeID", 1);
        errorCode = getIntent().getIntExtra("errorCode", 0);
        name = getIntent().getStringExtra("name");
        rights = getIntent().getStringExtra("rights");

        prizeImg = findViewById(R.id.prizeImg);

        myRights = findViewById(R.id.myRights);

        progressBar = findViewById(R.id.progress_bar);

        container = findViewById(R.id.container);

        imageViewWon = findViewById(R.id.gifImageWon);

        // Any tap on the container finishes the activity, including before the intro GIF has
        // ended.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loaded with Glide's default request, unlike the intro GIF below, so it keeps Glide's
        // default caching and the resource's own loop count.
        Glide.with(this).load(R.raw.lunar_app).into(imageViewWon);

        ImageView imageView = findViewById(R.id.gifImage);
        // Play the intro animation once, then reveal the prize
        Glide.with(this).asGif().load(R.raw.gif_v23).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves Glide's normal failure handling in place. The end
                // callback is then never registered, so the prize is not revealed and finishGame
                // is not called from here.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // A loop count of 1 makes the GIF stop after one pass, which is what lets
                // onAnimationEnd fire. A GIF set to loop forever would never reach the reveal.
                resource.setLoopCount(1);
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        prizeImg.setVisibility(View.VISIBLE);
                        imageViewWon.setVisibility(View.VISIBLE);
                        playBtnClickSound();
                        finishGame();
                    }
                });
                // Returning false hands the drawable on to Glide, which sets it into the target
                // view and starts it.
                return false;
            }
        }).into(imageView);
    }

    public void playBtnClickSound(){
        // The player is stored in the field so that onDestroy can release it.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.winner_sound);
        mediaPlayer.start();
    }

    public void playLoserSound(){
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.winner_sound);
        mediaPlayer.start();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        }
    }

    public void finishGame(){
        // Either callback hides the progress indicator. On success the screen stays open; on error
        // a toast is shown and the activity finishes.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.finishGame(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources and clears the field so nothing uses a released
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is forwarded to the superclass, which handles it normally. Every key
        // returns false, so no key is reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
