/*
 * Entry screen for the loan feature. Tapping the continue area asks the server, through
 * getShunhlaiLend with the session's back token and phone number, whether the user qualifies. An
 * accepted answer opens ShunklaiMenu and passes the maximum amount under the extra key "erh"; any
 * other answer opens ShunklaiNuhtsul. After either answer this screen finishes, so going back does
 * not return to it. A request error keeps the screen open and shows a non-cancelable result dialog
 * with a fixed message.
 */
package mn.skytel.selfcare.activity.Shukhlai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.ShunhlaiList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class ShunklaiHome extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();
    private RelativeLayout continuee;
    private View progressBar;
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shunklai_home);
        continuee = (RelativeLayout) findViewById(R.id.continuee);
        progressBar = findViewById(R.id.progressBar);
        backBtn = (ImageView) findViewById(R.id.backBtn);

        continuee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkShunhlai();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The progress bar stays visible until either callback runs.
     */
    private void checkShunhlai() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getShunhlaiLend(new SkyRequest.SkyRequestEvent<ShunhlaiList>() {
            @Override
            public void onSuccess(ShunhlaiList shunhlaiList) {
                progressBar.setVisibility(View.GONE);
                if (shunhlaiList.isAccepted()) {
                    Intent intent = new Intent(ShunklaiHome.this, ShunklaiMenu.class);
                    // The receiving screen must read this extra with the key "erh" and with the
                    // type that getMaxAmount returns.
                    intent.putExtra("erh", shunhlaiList.getMaxAmount());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ShunklaiHome.this, ShunklaiNuhtsul.class);
                    startActivity(intent);
                }
                // Finishing here takes this screen off the back stack for both outcomes.
                finish();
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // Every request error shows this same fixed text; the server's own error message
                // is not displayed.
                ShunhlaiResultDialogFragment sdf = ShunhlaiResultDialogFragment.newInstance("Уучлаарай, зөвхөн шалгуур хангасан зорилтот хэрэглэгч урамшуулалд хамрагдах боломжтой. Лавлах утас: 0000");
                sdf.setCancelable(false);
                sdf.show(getSupportFragmentManager().beginTransaction(), TAG);
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getBackToken(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the activity leaves with a fade animation instead of the default
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
