/*
 * Leaderboard screen that shows the user's own balance and score and fills ten fixed rows with
 * each ranked player's phone number and score. onCreate binds every label, then starts getPoint
 * and getTop10 side by side. Both requests share one progress view, which each hides in its own
 * callback. getTop10 places each returned entry by its position field, not by its order in the
 * list. If either request fails, the server's message is shown and the screen closes.
 */
package mn.skytel.selfcare.activity.Autumn2022;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Autumn2022.Lists.PointModel;
import mn.skytel.selfcare.activity.Autumn2022.Lists.Top10Model;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class Top10Activity extends AppCompatActivity {

    private ImageView  backBtn;
    /**
     * The labels are fixed per rank rather than built from a list, so the screen always has
     * exactly ten slots. topNSuper and topNPhone hold rank N's score and phone.
     */
    private TextView myRights, top10Super, top9Super, top8Super,
            top7Super, top6Super, top5Super, top4Super, top3Super, top2Super,
            top1Super, superPoint, top10Phone, top9Phone, top8Phone, top7Phone,
            top6Phone, top5Phone, top4Phone, top3Phone, top2Phone, top1Phone;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_top10);
        backBtn = findViewById(R.id.backBtn);
        myRights = findViewById(R.id.myRights);
        progressBar = findViewById(R.id.progress_bar);
//        My super points
        superPoint = findViewById(R.id.superPoint);
//        Top player super points
        top1Super = findViewById(R.id.top1Super);
        top2Super = findViewById(R.id.top2Super);
        top3Super = findViewById(R.id.top3Super);
        top4Super = findViewById(R.id.top4Super);
        top5Super = findViewById(R.id.top5Super);
        top6Super = findViewById(R.id.top6Super);
        top7Super = findViewById(R.id.top7Super);
        top8Super = findViewById(R.id.top8Super);
        top9Super = findViewById(R.id.top9Super);
        top10Super = findViewById(R.id.top10Super);
//        Top player phone number
        top1Phone = findViewById(R.id.top1Phone);
        top2Phone = findViewById(R.id.top2Phone);
        top3Phone = findViewById(R.id.top3Phone);
        top4Phone = findViewById(R.id.top4Phone);
        top5Phone = findViewById(R.id.top5Phone);
        top6Phone = findViewById(R.id.top6Phone);
        top7Phone = findViewById(R.id.top7Phone);
        top8Phone = findViewById(R.id.top8Phone);
        top9Phone = findViewById(R.id.top9Phone);
        top10Phone = findViewById(R.id.top10Phone);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getPoint();
        getTop10();

    }

    public void getPoint() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getNyPoint(new SkyRequest.SkyRequestEvent<PointModel>() {
            @Override
            public void onSuccess(PointModel result) {
                progressBar.setVisibility(View.GONE);
                myRights.setText(result.getPoint());
                // superPoint shows the user's own score after a fixed label prefix, while myRights
                // shows the balance text unchanged.
                superPoint.setText("Таны оноо "+result.getSuperPoint());
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),e.getErrorMessage(),Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getApplicationContext());
    }

    public void getTop10(){
        progressBar.setVisibility(View.VISIBLE);
        // The callback runs once with the whole ranking, and the progress view is hidden before
        // any row is filled.
        SkyRequest.getTop10(new SkyRequest.SkyRequestEvent<List<Top10Model>>(){

            @Override
            public void onSuccess(List<Top10Model> result) {
                progressBar.setVisibility(View.GONE);
                // Entries are matched by getPosition, so the list may arrive in any order: an
                // entry at position 3 fills the third row even if it comes first. Positions
                // outside 1 to 10 are skipped, and a repeated position overwrites the earlier
                // entry. A rank missing from the response keeps whatever text the layout gives it,
                // and an empty list leaves all ten rows untouched.
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).getPosition()==1){
                        top1Phone.setText(result.get(i).getPhone());
                        // Ranks 1 to 3 put the unit on its own line, so a score of 250 shows as
                        // 250 with оноо on the next line. Ranks 4 to 10 use a space instead,
                        // giving 250 оноо on one line.
                        top1Super.setText(result.get(i).getSuperPoint()+"\nоноо");
                    }else if (result.get(i).getPosition()==2){
                        top2Super.setText(result.get(i).getSuperPoint()+"\nоноо");
                        top2Phone.setText(result.get(i).getPhone());
                    }else if (result.get(i).getPosition()==3){
                        top3Super.setText(result.get(i).getSuperPoint()+"\nоноо");
                        top3Phone.setText(result.get(i).getPhone());
                    }else if (result.get(i).getPosition()==4){
                        top4Super.setText(result.get(i).getSuperPoint()+" оноо");
                        top4Phone.setText(result.get(i).getPhone());
                    }else if (result.get(i).getPosition()==5){
                        top5Super.setText(result.get(i).getSuperPoint()+" оноо");
                        top5Phone.setText(result.get(i).getPhone());
                    }else if (result.get(i).getPosition()==6){
                        top6Super.setText(result.get(i).getSuperPoint()+" оноо");
                        top6Phone.setText(result.get(i).getPhone());
                    }else if (result.get(i).getPosition()==7){
                        top7Super.setText(result.get(i).getSuperPoint()+" оноо");
                        top7Phone.setText(result.get(i).getPhone());
                    }else if (result.get(i).getPosition()==8){
                        top8Super.setText(result.get(i).getSuperPoint()+" оноо");
                        top8Phone.setText(result.get(i).getPhone());
                    }else if (result.get(i).getPosition()==9){
                        top9Super.setText(result.get(i).getSuperPoint()+" оноо");
                        top9Phone.setText(result.get(i).getPhone());
                    }else if (result.get(i).getPosition()==10){
                        top10Super.setText(result.get(i).getSuperPoint()+" оноо");
                        top10Phone.setText(result.get(i).getPhone());
                    }
                }
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),e.getErrorMessage(),Toast.LENGTH_SHORT).show();
                // Closing on error means a failed ranking load also discards the balance that
                // getPoint may already have shown.
                finish();
            }
        },getApplicationContext());
    }
}
