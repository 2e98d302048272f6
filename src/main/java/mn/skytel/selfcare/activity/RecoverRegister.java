/*
 * Lets a user start account recovery by phone number and moves them to the check screen when the
 * server agrees. onCreate inflates the form, marks the footer's user tab as the current one, and
 * hands the entered number to getRecover when the button is tapped. getRecover shows a progress
 * bar and, depending on the server's answer, opens RecoverRegisterCheck, shows the reply as a
 * toast, or for error code 1001 opens RegisterActivity.
 */
package mn.skytel.selfcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.skymedia.ChooseScreen;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class RecoverRegister extends AppCompatActivity {

    private Toolbar toolbar;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer, productsContainer;
    public ImageView startIcon, shopIcon, paymentIcon, productsIcon, userIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle, productsTitle;


    private FrameLayout btn_recover;
    private EditText phone;
    private View progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_register);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        startContainer = (FrameLayout) findViewById(R.id.footer_start_container);
        onlineBranchesContainer = (FrameLayout) findViewById(R.id.footer_online_branch_container);
        paymentContainer = (FrameLayout) findViewById(R.id.footer_payment_container);
        userContainer = (FrameLayout) findViewById(R.id.footer_user_container);
        startIcon = (ImageView) findViewById(R.id.home_icon_start);
        shopIcon = (ImageView) findViewById(R.id.home_icon_shop);
        paymentIcon = (ImageView) findViewById(R.id.home_icon_payment);
        userIcon = (ImageView) findViewById(R.id.home_icon_user);
        startTitle = (AutofitTextView) findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
        paymentTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView) findViewById(R.id.home_title_user);

        // The user tab is drawn as selected and relabeled with the login string. It gets no click
        // listener, so only the other three footer tabs navigate.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        userTitle.setText(R.string.login);

        startContainer.setOnClickListener(clickListener);
        onlineBranchesContainer.setOnClickListener(clickListener);
        paymentContainer.setOnClickListener(clickListener);

        phone = (EditText) findViewById(R.id.phone);
        btn_recover = (FrameLayout) findViewById(R.id.btn_recover);
        progress_bar = findViewById(R.id.progress_bar);

        btn_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field text is sent as typed, with no trimming or check, and each tap sends a
                // new request.
                getRecover(phone.getText().toString());
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each footer tap returns to MainActivity with CLEAR_TOP, and the extra names the home
            // tab to open.
            Intent intent = new Intent(RecoverRegister.this, MainActivity.class);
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

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling closes this screen, ChooseScreen is started, so back
        // always leads there rather than to whatever was beneath.
        super.onBackPressed();
        startActivity(new Intent(this, ChooseScreen.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void getRecover(final String  phoneNumber) {

        // Stays visible until one of the two callbacks hides it.
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getRecover(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {

                progress_bar.setVisibility(View.GONE);

                if (data != null){
                    // Only the reply success, in any letter case, moves on, and the number goes
                    // along as the phoneNumber extra. Any other non-null reply is shown as a
                    // toast, and a null reply only hides the progress bar.
                    if(data.equalsIgnoreCase("success")){

                        startActivity(new Intent(RecoverRegister.this, RecoverRegisterCheck.class).putExtra("phoneNumber",phoneNumber));

                    }else {
                        Toast.makeText(RecoverRegister.this, "" + data, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(SkyRequestError error) {

                progress_bar.setVisibility(View.GONE);

                // Code 1001 shows a fixed long toast and opens RegisterActivity; any other error
                // code only hides the progress bar, with no message.
                if (error.getErrorCode() == 1001){
                    Toast.makeText(RecoverRegister.this, "Таны утас бүртгэлгүй байна. Та бүртгүүлнэ үү.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(RecoverRegister.this, RegisterActivity.class));
                }

            }
        }, this, phoneNumber);


    }

}
