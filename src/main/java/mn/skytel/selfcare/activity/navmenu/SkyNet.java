/*
 * Lets the user enter an eight-digit number and look up service details for it. A valid click
 * starts two SkyRequest calls at once. One shows its result in a dialog that cannot be cancelled;
 * the other fills and reveals the justified info panel. Both share one progress indicator and
 * report errors as a short toast. Clearing the input hides the panel again, and both the toolbar's
 * home button and back close the screen with a fade.
 */
package mn.skytel.selfcare.activity.navmenu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.codesgood.views.JustifiedTextView;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.fragment.dialog.SkyNetDataDialog;
import mn.skytel.selfcare.model.SkyNetData;
import mn.skytel.selfcare.model.SkyNetDataInfo;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class SkyNet extends AppCompatActivity {

    private EditText edittext;
    private Button button;
    private Toolbar toolbar;
    private View progress_bar;
    private JustifiedTextView datainfo;
    private LinearLayout linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sky_net);

        edittext = findViewById(R.id.edittext);
        button = findViewById(R.id.button);
        progress_bar = findViewById(R.id.progress_bar);
        toolbar = findViewById(R.id.toolbar);
        datainfo = findViewById(R.id.datainfo);
        linear = findViewById(R.id.linear);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Exactly eight characters starts both lookups. Empty input and one to seven
                // characters each show a toast; longer input matches no branch, so the click does
                // nothing.
                if(edittext.getText().length() == 8){
                    getSkynet(edittext.getText().toString());
                    getSkynetData(edittext.getText().toString());
                }
                else if(edittext.getText().length() == 0) {
                    Toast.makeText(SkyNet.this, "Та дугаараа оруулна уу.", Toast.LENGTH_SHORT).show();
                }
                else if(edittext.getText().length() >= 1 && edittext.getText().length() < 8) {
                    Toast.makeText(SkyNet.this, "Дугаар 8 оронтой байх ёстой.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Hides stale results as soon as the field becomes empty; typing a new number
                // leaves the old panel visible until another search.
                if (edittext.getText().length() == 0) {
                    linear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Each lookup shows the shared progress bar and hides it in its own callback. With both
     * requests in flight, the first to return hides it.
     */
    private void getSkynet(String number) {
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getSkynet(new SkyRequest.SkyRequestEvent<SkyNetData>() {
            @Override
            public void onSuccess(SkyNetData data) {
                progress_bar.setVisibility(View.GONE);

                SkyNetDataDialog skyNetDataDialog = SkyNetDataDialog.newInstance(data.getData());
                // The dialog cannot be cancelled, so it can only be closed through its own
                // controls.
                skyNetDataDialog.setCancelable(false);
                skyNetDataDialog.show(getSupportFragmentManager(), "service_info");
            }

            @Override
            public void onError(SkyRequestError e) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkyNet.this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, number);
    }

    /**
     * Fills the info panel and makes it visible only on success; on error the panel keeps its
     * previous state.
     */
    private void getSkynetData(String number) {
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getSkynetData(new SkyRequest.SkyRequestEvent<SkyNetDataInfo>() {
            @Override
            public void onSuccess(SkyNetDataInfo data) {
                progress_bar.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                datainfo.setText(data.getDatainfo());
            }

            @Override
            public void onError(SkyRequestError e) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkyNet.this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, number);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen with the same fade as back. The item is still passed to
        // super, which decides the returned value.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish after super.onBackPressed leaves the screen closed and applies the fade
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
