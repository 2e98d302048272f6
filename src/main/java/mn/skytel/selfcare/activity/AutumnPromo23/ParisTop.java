/*
 * Shows the user's phone number, super point total and a ranked list drawn by TopAdapter. onCreate
 * wires the back and help buttons, then starts two independent requests. getTopList builds a new
 * adapter from the returned list, and getPoint writes the super point value. Both requests share
 * one progress bar, and on error each shows the server message as a toast.
 */
package mn.skytel.selfcare.activity.AutumnPromo23;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.AutumnPromo23.Adapter.TopAdapter;
import mn.skytel.selfcare.activity.AutumnPromo23.Dialog.HelpDialog;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPoint;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelTop;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class ParisTop extends AppCompatActivity implements View.OnClickListener {

    private ImageView backBtn,helpBtn;
    private TextView userPhone,userData;
    private View progressBar;
    private ListView listview;
    private TopAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_paris_top);

        backBtn = (ImageView)findViewById(R.id.backBtn);
        helpBtn = (ImageView)findViewById(R.id.helpBtn);
        userPhone = (TextView)findViewById(R.id.userPhone);
        userData = (TextView)findViewById(R.id.userData);
        listview = (ListView)findViewById(R.id.listview);
        progressBar = (View) findViewById(R.id.progress_bar);

        backBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);

        userPhone.setText(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());

        // The two requests are not chained, so either callback may arrive first, and the shared
        // progress bar ends in the state set by the later one.
        getTopList();
        getPoint();
    }

    public void getTopList(){

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getTopList(new SkyRequest.SkyRequestEvent<List<ModelTop>>() {
            @Override
            public void onSuccess(List<ModelTop> response) {
                progressBar.setVisibility(View.GONE);

                // The cast requires the request layer to return an ArrayList. Any other List
                // implementation would throw ClassCastException. Each successful call replaces the
                // adapter rather than updating it.
                adapter = new TopAdapter(getApplicationContext(), (ArrayList<ModelTop>) response);
                listview.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError errorResponse) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), errorResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },getApplicationContext());

    }

    public void getPoint(){

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getPoint(new SkyRequest.SkyRequestEvent<ModelPoint>() {
            @Override
            public void onSuccess(ModelPoint response) {
                progressBar.setVisibility(View.GONE);

                // Unlike the dashboard, which shows getPoints(), this screen shows the super point
                // value.
                userData.setText(""+response.getSuperPoint());

            }

            @Override
            public void onError(SkyRequestError errorResponse) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), errorResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },getApplicationContext());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.backBtn:
                this.finish();
                break;
            // This is the last case, so no break is needed. The help dialog cannot be dismissed by
            // back or outside taps.
            case R.id.helpBtn:
                HelpDialog hDialog = HelpDialog.newInstance();
                hDialog.setCancelable(false);
                hDialog.show(getSupportFragmentManager(), "help_dialog");
        }
    }
}
