/*
 * Loads one usage summary when created and shows paid and free SMS and voice counts as text, plus
 * an optional list of data entries. The progress view is shown while the single request is pending
 * and hidden on either outcome.
 */
package mn.skytel.selfcare.activity.usage;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.adapter.UsageDataNewAdapter;
import mn.skytel.selfcare.model.UsageNewModel;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class UsageNewActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private View progressBar;
    private TextView smsUsage, voiceUsage;
    private ListView dataUsage;
    private LinearLayout dataTitle;
    private UsageDataNewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_new);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress_bar);

        smsUsage = (TextView)findViewById(R.id.smsUsage);
        voiceUsage = (TextView)findViewById(R.id.voiceUsage);

        dataUsage = (ListView)findViewById(R.id.dataPackage);
        dataTitle = (LinearLayout)findViewById(R.id.dataTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        // The request starts only after the views and toolbar are set up, because its callbacks
        // write into those views.
        getUsageList();
    }

    private void getUsageList() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getUsageList(new SkyRequest.SkyRequestEvent<UsageNewModel>() {
            @Override
            public void onSuccess(UsageNewModel result) {
                progressBar.setVisibility(View.GONE);
                // Each label joins the paid count and the free count with literal unit suffixes
                // and a slash; the voice label follows the same pattern.
                smsUsage.setText(result.getUsage().getPaidSms()+"ш төлбөртэй/"+result.getUsage().getFreeSms()+"ш үнэгүй");
                voiceUsage.setText(result.getUsage().getPaidVoice()+"мин төлбөртэй/"+result.getUsage().getFreeVoice()+"мин үнэгүй");

                // Null usage data hides the data header, and the list is left without an adapter.
                if(result.getUsageData()==null){
                    dataTitle.setVisibility(View.GONE);
                }else {
                    dataTitle.setVisibility(View.VISIBLE);
                    // The adapter also receives the prepaid flag from the session.
                    adapter = new UsageDataNewAdapter(UsageNewActivity.this, result.getUsageData(), SkytelApplication.getUserSession().getUserInfo().isPrepaid());
                    dataUsage.setAdapter(adapter);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // On error only the spinner is hidden; the labels keep their layout defaults.
                progressBar.setVisibility(View.GONE);
            }
        }, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called and the fade transition replaces the
        // default exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
