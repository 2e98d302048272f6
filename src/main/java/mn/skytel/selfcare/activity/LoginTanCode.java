/*
 * Logs a user in with a one-time code sent by SMS, then fills the session and opens the main
 * screen. The first page of the flipper takes an 8-character phone number and asks the server for
 * a code. The number is kept in memory and also written to private preferences, so submitting the
 * code still works when the in-memory value is gone. Submitting the code runs a chain of three
 * requests (code login, front-token exchange, main-product fetch), each starting from the previous
 * one's success callback. The footer tabs leave this screen for MainActivity on a chosen tab.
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

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.LoginResult;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.TokenChange;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.Session;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class LoginTanCode extends AppCompatActivity implements View.OnClickListener {

    /**
     * Also used as the SharedPreferences file name in onCreate, so renaming it moves the stored
     * phone number to a new file.
     */
    private final String TAG = "ForgotPasswordActivity";
    private FrameLayout onlineBranchesContainer, startContainer, paymentContainer, userContainer;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle, productsTitle;
    private EditText etPhoneNumber, etPassAgain, etCode;
    public ImageView paymentIcon, shopIcon, startIcon, userIcon, productsIcon;
    private FrameLayout btnGetCode, btnRecoverContainer;
    private AutofitTextView recoverPassText;
    private View progressBar;
    private Regular toolbarTitle, getCodeText, recoverHint;
    public static String TAG_DEEP_TOKEN = "TAG_DEEP_TOKEN";
    public static String TAG_DEEP_LINK = "TAG_DEEP_FORGOT";
    private ViewFlipper viewFlipper;
    private Toolbar toolbar;
    private Session session;
    /**
     * Preferences key under which the phone number from the last code request is stored.
     */
    private String TAG_PHONE_DEEP = "Forgot_deep_phone";
    private SharedPreferences regSp;

    /**
     * Stays null until a valid code request sets it, or until the submit handler restores it from
     * preferences.
     */
    private String phoneNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = SkytelApplication.getUserSession();

        // Preferences file named by TAG; it holds only the phone number used for code login here.
        regSp = getSharedPreferences(TAG, MODE_PRIVATE);

        setContentView(R.layout.activity_login_tan_code);

        toolbar = findViewById(R.id.forgot_password_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        toolbarTitle = findViewById(R.id.forgot_password_title);

        viewFlipper = findViewById(R.id.forgot_pass_viewflipper);
        progressBar = findViewById(R.id.forgot_pass_progress);
        // Hidden at start; each request shows it, and each path that ends the chain hides it
        // again.
        progressBar.setVisibility(View.GONE);

        recoverHint = findViewById(R.id.recover_pass_hint);
        // Hint text with a bold fragment; Html.fromHtml turns the markup into a styled Spanned for
        // the text view.
        Spanned recoverSpanned = Html.fromHtml("<html><body style=\"text-align:justify\">Та утасны дугаараа оруулж код авах товчийг дарж " +
                "<b> нэг удаагийн кодоо </b> мессежээр хүлээн авна уу.</body></html>");
        recoverHint.setText(recoverSpanned);
        etPhoneNumber = findViewById(R.id.et_recover_pass_phone);
        btnGetCode = findViewById(R.id.btn_recover_pass_get_code);
        getCodeText = findViewById(R.id.get_code_text);
        etCode = findViewById(R.id.et_recover_pass_conf_code);
        etPassAgain = findViewById(R.id.et_recover_pass_new_pass_again);
        btnRecoverContainer = findViewById(R.id.btn_recover_pass_update_pass);
        recoverPassText = findViewById(R.id.recover_pass_text);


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

        // This screen belongs to the user tab, so that footer item is drawn as selected.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        // Footer labels are replaced only in English mode; otherwise the layout's own text stays.
        if (SkytelApplication.isEn) {
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        btnGetCode.setOnClickListener(btnClickListener);
        btnRecoverContainer.setOnClickListener(btnClickListener);
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes this screen with the same fade used for back presses; other
        // items go to the default handling.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {

        // The intent is built before the switch, so an unmatched id still opens MainActivity, just
        // without a tab extra.
        Intent intent = new Intent(LoginTanCode.this, MainActivity.class);
        switch (v.getId()) {
            case R.id.footer_start_container: {
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            }
            case R.id.footer_online_branch_container: {
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            }
            case R.id.footer_payment_container: {
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            }
            case R.id.footer_user_container: {
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
            }
            default:
                break;
        }

        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it (this
        // one included) are removed instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_recover_pass_get_code: {
                    // Only the length is checked here: "99112233" passes, while 7 or 9 characters
                    // show the phone error toast and send nothing.
                    if (etPhoneNumber.getText().length() == 8) {
                        phoneNo = etPhoneNumber.getText().toString();
                        // The number is saved before the request is sent. A later submit can then
                        // fall back to it if phoneNo is null.
                        regSp.edit().putString(TAG_PHONE_DEEP, phoneNo).apply();
                        recoverPassword(etPhoneNumber.getText().toString());
                    } else {
                        Toast.makeText(LoginTanCode.this, SkytelApplication.isEn ? getResources().getString(R.string.en_phone_error) : getResources().getString(R.string.phone_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case R.id.btn_recover_pass_update_pass: {
                    // The only check on the code is that it is not empty; its format is left to
                    // the server.
                    if (etCode.getText().length() > 0) {
                        // Fall back to the number saved when the code was requested
                        if (phoneNo == null) {
                            // If nothing was ever stored, the tap does nothing at all: no request
                            // and no message.
                            String prev = regSp.getString(TAG_PHONE_DEEP, null);
                            if (prev != null) {
                                phoneNo = regSp.getString(TAG_PHONE_DEEP, null);
                                recoverPasswordChange(phoneNo, etCode.getText().toString());
                            }
                        } else {
                            recoverPasswordChange(phoneNo, etCode.getText().toString());
                        }

                    } else {
                        Toast.makeText(LoginTanCode.this, SkytelApplication.isEn ? getResources().getString(R.string.en_confirmation_code_empty) : getResources().getString(R.string.confirmation_code_empty), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the server to send a login code to the number. Success moves the flipper to child 1,
     * the code entry page, and shows the server's raw reply; "" + response prints "null" if the
     * reply is null.
     */
    private void recoverPassword(String phoneNumber) {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getTanCodeLogin(new SkyRequest.SkyRequestEvent<String>() {

            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
                viewFlipper.setDisplayedChild(1);
                Toast.makeText(getApplicationContext(), "" + response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, error.getErrorMessage() + "-error");
                Toast.makeText(LoginTanCode.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, LoginTanCode.this, phoneNumber);
    }

    /**
     * Logs in with phone and code. Success starts the token chain and leaves the progress bar
     * visible until getFrontToken or getMainProduct ends. A null response only hides the bar, with
     * no message.
     */
    private void recoverPasswordChange(String phoneNumber, String code) {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.loginTanCode(new SkyRequest.SkyRequestEvent<LoginResult>() {
            @Override
            public void onSuccess(LoginResult response) {
                if (response != null) {
                    // A non-null error message in the result means the server refused the login,
                    // so it is shown and the chain stops here.
                    if (response.getErrorMessage() == null) {
                        // Records in the app-wide preferences that this user is logged in with
                        // credentials, before any later step can fail.
                        SkytelApplication.spEditor.putBoolean("TAG_USER_HAS_PASS", true).apply();
                        User user = new User();
                        user.setId(response.getUserId());
                        user.setBackToken(response.getToken());
                        // Session first holds just the user id and back token; getFrontToken
                        // clears it again if the exchange fails.
                        session.createUserInfo(user);

                        getFrontToken(response);

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(LoginTanCode.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, error.getErrorMessage() + ":");
                Toast.makeText(LoginTanCode.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, LoginTanCode.this, phoneNumber, code);
    }

    /**
     * Exchanges the back token from the login result for a front token and passes it on to
     * getMainProduct with the original result. On failure the partial session is cleared, and the
     * user sees a parse error rather than the server message.
     */
    private void getFrontToken(final LoginResult loginResult) {

        SkyRequest.getFrontToken(new SkyRequest.SkyRequestEvent<TokenChange>() {
            @Override
            public void onSuccess(TokenChange response) {
                // The progress bar stays visible here, because getMainProduct's callbacks are what
                // hide it.
                getMainProduct(response.getNewToken(), loginResult);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, error.getErrorMessage() + ":");
                session.clearUserInfo();
                Toast.makeText(LoginTanCode.this, getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, LoginTanCode.this, loginResult.getToken());
    }

    /**
     * Fetches the user's main product using the phone number and back token from the login result.
     * On success it builds the full User from both responses and opens MainActivity on the start
     * tab.
     */
    private void getMainProduct(final String frontToken, final LoginResult result) {

        SkyRequest.getMainProduct(new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(MainProduct response) {
                progressBar.setVisibility(View.GONE);

                // A new User is built instead of adding to the earlier one, so every field the
                // session should keep must be set here.
                User user = new User();
                user.setId(result.getUserId());
                user.setFrontToken(frontToken);
                user.setBackToken(result.getToken());
                // Only the value 2 marks the user prepaid; any other value, for example 1, stores
                // false.
                user.setIsPrepaid(result.getIsAfterPaid() == 2);
                user.setFirstName(result.getFirstName());
                user.setLastName(result.getLastName());
                user.setPhoneNo(result.getPhoneNo());
                user.setProductCode(response.getProdCode());
                user.setState(response.getState());
                user.setIsWcdma(response.isWcdma());
                user.setYouth(response.isYouth());
                // A null loyalty value leaves the User's default untouched.
                if (result.getLoyaltyPoint() != null) {
                    user.setLoyalty(result.getLoyaltyPoint());
                }
                session.createUserInfo(user);
                // The toast uses the application context and is wrapped so that a failure to show
                // it cannot stop the navigation below.
                try {
                    Toast.makeText(SkytelApplication.getInstance(), SkytelApplication.isEn ? getResources().getString(R.string.en_login_success) : getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                } catch (Exception err) {
                    Log.e(TAG, "toast error");
                }
                Intent intent = new Intent(LoginTanCode.this, MainActivity.class);
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError error) {
                // Unlike getFrontToken's error path, the session is not cleared here, so the id
                // and back token stored after login remain.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(SkytelApplication.getInstance(), getResources().getString(SkytelApplication.isEn ? R.string.en_number_price_error : R.string.number_price_error), Toast.LENGTH_SHORT).show();
                } catch (Exception err) {
                    Log.e(TAG, "toast error");
                }
            }
        }, getApplicationContext(), result.getPhoneNo(), result.getToken());
    }
}
