/*
 * Runs a two-step password reset on one ViewFlipper: the first page sends a phone number to get a
 * confirmation code by SMS, and the second sends that code with a new password. When the change
 * succeeds, the activity logs the user in through a chain of requests: recoverPasswordChange,
 * skyLogin, getFrontToken, getMainProduct. The chain ends by saving a full User in the Session and
 * opening MainActivity. The phone number is kept in a field and also in private SharedPreferences,
 * so step two can still find it if the field is null. Footer buttons and the Up and back actions
 * leave the flow, and all visible text switches on the application's isEn flag.
 */
package mn.skytel.selfcare.activity;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.model.LoginResult;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.TokenChange;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.Session;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Used as the log tag and also as the name of the private SharedPreferences file that regSp
     * opens, so renaming it loses any stored phone number.
     */
    private final String TAG = "ForgotPasswordActivity";
    public static String TAG_DEEP_TOKEN = "TAG_DEEP_TOKEN";
    /**
     * Preference key under which the phone number from step one is saved and read back in step
     * two.
     */
    private String TAG_PHONE_DEEP= "Forgot_deep_phone";
    public static String TAG_DEEP_LINK = "TAG_DEEP_FORGOT";

    /**
     * Set only after a valid 8-character number is accepted in step one. It stays null if step two
     * is reached without a request from this instance.
     */
    private String phoneNo = null;

    private Session session;
    private SharedPreferences regSp;

    private Toolbar toolbar;
    private Regular toolbarTitle;
    private View progressBar;
    private ViewFlipper viewFlipper;
    private Regular recoverHint;
    private EditText etPhoneNumber, etCode, etPass, etPassAgain;
    private FrameLayout btnGetCode;
    private Regular getCodeText;
    private AutofitTextView recoverPassText;
    private FrameLayout btnRecoverContainer;

    private FrameLayout
            startContainer,
            onlineBranchesContainer,
            paymentContainer,
            userContainer;

    public ImageView
            startIcon,
            shopIcon,
            paymentIcon,
            userIcon;

    public AutofitTextView
            startTitle,
            shopTitle,
            paymentTitle,
            userTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = SkytelApplication.getUserSession();
        // Opened before any click can happen, because both button branches read or write it.
        regSp = getSharedPreferences(TAG, MODE_PRIVATE);
        setContentView(R.layout.activity_forgot_password);

        toolbar = (Toolbar) findViewById(R.id.forgot_password_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // before with the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        toolbarTitle = (Regular) findViewById(R.id.forgot_password_title);
        // The same ternary pattern appears across the class: an English resource when isEn is
        // true, the default resource otherwise.
        toolbarTitle.setText((SkytelApplication.isEn)?getResources().getString(R.string.en_recover_pass): getResources().getString(R.string.recover_pass));

        viewFlipper = (ViewFlipper) findViewById(R.id.forgot_pass_viewflipper);

        progressBar = findViewById(R.id.forgot_pass_progress);
        // Hidden at start. Each network method shows it and each callback path hides it again.
        progressBar.setVisibility(View.GONE);

        recoverHint = (Regular) findViewById(R.id.recover_pass_hint);
        // The hint is built from HTML so that part of the sentence can be shown in bold. The text
        // is fixed and does not follow isEn.
        Spanned text = Html.fromHtml("<html><body style=\"text-align:justify\">Та утасны дугаараа оруулж код авах товчийг дарж <b> баталгаажуулах кодоо </b> мессежээр хүлээн авна уу.</body></html>");
        recoverHint.setText(text);

        etPhoneNumber = (EditText) findViewById(R.id.et_recover_pass_phone);
        btnGetCode = (FrameLayout) findViewById(R.id.btn_recover_pass_get_code);
        getCodeText= (Regular) findViewById(R.id.get_code_text);
        etCode = (EditText) findViewById(R.id.et_recover_pass_conf_code);
        etPass = (EditText) findViewById(R.id.et_recover_pass_new_pass);
        etPassAgain =(EditText) findViewById(R.id.et_recover_pass_new_pass_again);
        btnRecoverContainer = (FrameLayout) findViewById(R.id.btn_recover_pass_update_pass);
        recoverPassText=(AutofitTextView) findViewById(R.id.recover_pass_text);

        // Only the English branch sets text here. Otherwise the layout's own hints and labels stay
        // in place.
        if (SkytelApplication.isEn){
            etCode.setHint(getResources().getString(R.string.en_conf_code));
            etPass.setHint(getResources().getString(R.string.en_pass));
            etPassAgain.setHint(getResources().getString(R.string.en_pass_again));
            etPhoneNumber.setHint(getResources().getString(R.string.en_phone));
            getCodeText.setText(getResources().getString(R.string.en_get_code));
            recoverPassText.setText(getResources().getString(R.string.en_recover_pass));
        }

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

        // Marks the user tab as the current one in the shared footer, because this screen belongs
        // to the account area.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        if (SkytelApplication.isEn){
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // The two form buttons use btnClickListener. The footer containers use the activity's own
        // onClick, which only navigates.
        btnGetCode.setOnClickListener(btnClickListener);
        btnRecoverContainer.setOnClickListener(btnClickListener);
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    /**
     * Handles both steps of the form, telling them apart by view id. Each validation failure shows
     * a toast and returns before any request is sent.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_recover_pass_get_code:

                    // Only the length is checked, so any 8 characters pass. For example, a 7-digit
                    // entry is rejected here and no request is made.
                    if (etPhoneNumber.getText().length() != 8) {
                        Toast.makeText(ForgotPasswordActivity.this, (SkytelApplication.isEn)?getResources().getString(R.string.en_phone_error): getResources().getString(R.string.phone_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phoneNo= etPhoneNumber.getText().toString();

                    // Saved with apply(), so the write happens in the background. This stored copy
                    // is what step two falls back on when phoneNo is null.
                    regSp.edit().putString(TAG_PHONE_DEEP, phoneNo).apply();

                    recoverPassword(etPhoneNumber.getText().toString());
                    break;
                case R.id.btn_recover_pass_update_pass:

                    // Checks are applied in order: length of at least 8, then at least one digit,
                    // then a matching repeat. The first check that fails stops the click.
                    if (etPass.getText().length() < 8) {
                        Toast.makeText(ForgotPasswordActivity.this, (SkytelApplication.isEn)? getResources().getString(R.string.en_pass_length_error):  getResources().getString(R.string.pass_length_error), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // find() succeeds if any single digit 0–9 appears anywhere. For example,
                    // "abcdefg1" passes and "abcdefgh" fails.
                    Pattern p = Pattern.compile("([0-9])");
                    Matcher m = p.matcher(etPass.getText().toString());

                    if (!m.find()) {
                        Toast.makeText(getApplicationContext(), (SkytelApplication.isEn)? getResources().getString(R.string.en_pass_length_error):  getResources().getString(R.string.pass_length_error), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!etPass.getText().toString().equals(etPassAgain.getText().toString())) {
                        Toast.makeText(ForgotPasswordActivity.this, (SkytelApplication.isEn)?getResources().getString(R.string.en_pass_confirm_error): getResources().getString(R.string.pass_confirm_error), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // An empty code field shows its own toast. A non-empty code is sent as typed,
                    // without a length check.
                    if (etCode.getText().length() > 0) {

                        // When neither the field nor the preferences hold a number, the click ends
                        // with no request and no message.
                        if (phoneNo == null){
                            // Fall back to the number stored when the code was requested
                            if (regSp.getString(TAG_PHONE_DEEP, null)!= null){

                                phoneNo=regSp.getString(TAG_PHONE_DEEP, null);

                                recoverPasswordChange(phoneNo, etCode.getText().toString(), etPass.getText().toString());
                            }
                        }else{
                            recoverPasswordChange(phoneNo, etCode.getText().toString(), etPass.getText().toString());
                        }

                    }else{
                        Toast.makeText(ForgotPasswordActivity.this, (SkytelApplication.isEn)?getResources().getString(R.string.en_confirmation_code_empty): getResources().getString(R.string.confirmation_code_empty), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up from the toolbar closes the screen with the same fade used elsewhere. super still
        // runs, and its return value is passed back.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the same fade transition is applied on exit.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // Every footer tab opens MainActivity and only the extra differs. An id with no matching
        // case sends the intent without that extra.
        Intent homeIntent = new Intent(this, MainActivity.class);
        switch (view.getId()) {
            case R.id.footer_start_container:
                homeIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            case R.id.footer_online_branch_container:
                homeIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            case R.id.footer_payment_container:
                homeIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            case R.id.footer_user_container:
                homeIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
        }
        // CLEAR_TOP brings back an existing MainActivity below this screen and closes the
        // activities above it, so the back stack does not grow.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Step one of the flow. The server's reply moves the form to its second page. The page does
     * not move on error.
     */
    private void recoverPassword(String phoneNo) {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.recover(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
                // A null success response only hides the progress bar. The first page stays and no
                // message is shown.
                if (response != null) {
                    // Index 1 is the flipper's second child, the page with the code and new
                    // password fields. The server's text is shown as a toast.
                    viewFlipper.setDisplayedChild(1);
                    Toast.makeText(getApplicationContext(), "" + response, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, e.getErrorMessage() + "-error");
                Toast.makeText(ForgotPasswordActivity.this, (SkytelApplication.isEn)? getResources().getString(R.string.en_pass_change_error): getResources().getString(R.string.pass_change_error), Toast.LENGTH_SHORT).show();
            }
        }, ForgotPasswordActivity.this, phoneNo);
    }

    /**
     * Step two of the flow. The phone number and new password are final because the success
     * callback passes them on to skyLogin.
     */
    private void recoverPasswordChange(final String phoneNo, String conf_code, final String new_pass) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.recoverConfirm(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);

                if (response != null) {
                    String res = response;
                    // Only the exact string "success" starts the automatic login. Any other
                    // non-null reply shows the change-error toast, and a null reply shows nothing.
                    if (res.equals("success")) {
                        skyLogin(phoneNo, new_pass);
                        Toast.makeText(ForgotPasswordActivity.this, (SkytelApplication.isEn)? getResources().getString(R.string.en_change_pass_success): getResources().getString(R.string.change_pass_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(ForgotPasswordActivity.this, (SkytelApplication.isEn)?getResources().getString(R.string.en_pass_change_error):getResources().getString(R.string.pass_change_error), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, e.getErrorMessage() + ":");
                Toast.makeText(ForgotPasswordActivity.this,  (SkytelApplication.isEn)? getResources().getString(R.string.en_pass_change_error): getResources().getString(R.string.pass_change_error), Toast.LENGTH_SHORT).show();
            }
        }, ForgotPasswordActivity.this, phoneNo, conf_code, new_pass);
    }

    /**
     * Logs in with the new password. This first request yields a user id and a back token, and the
     * later steps of the chain need both.
     */
    private void skyLogin(final String phoneNo, final String password) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.login(new SkyRequest.SkyRequestEvent<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // A null result only hides the progress bar.
                if (loginResult != null) {
                    // A result that carries an error message counts as a failed login. The message
                    // is shown as it came, and the chain stops.
                    if (loginResult.getErrorMessage() == null) {
                        // Records in the app-wide preferences that this user now has a password.
                        SkytelApplication.spEditor.putBoolean("TAG_USER_HAS_PASS", true).apply();
                        System.out.println("here1");
                        // A partial User with only the id and back token is stored at once.
                        // getMainProduct later replaces it with the full record, or getFrontToken
                        // clears it on error.
                        final User user = new User();
                        user.setId(loginResult.getUserId());
                        user.setBackToken(loginResult.getToken());
                        session.createUserInfo(user);
                        getFrontToken(loginResult);

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ForgotPasswordActivity.this, loginResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
            }
        }, ForgotPasswordActivity.this, phoneNo, password);
    }

    /**
     * Shows a token-expired toast, hides the progress bar if it is visible, clears the session and
     * opens LoginActivity. The toast is wrapped in try/catch so that a failure there does not stop
     * the rest.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        // This is the one place that checks visibility before hiding the bar. Elsewhere GONE is
        // set without checking.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // Clears the session through the application accessor rather than the session field, so it
        // does not depend on onCreate having set that field.
        SkytelApplication.getUserSession().clearUserInfo();
        Intent loginIntent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
        startActivity(loginIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Exchanges the login back token for a front token. On error, the partial session is cleared,
     * a message is shown, and the user stays on this screen.
     */
    private void getFrontToken(final LoginResult loginResult) {
        System.out.println("here3");
        SkyRequest.getFrontToken(new SkyRequest.SkyRequestEvent<TokenChange>() {
            @Override
            public void onSuccess(TokenChange tokenChange) {
                System.out.println("here2");
                // The new front token and the original login result go on to the last request. The
                // progress bar stays visible until that request ends.
                getMainProduct(tokenChange.getNewToken(), loginResult);
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, e.getErrorMessage() + ":");
                session.clearUserInfo();
                Toast.makeText(ForgotPasswordActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, ForgotPasswordActivity.this, loginResult.getToken());
    }

    /**
     * Last step of the chain. It merges the login result, the front token and the main product
     * into one User, then opens the home screen.
     */
    private void getMainProduct(final String frontToken, final LoginResult loginResult) {
        System.out.println("here4");
        SkyRequest.getMainProduct(new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(MainProduct mainProduct) {
                System.out.println("here5");
                progressBar.setVisibility(View.GONE);
                final User user = new User();
                user.setId(loginResult.getUserId());
                user.setFrontToken(frontToken);
                user.setBackToken(loginResult.getToken());
                // The prepaid flag is true only when getIsAfterPaid() returns 2. Any other value,
                // for example 1, leaves it false.
                user.setIsPrepaid(loginResult.getIsAfterPaid() == 2);
                user.setFirstName(loginResult.getFirstName());
                user.setLastName(loginResult.getLastName());
                user.setPhoneNo(loginResult.getPhoneNo());
                user.setProductCode(mainProduct.getProdCode());
                user.setState(mainProduct.getState());
                user.setIsWcdma(mainProduct.isWcdma());
                user.setYouth(mainProduct.isYouth());
                // Loyalty is set only when the login result has one. A null value leaves the
                // User's default untouched.
                if (loginResult.getLoyaltyPoint() != null) {
                    user.setLoyalty(loginResult.getLoyaltyPoint());
                }
                // This User overwrites the partial one stored in skyLogin, so the session now
                // holds tokens, names and product data together.
                session.createUserInfo(user);

                try {
                    // The toast uses the application instance instead of this activity, and any
                    // exception it throws is only logged, so navigation below still happens.
                    Toast.makeText(SkytelApplication.getInstance(), (SkytelApplication.isEn)? getResources().getString(R.string.en_login_success): getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }

                Intent homeIntent = new Intent(ForgotPasswordActivity.this, MainActivity.class);
                homeIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                // The new-password flow ends on the home tab with CLEAR_TOP. This activity is not
                // finished here, but CLEAR_TOP removes it when MainActivity is already below it.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                ForgotPasswordActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError e) {
                // On failure the progress bar is hidden, but the partial User saved in skyLogin is
                // not cleared here, unlike in getFrontToken's error path.
                progressBar.setVisibility(View.GONE);
                System.out.println("here6");
                try {
                    Toast.makeText(SkytelApplication.getInstance(), getResources().getString((SkytelApplication.isEn)? R.string.en_number_price_error: R.string.number_price_error), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Log.e(TAG, "toast error");
                }
            }
        }, getApplicationContext(), loginResult.getPhoneNo(), loginResult.getToken());
    }
}
