/*
 * Acts as the hub for one service: four tappable frames and a back button, each leading to a
 * different screen. zeelawah and zeeltuluh open non-cancelable dialog fragments. zeeliintuuh
 * replaces this activity with ShunklaiLoanStory, and zeeliinerh runs checkShunhlai. checkShunhlai
 * asks SkyRequest.getShunhlaiLend for the user's limit with the session token and phone number. It
 * then picks one of three dialogs, based on the reply's used amount or on the request failing.
 * Leaving through the back button or the back key always starts ShunklaiHome and finishes this
 * activity.
 */
package mn.skytel.selfcare.activity.Shukhlai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.ShunhlaiList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class ShunklaiMenu extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    private FrameLayout zeelawah, zeeltuluh, zeeliintuuh, zeeliinerh;
    private ImageView backBtn;
    /**
     * Defaults to 0 and is only overwritten from the launching intent's "erh" extra.
     */
    private int erh = 0;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shunklai_menu);

        zeelawah = findViewById(R.id.zeelawah);
        zeeltuluh = findViewById(R.id.zeeltuluh);
        zeeliintuuh = findViewById(R.id.zeeliintuuh);
        zeeliinerh = findViewById(R.id.zeeliinerh);
        progressBar = findViewById(R.id.progressBar);

        // getExtras returns null when the intent carries no extras, hence the guard; when extras
        // exist but lack the key, getInt still falls back to 0.
        if (getIntent().getExtras() != null) {
            erh = getIntent().getExtras().getInt("erh", 0);
        }
        backBtn = findViewById(R.id.backBtn);

        zeelawah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new fragment and shows it under this activity's TAG through a
                // fresh fragment transaction.
                ShunhlaiGetLoanDialogFragment fragment = ShunhlaiGetLoanDialogFragment.newInstance();
                fragment.setCancelable(false);
                fragment.show(getSupportFragmentManager().beginTransaction(), TAG);
            }
        });

        zeeltuluh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShunhlaiRepayLoanDialogFragment fragment = ShunhlaiRepayLoanDialogFragment.newInstance();
                fragment.setCancelable(false);
                fragment.show(getSupportFragmentManager().beginTransaction(), TAG);
            }
        });

        zeeliinerh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkShunhlai();
            }
        });

        zeeliintuuh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here means the story screen's own back paths, which start ShunklaiMenu
                // again, produce a fresh menu instance instead of returning to this one.
                startActivity(new Intent(getApplicationContext(), ShunklaiLoanStory.class));
                finish();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as onBackPressed below, but without the fade transition.
                startActivity(new Intent(getApplicationContext(), ShunklaiHome.class));
                finish();
            }
        });
    }

    /**
     * The progress view is shown for the whole request and hidden again in both onSuccess and
     * onError.
     */
    private void checkShunhlai() {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getShunhlaiLend(new SkyRequest.SkyRequestEvent<ShunhlaiList>() {
            @Override
            public void onSuccess(ShunhlaiList result) {
                progressBar.setVisibility(View.GONE);
                // Chooses the dialog by the used amount: a used amount of 0 opens the
                // credit-rights dialog showing getMaxAmount, and any other value, e.g. 5000, opens
                // the fixed-message result dialog.
                if (result.getUsedAmount() == 0) {
                    ShunhlaiCreditRightsDialogFragment fragment = ShunhlaiCreditRightsDialogFragment.newInstance(result.getMaxAmount());
                    fragment.setCancelable(false);
                    fragment.show(getSupportFragmentManager().beginTransaction(), TAG);
                } else {
                    // A fixed message is shown in this branch, and the reply's amounts are not
                    // passed to the dialog.
                    ShunhlaiResultDialogFragment checkFragment = ShunhlaiResultDialogFragment.newInstance("Зээлийн үйлчилгээнд хамрагдсан байна. Та зээлийн төлбөрөө төлсний дараа дахин эрх үүснэ.");
                    checkFragment.setCancelable(false);
                    checkFragment.show(getSupportFragmentManager().beginTransaction(), TAG);
                }
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progressBar.setVisibility(View.GONE);

                // Every failure shows this same fixed text; skyRequestError's own message is not
                // used here, unlike the error handler in ShunklaiLoanStory.
                ShunhlaiResultDialogFragment checkFragment = ShunhlaiResultDialogFragment.newInstance("Уучлаарай, зөвхөн шалгуур хангасан зорилтот хэрэглэгч урамшуулалд хамрагдах боломжтой. Лавлах утас: 1515");
                checkFragment.setCancelable(false);
                checkFragment.show(getSupportFragmentManager().beginTransaction(), TAG);
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getBackToken(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());

    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; ShunklaiHome is then started with fade
        // animations.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ShunklaiHome.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
