/*
 * Runs password recovery for a media account. The user types a contract number, and the get-code
 * button checks that it is non-empty, stores it in phoneNo and sends it through
 * SkyRequest.recoverPassword while a progress view is shown. On success, a dialog that cannot be
 * cancelled reports that the password was sent, and its OK button opens SkymediaLogin. On error,
 * the server message is logged and toasted. Labels switch to English resources when
 * SkytelApplication.isEn is set, and the footer containers route to MainActivity tabs through the
 * activity's own onClick.
 */
package mn.skytel.selfcare.skymedia;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.Session;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class ForgotPasswordActivitySkymedia extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = "ForgotPasswordActivity";
    public static String TAG_DEEP_LINK = "TAG_DEEP_FORGOT";
    public static String TAG_DEEP_TOKEN = "TAG_DEEP_TOKEN";
    private String TAG_PHONE_DEEP = "Forgot_deep_phone";
    private Session session;
    private Toolbar toolbar;
    private SharedPreferences regSp;
    private Regular toolbarTitle;
    private ViewFlipper viewFlipper;
    private View progressBar;
    private Regular recoverHint, getCodeText;
    private EditText etPhoneNumber;
    private FrameLayout btnGetCode, btnRecoverContainer;
    private AutofitTextView recoverPassText;
    private EditText etCode, etPass, etPassAgain;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer,
            productsContainer, userContainer;
    public ImageView startIcon, shopIcon, paymentIcon, productsIcon, userIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, productsTitle, userTitle;
    private boolean isFromDeepLink = false;
    private String token = "";
    /**
     * Null until the get-code button passes the empty check, then holds the text that was sent.
     */
    private String phoneNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = SkytelApplication.getUserSession();
        // A SharedPreferences file named after TAG, opened in mode 0, which is
        // Context.MODE_PRIVATE.
        regSp = getSharedPreferences(TAG, 0);

        setContentView(R.layout.activity_forgot_password_skymedia);

        toolbar = findViewById(R.id.forgot_password_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);


        toolbarTitle = findViewById(R.id.forgot_password_title);
        // isEn is read only in onCreate, so a language change made later does not relabel this
        // screen until it is recreated.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_recover_pass));
        } else {
            toolbarTitle.setText(getResources().getString(R.string.recover_pass));
        }

        viewFlipper = findViewById(R.id.forgot_pass_viewflipper);
        progressBar = findViewById(R.id.forgot_pass_progress);
        // Hidden from the start; only recoverPassword shows it, and both of its callbacks hide it
        // again.
        progressBar.setVisibility(View.GONE);

        recoverHint = findViewById(R.id.recover_pass_hint);
        String hintText;
        hintText = "Та гэрээний дугаараа оруулж нууц үг авах товчийг дарж <b> нууц үгээ </b> мессежээр болон имэйл хаягаараа хүлээн авна уу.";

        // Html.fromHtml turns the <b> tags in hintText into a bold span, so the TextView gets
        // styled text rather than raw markup.
        Spanned hintSpanned = Html.fromHtml("<html><body style=\"text-align:justify\">" + hintText + "</body></html>");
        recoverHint.setText(hintSpanned);

        etPhoneNumber = findViewById(R.id.et_recover_pass_phone);
        btnGetCode = findViewById(R.id.btn_recover_pass_get_code);
        getCodeText = findViewById(R.id.get_code_text);

        etCode = findViewById(R.id.et_recover_pass_conf_code);
        etPass = findViewById(R.id.et_recover_pass_new_pass);
        etPassAgain = findViewById(R.id.et_recover_pass_new_pass_again);
        btnRecoverContainer = findViewById(R.id.btn_recover_pass_update_pass);
        recoverPassText = findViewById(R.id.recover_pass_text);

        // Only the English branch sets these texts; in the other language the hints and labels
        // defined in the layout stay as they are.
        if (SkytelApplication.isEn) {
            etCode.setHint(getResources().getString(R.string.en_conf_code));
            etPass.setHint(getResources().getString(R.string.en_pass));
            etPassAgain.setHint(getResources().getString(R.string.en_pass_again));
            etPhoneNumber.setHint(getResources().getString(R.string.en_phone));
            getCodeText.setText(getResources().getString(R.string.en_get_code));
            recoverPassText.setText(getResources().getString(R.string.en_recover_pass));
        }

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

        // The user tab is always marked as selected here, with its selected icon and orange title,
        // whatever the language.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));
        if (SkytelApplication.isEn) {
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // The get-code button uses the separate btnClickListener, while the footer containers use
        // the activity's onClick, so the two sets of ids are dispatched in different places.
        btnGetCode.setOnClickListener(btnClickListener);


        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);

        userContainer.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // There is no break: after finishing, control falls through to
            // super.onOptionsItemSelected, whose result is returned.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The fade is applied after finishing so that the exit animation matches the other
        // transitions in this class.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // Footer navigation: reopen MainActivity on the selected tab
    @Override
    public void onClick(View view) {
        // Any id outside the four cases still opens MainActivity, but with no tab extra.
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
        // CLEAR_TOP removes the activities above an existing MainActivity, this one included,
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        // Does nothing beyond super, so no fields or views are refreshed when the user returns to
        // this screen.
        super.onResume();

    }

    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by view id; only the get-code id has a branch, so any other view given
            // this listener does nothing.
            int i = view.getId();
            if (i == R.id.btn_recover_pass_get_code) {
                // Only an empty field is rejected. Whitespace such as "  " has length 2, so it
                // passes and is sent unchanged.
                if (etPhoneNumber.getText().length() == 0) {
                    if (SkytelApplication.isEn) {
                        Toast.makeText(ForgotPasswordActivitySkymedia.this, getResources().getString(R.string.en_contract_error), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ForgotPasswordActivitySkymedia.this, getResources().getString(R.string.contract_error), Toast.LENGTH_SHORT).show();
                    }

                    return;

                }
                // phoneNo is set before the request starts, so it keeps the entered value even if
                // the request then fails.
                phoneNo = etPhoneNumber.getText().toString();
                recoverPassword(etPhoneNumber.getText().toString());

            }
        }
    };

    private void recoverPassword(String contractNum) {
        progressBar.setVisibility(View.VISIBLE);
        // Passes this activity as the context along with the contract number; both callbacks first
        // hide the progress view.
        SkyRequest.recoverPassword(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String targetObject) {
                progressBar.setVisibility(View.GONE);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ForgotPasswordActivitySkymedia.this);
                // Back presses and outside taps cannot dismiss the dialog, so OK is the only way
                // out, and it also starts SkymediaLogin.
                alertDialog.setCancelable(false);
                String msg = "Танд мессежээр болон имэйл хаягаар нууц үгийг явууллаа";
                alertDialog.setMessage(msg);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ForgotPasswordActivitySkymedia.this, SkymediaLogin.class);
                        // This activity is not finished, so pressing back from the login screen
                        // returns here.
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
                alertDialog.create().show();
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progressBar.setVisibility(View.GONE);
                // The server message is logged with a "-error" suffix and toasted; the user stays
                // on the form and can try again.
                Log.e(TAG, skyRequestError.getErrorMessage() + "-error");
                Toast.makeText(ForgotPasswordActivitySkymedia.this, skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, contractNum);
    }
}
