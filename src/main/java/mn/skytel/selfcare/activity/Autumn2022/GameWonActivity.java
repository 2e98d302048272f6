/*
 * Screen shown after a won round. It reads rights, the next round number and the prize id from the
 * Intent, then takes one of two paths. At round 11 it claims the prize at once; for any other
 * value it shows the round caption with buttons to continue, play again or exit. Claiming runs
 * getPrizeAction and then getPoint, which refreshes rights and switches the layout to the prize
 * panel. Continuing runs playGame, which starts GameMainActivity with the server's round data and
 * closes this screen. Every server failure shows a toast and finishes the activity.
 */
package mn.skytel.selfcare.activity.Autumn2022;

import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Autumn2022.Lists.PlayModel;
import mn.skytel.selfcare.activity.Autumn2022.Lists.PointModel;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class GameWonActivity extends AppCompatActivity {
    private Button exit, getPrize, nextRound, playAgain;
    private ImageView backBtn, imageGame;
    private TextView myRights;
    private String rights;
    private int nextRoundInteger;
    private int prizeID;
    private TextView successText, superPoint;
    private LinearLayout buttonsContainer, buttonsContainer1;
    private View progressBar;
    private TextView caption;
    private TextView textRound;
    private MediaPlayer mediaPlayer;
    private TextView nextRound_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_won);

        // rights is a numeric string that the play-again handler parses later. nextRound and
        // prizeID default to 1 when their extras are absent.
        rights = getIntent().getStringExtra("rights");
        nextRoundInteger = getIntent().getIntExtra("nextRound", 1);
        prizeID = getIntent().getIntExtra("prizeID", 1);

        myRights = findViewById(R.id.myRights);
        textRound = findViewById(R.id.textRound);
        imageGame = findViewById(R.id.imageGame);
        getPrize = findViewById(R.id.getPrize);
        progressBar = findViewById(R.id.progress_bar);
        caption = findViewById(R.id.caption);

        buttonsContainer = findViewById(R.id.buttonsContainer);
        buttonsContainer1 = findViewById(R.id.buttonsContainer1);
        exit = findViewById(R.id.exit);
        playAgain = findViewById(R.id.playAgain);
        successText = findViewById(R.id.successText);
        nextRound_ = findViewById(R.id.nextRound);
        backBtn = findViewById(R.id.backBtn);
        superPoint = findViewById(R.id.superPoint);

        ImageView imageView = findViewById(R.id.gifImage);
        // This image is made visible only on the prize path, either at round 11 or after Get Prize
        // is tapped.
        Glide.with(this).load(R.raw.lunar_app).into(imageView);

        // Back opens SummerMain instead of returning to the previous screen, then finishes this
        // one.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SummerMain.class));
                finish();
            }
        });

        // Round 11 means the final prize is reached
        if(nextRoundInteger == 11){
            imageView.setVisibility(View.VISIBLE);
            getPrizeAction();
        }else{
            caption.setVisibility(View.VISIBLE);
            buttonsContainer.setVisibility(View.VISIBLE);

            textRound.setText("ROUND "+prizeID);
            myRights.setText(rights);

            nextRound_.setText("Round "+nextRoundInteger);

            // Only this path plays the sound here, because the round 11 path plays it inside
            // getPrizeAction.
            playWinnerSound();
        }

        // The gradient background and white text mark the button as pressed before the claim
        // starts.
        getPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setVisibility(View.VISIBLE);
                getPrize.setBackgroundResource(R.drawable.gradient_btn_bg);
                getPrize.setTextColor(getApplication().getResources().getColor(R.color.white));
                getPrizeAction();
            }
        });

        nextRound_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextRound_.setBackgroundResource(R.drawable.gradient_btn_bg);
                nextRound_.setTextColor(getApplication().getResources().getColor(R.color.white));
                // Continues to the next round without checking rights, unlike playAgain below.
                playGame();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit.setBackgroundResource(R.drawable.gradient_btn_bg);
                exit.setTextColor(getApplication().getResources().getColor(R.color.white));
                // Same destination as the back button: open SummerMain, then finish.
                startActivity(new Intent(getApplicationContext(), SummerMain.class));
                finish();
            }
        });

        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAgain.setBackgroundResource(R.drawable.gradient_btn_bg);
                playAgain.setTextColor(getApplication().getResources().getColor(R.color.white));

                // rights must hold a decimal integer here, since a null or non-numeric value makes
                // parseInt throw NumberFormatException. With 0, the non-cancelable NoPointDialog
                // is shown and no request is sent. A value such as "2" goes on to playGame.
                if(Integer.parseInt(rights) == 0){
                    NoPointDialog fragment = NoPointDialog.newInstance();
                    fragment.setCancelable(false);
                    fragment.show(getSupportFragmentManager(), "no_point");
                }else{
                    playGame();
                }
            }
        });
    }

    public void playWinnerSound(){
        // Releases the earlier player before replacing it, because the prize path calls this
        // twice, once in getPrizeAction and again in getPoint.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.winner_sound);
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void stopPlayer() {
        // Stops the player only if it exists and is playing. Any exception from the player, such
        // as an illegal-state error, is printed and swallowed.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The sound starts before the request, and getPoint runs only after the prize request
     * succeeds, so the balance is fetched after the claim.
     */
    public void getPrizeAction() {
        playWinnerSound();
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getPrize(new SkyRequest.SkyRequestEvent<PlayModel>() {
            @Override
            public void onSuccess(PlayModel data) {
                progressBar.setVisibility(View.GONE);
                getPoint();
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());
    }

    public void getPoint() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getNyPoint(new SkyRequest.SkyRequestEvent<PointModel>() {
            @Override
            public void onSuccess(PointModel data) {
                progressBar.setVisibility(View.GONE);
                // Writes the refreshed balance into both the view and rights. It then hides the
                // round panel (caption, buttonsContainer, successText) and shows buttonsContainer1
                // with the fixed prize texts.
                playWinnerSound();
                myRights.setText(data.getPoint());
                rights = data.getPoint();
                superPoint.setText("Та доорх бэлгийн эзэн боллоо.");
                superPoint.setVisibility(View.VISIBLE);
                caption.setVisibility(View.GONE);
                buttonsContainer.setVisibility(View.GONE);
                successText.setVisibility(View.GONE);
                buttonsContainer1.setVisibility(View.VISIBLE);
                textRound.setText("Баяр хүргэе");
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());
    }

    /**
     * The current rights string is passed on as it is. The next round, name, error code and prize
     * id all come from the server response.
     */
    public void playGame() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.playGame(new SkyRequest.SkyRequestEvent<PlayModel>() {
            @Override
            public void onSuccess(PlayModel data) {
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(getApplicationContext(), GameMainActivity.class)
                        .putExtra("nextRound", data.getNextRound())
                        .putExtra("name", data.getName())
                        .putExtra("errorCode", data.getErrorCode())
                        .putExtra("rights", rights)
                        .putExtra("prizeID", data.getPrizeId()));
                // Finishing after startActivity removes this screen from the back stack, so
                // pressing back in the game does not return here.
                finish();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key reaches the superclass, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
