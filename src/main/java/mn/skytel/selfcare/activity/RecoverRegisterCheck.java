/*
 * Sends the typed recovery code with the phone number from the intent and, on a "success" reply,
 * moves on to registration. The footer bar sends the user back into MainActivity on a chosen tab.
 * onCreate sets up the toolbar with an up button, styles the user tab, reads the phone number and
 * wires the submit button to getRecoverCheck. The footer, the up button and the back button are
 * the ways out of this screen, each with a fade transition.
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

/**
 * Screen for entering a recovery code for the phone number passed in the "phoneNumber" extra. A
 * "success" reply opens RegisterActivity.
 */
public class RecoverRegisterCheck extends AppCompatActivity {
    private Toolbar toolbar;
    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;
    private FrameLayout productsContainer;

    public ImageView startIcon;
    public ImageView shopIcon;
    public ImageView paymentIcon;
    public ImageView productsIcon;
    public ImageView userIcon;

    public AutofitTextView startTitle;
    public AutofitTextView shopTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView productsTitle;
    public AutofitTextView userTitle;


    private EditText code;
    private FrameLayout button;
    private View progress_bar;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_register_check);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0F);

        // Only the start, online-branch and payment containers receive clickListener below.
        // userContainer is looked up but gets no listener, so tapping the active tab does nothing.
        startContainer = findViewById(R.id.footer_start_container);
        onlineBranchesContainer = findViewById(R.id.footer_online_branch_container);
        paymentContainer = findViewById(R.id.footer_payment_container);
        userContainer = findViewById(R.id.footer_user_container);

        startIcon = findViewById(R.id.home_icon_start);
        shopIcon = findViewById(R.id.home_icon_shop);
        paymentIcon = findViewById(R.id.home_icon_payment);
        userIcon = findViewById(R.id.home_icon_user);

        startTitle = findViewById(R.id.home_title_start);
        shopTitle = findViewById(R.id.home_title_shop);
        paymentTitle = findViewById(R.id.home_title_payment);
        userTitle = findViewById(R.id.home_title_user);

        // Of the footer views, only the user icon and title are restyled, to mark that tab as
        // active, and the title is labelled with the login string.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));
        userTitle.setText(R.string.login);

        startContainer.setOnClickListener(clickListener);
        onlineBranchesContainer.setOnClickListener(clickListener);
        paymentContainer.setOnClickListener(clickListener);

        // Without extras phoneNumber stays null, and getRecoverCheck still sends it.
        if (getIntent().getExtras() != null) {
            phoneNumber = getIntent().getExtras().getString("phoneNumber");
        }

        code = findViewById(R.id.code);
        button = findViewById(R.id.button);
        progress_bar = findViewById(R.id.progress_bar);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the code at tap time and sends it as typed, with no trimming or empty
                // check, so an empty field is sent as an empty string.
                getRecoverCheck(code.getText().toString(), phoneNumber);
            }
        });


    }


    /**
     * Created as a field initializer, so it already exists when onCreate registers it. Each case
     * sets the tab that MainActivity should open; a view id not listed here leaves the extra
     * unset.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(RecoverRegisterCheck.this, MainActivity.class);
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
            // CLEAR_TOP removes any activities above an existing MainActivity in the task, this
            // screen included, so the user returns to the home screen instead of stacking another
            // copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The toolbar's up arrow closes this screen. The call still falls through to super, and
        // that result is returned.
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and then ChooseScreen is started, so back always
        // leads to ChooseScreen instead of only revealing the previous screen.
        super.onBackPressed();
        startActivity(new Intent(this, ChooseScreen.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void getRecoverCheck(String code, String phoneNumber) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getRecoverCheck(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);

                // A null reply only hides the spinner and shows no message.
                if (response != null) {

                    // The match ignores case, so "SUCCESS" also counts. RegisterActivity starts
                    // without extras, and this screen is not finished, so it stays behind
                    // RegisterActivity on the stack.
                    if (response.equalsIgnoreCase("success")) {
                        Toast.makeText(RecoverRegisterCheck.this, "Бүртгэл амжилттай устгагдлаа.", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(RecoverRegisterCheck.this, RegisterActivity.class));
                    } else {
                        // Any other reply text is shown to the user as it arrives, as the failure
                        // message.
                        Toast.makeText(RecoverRegisterCheck.this, "" + response, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // Prefixing with an empty string turns a null message into the text "null" instead
                // of passing null to makeText.
                Toast.makeText(RecoverRegisterCheck.this, "" + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, code, phoneNumber);

    }

}
