/*
 * Full-screen screen that shows the user's current point balance. onCreate binds the back button,
 * the progress indicator and the balance text, then calls getPoint once. getPoint fetches the
 * balance through SkyRequest.getNyPoint, displays it and also caches it in rights. A failed
 * request shows the error message and closes the screen.
 */
package mn.skytel.selfcare.activity.Autumn2022;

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
import mn.skytel.selfcare.activity.Autumn2022.Lists.PointModel;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class AutumnHelp extends AppCompatActivity {
    private ImageView backBtn;
    private Button joinBtn;
    private TextView myRights;
    private String rights;
    private View progressBar;
    private int nextRound;
    private String superPoint;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView, because Android only accepts feature
        // requests before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_autumn_help);

        backBtn = findViewById(R.id.backBtn);
        progressBar = findViewById(R.id.progress_bar);
        myRights = findViewById(R.id.myRights);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getPoint();
    }

    public void getPoint() {
        // The progress indicator stays visible until one of the two callbacks hides it. On error
        // the activity finishes after the toast, so the screen is never left without a balance.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getNyPoint(new SkyRequest.SkyRequestEvent<PointModel>() {
            @Override
            public void onSuccess(PointModel data) {
                progressBar.setVisibility(View.GONE);
                myRights.setText(data.getPoint());
                // rights holds the same string that is shown in myRights.
                rights = data.getPoint();
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());
    }
}
