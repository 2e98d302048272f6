/*
 * Entry screen of the game. It loads and shows the point balance, then on join either warns that
 * the balance is zero or asks the server for a play and opens the game screen with the answer.
 * getPoint stores the balance text in rights, which onClick later parses. It runs in onCreate and
 * again in every onResume, so the balance refreshes when the user returns from the game or help
 * screens. playGame forwards the server's name, error code and prize id, together with rights, as
 * intent extras. Any failed request shows the server's message and closes the screen.
 */
package mn.skytel.selfcare.activity.Autumn2022;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Autumn2022.Lists.PlayModel;
import mn.skytel.selfcare.activity.Autumn2022.Lists.PointModel;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class SummerMain extends AppCompatActivity implements View.OnClickListener{

    private ImageView  backBtn;
    private Button joinBtn, helpBtn, giftBtn;
    private TextView myRights;
    private MediaPlayer mediaPlayer;
    private String rights, superPoint;
    private int current, nextRound;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_summer_main);
        backBtn = findViewById(R.id.backBtn);
        joinBtn = findViewById(R.id.joinBtn);
        helpBtn = findViewById(R.id.helpBtn);
        myRights = findViewById(R.id.myRights);
        progressBar = findViewById(R.id.progress_bar);

        backBtn.setOnClickListener(this);
        joinBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        // On first start getPoint runs here and again from onResume, which the platform calls
        // right after onCreate, so two balance requests go out.
        getPoint();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPoint();
    }

    public void getPoint() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getNyPoint(new SkyRequest.SkyRequestEvent<PointModel>() {
            @Override
            public void onSuccess(PointModel result) {
                progressBar.setVisibility(View.GONE);
                myRights.setText(result.getPoint());
                // rights keeps the raw text for the join check and for the game screen's extras,
                // and it stays null until the first success.
                rights = result.getPoint();
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),e.getErrorMessage(),Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());
    }

    public void playGame() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.playGame(new SkyRequest.SkyRequestEvent<PlayModel>() {
            @Override
            public void onSuccess(PlayModel result) {
                progressBar.setVisibility(View.GONE);
                // rights is the balance as last loaded, not adjusted for this play, and
                // GameMainActivity receives it unchanged.
                startActivity(new Intent(getApplicationContext(),GameMainActivity.class)
                        .putExtra("name", result.getName())
                        .putExtra("errorCode", result.getErrorCode())
                        .putExtra("rights", rights)
                        .putExtra("prizeID", result.getPrizeId()));
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),e.getErrorMessage(),Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.helpBtn:
                startActivity(new Intent(getApplicationContext(),AutumnHelp.class));
                break;
            case R.id.joinBtn:
                // rights must already be set and numeric; on null or non-numeric text, for example
                // if join is tapped before getPoint returns, the tap is ignored.
                int points;
                try {
                    points = Integer.parseInt(rights);
                } catch (NumberFormatException e) {
                    break;
                }
                // Only an exact 0 opens the dialog. Any other number, including a negative one
                // such as -1, goes on to playGame. The dialog is made non-cancelable so back
                // presses and outside taps do not dismiss it.
                if (points==0){
                    NoPointDialog dialog = NoPointDialog.newInstance();
                    dialog.setCancelable(false);
                    dialog.show(getSupportFragmentManager(),"no_point");
                }else {
                    playGame();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
