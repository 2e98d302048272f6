/*
 * Shows a birthday greeting screen under its own toolbar and sends footer taps back to the main
 * screen. It does not extend BaseActivity, so it repeats the toolbar setup and footer routing here
 * and never switches labels to English.
 */
package mn.skytel.selfcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class BirthdayActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);


        toolbar = (Toolbar) findViewById(R.id.birthday_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        // The greeting shows only when the launch intent carries extras; a missing "greeting" key
        // leaves the text view empty.
        if (getIntent().getExtras() != null) {
            String greeting = getIntent().getExtras().getString("greeting");
            TextView bdayGreeting = findViewById(R.id.bdayGreeting);
            bdayGreeting.setText(greeting);
        }

        startContainer = findViewById(R.id.footer_start_container);
        onlineBranchesContainer = findViewById(R.id.footer_online_branch_container);
        paymentContainer = findViewById(R.id.footer_payment_container);
        userContainer = findViewById(R.id.footer_user_container);

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

    }
    /**
     * The mapping matches BaseActivity's footer: each container puts its tab tag on a MainActivity
     * intent, and a change to the tabs must be made in both classes.
     */
    @Override
    public void onClick(View view) {

        Intent intent = new Intent(this, MainActivity.class);

        switch (view.getId()) {
            case R.id.footer_start_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            case R.id.footer_online_branch_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            case R.id.footer_payment_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            case R.id.footer_user_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
        }
        // CLEAR_TOP brings back the existing main screen and finishes this one if it sits above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
