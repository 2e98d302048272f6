/*
 * Shows the user's point balance and the prizes they have won, loading both through two
 * independent requests started in onCreate. getPoint fills the balance text, and getPrizes wraps
 * the returned list in a HistoryAdapter and attaches it to the ListView. Both calls share one
 * progress view that each shows on start and hides in its own callback. A failure of either shows
 * the server's error message and closes the screen.
 */
package mn.skytel.selfcare.activity.Autumn2022;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Autumn2022.Lists.PointModel;
import mn.skytel.selfcare.model.SummerHistoryList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class MyGiftsActivity extends AppCompatActivity {

    private ImageView  backBtn;
    private ListView myGiftList;
    private HistoryAdapter adapter;
    private TextView myRights;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the platform throws; the
        // flag call that follows hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_my_gifts);
        backBtn = findViewById(R.id.backBtn);
        myGiftList = findViewById(R.id.myGiftList);
        myRights = findViewById(R.id.myRights);
        progressBar = findViewById(R.id.progress_bar);


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getPoint();
        getPrizes();

    }

    public void getPoint() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getNyPoint(new SkyRequest.SkyRequestEvent<PointModel>() {
            @Override
            public void onSuccess(PointModel result) {
                progressBar.setVisibility(View.GONE);
                // getPoint returns text, which is shown exactly as received.
                myRights.setText(result.getPoint());
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),e.getErrorMessage(),Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());
    }

    public void getPrizes(){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getPrizes(new SkyRequest.SkyRequestEvent<List<SummerHistoryList>>() {
            @Override
            public void onSuccess(List<SummerHistoryList> result) {
                progressBar.setVisibility(View.GONE);
                // A new adapter is built on every success, so calling getPrizes again replaces the
                // list contents rather than appending to them.
                adapter = new HistoryAdapter(MyGiftsActivity.this, result);
                myGiftList.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),e.getErrorMessage(),Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());
    }
}
