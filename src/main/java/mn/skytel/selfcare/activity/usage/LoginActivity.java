/*
 * Runs the phone-and-password login screen, with a remember-me box, a fingerprint button and
 * footer tabs that jump into MainActivity. The login button checks the input, saves or clears the
 * remembered number, then starts three chained network calls: login, front-token exchange and
 * main-product lookup. Each success callback starts the next call, and each failure hides the
 * progress view and shows a toast. The last step writes a full User into the shared Session, sets
 * the activity result, and then either offers fingerprint setup or finishes into MainActivity.
 * SkytelApplication's static flags (tokenExpired, isEn) and its stored number are shared state
 * that this screen both reads and writes.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.ForgotPasswordActivity;
import mn.skytel.selfcare.activity.LoginTanCode;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.RegisterActivity;
import mn.skytel.selfcare.fragment.dialog.MessageDialog;
import mn.skytel.selfcare.fragment.dialog.PhoneConfirmationDialog;
import mn.skytel.selfcare.fragment.footer.HomeFragment;
import mn.skytel.selfcare.model.LoginResult;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.TokenChange;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.skymedia.ChooseScreen;
import mn.skytel.selfcare.util.Session;
import mn.skytel.selfcare.util.fingerprint.FingerprintLogin;
import mn.skytel.selfcare.util.fingerprint.dialog.FingerprintSaveDialog;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private final String TAG = getClass().getSimpleName();
    public ImageView paymentIcon;
    public ImageView productsIcon;
    public ImageView startIcon;
    public ImageView userIcon;
    public ImageView shopIcon;
    public AutofitTextView paymentTitle;
    public AutofitTextView productsTitle;
    public AutofitTextView startTitle;
    public AutofitTextView userTitle;
    public AutofitTextView shopTitle;
    /**
     * Extra key read as a long in onCreate. A nonzero value makes a successful login return it
     * under MainActivity.TAG_DEEP_ORDER_DETAIL_ID instead of the home result.
     */
    public static String TAG_DETAIL_ID = "TAG_DEEP_ID";
    private static final String TAG_IS_FROM_SHOP = "ShopIntent";
    /**
     * Extra key for a phone number to prefill. When present with more than one character it
     * replaces the remembered number in the phone field.
     */
    public static String TAG_USER_PHONE = "TAG_PHONE_NO";
    private EditText etPhone;
    private EditText etPass;
    FingerprintLogin fingerprintLogin;
    /**
     * Footer tab handler: each case opens MainActivity with a TAG_HOME_INTENT value naming the
     * tab. An id with no matching case still opens MainActivity, just without that extra. At setup
     * only the start, online-branch and payment containers get this listener; the user tab is
     * instead highlighted as the current screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent i = new Intent(LoginActivity.this, MainActivity.class);
            switch (view.getId()) {

                case R.id.footer_start_container:

                    i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                    break;
                case R.id.footer_payment_container:

                    i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                    break;

                case R.id.footer_user_container:

                    i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                    break;

                case R.id.footer_online_branch_container:
                    i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                    break;

            }

            // CLEAR_TOP removes the activities above an existing MainActivity in the task,
            // including this login screen, instead of stacking a new copy on top.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    };
    private TextView forgotPass;
    private TextView loginTanCode;
    private FrameLayout login;
    private FrameLayout register;
    private View progressBar;
    private Toolbar toolbar;
    private Session session;
    private AutofitTextView loginText;
    private AutofitTextView registerText;
    private AutofitTextView facebookText;
    private AutofitTextView fingerprintText;
    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;
    private FrameLayout fingerprintLoginView;

    /**
     * Zero means no deep-link detail was supplied, because Bundle.getLong returns 0 for a missing
     * key.
     */
    private long deepDetailId = 0;
    /**
     * Read with getInt and widened to long, so the result extra written after login is a long. It
     * defaults to 0 when the caller passed nothing.
     */
    private long homeIntentResult;

    private boolean isFromShop = false;

    private String phoneNo = "";

    private Regular toolbarTitle;

    private Vibrator vibrator;
    private CheckBox rememberMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            isFromShop = getIntent().getExtras().getBoolean(TAG_IS_FROM_SHOP);
            // getString returns null for a missing key, which is why the prefill check further
            // down tests phoneNo for null.
            phoneNo = getIntent().getExtras().getString(TAG_USER_PHONE);
            deepDetailId = getIntent().getExtras().getLong(TAG_DETAIL_ID);
            homeIntentResult = getIntent().getExtras().getInt(HomeFragment.TAG_HOME_RESULT);
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The same Session instance is written twice during login: once right after the login call
        // and once with the full profile.
        session = SkytelApplication.getUserSession();
        userEmailMessage = getResources().getString(R.string.email_confirmation_message);
        setContentView(R.layout.activity_login);
        toolbar = findViewById(R.id.login_toolbar);
        toolbarTitle = findViewById(R.id.login_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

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
        //*****************Footer set Color selected********************
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));
        userTitle.setText(R.string.login);
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        rememberMe = (CheckBox) findViewById(R.id.remember_me);
        // restore the saved number for "remember me"
        if (rememberMe != null) {
            // An empty stored number means nothing is remembered, so the box starts unchecked. Any
            // other value checks it and prefills the phone field just below.
            if (SkytelApplication.getStoredNumber().equalsIgnoreCase("")) {
                Log.i(TAG, "empty: " + SkytelApplication.getStoredNumber());
                rememberMe.setChecked(false);
            } else {
                Log.i(TAG, "non empty: " + SkytelApplication.getStoredNumber());
                rememberMe.setChecked(true);
            }
        }
        etPhone.setText(SkytelApplication.getStoredNumber());
        etPass = (EditText) findViewById(R.id.et_login_pass);
        login = (FrameLayout) findViewById(R.id.btn_login);
        register = (FrameLayout) findViewById(R.id.btn_register_layout);
        fingerprintLoginView = (FrameLayout) findViewById(R.id.btn_login_fingerprint);
        // The fingerprint button is made visible only when the device reports compatibility. If
        // constructing or checking FingerprintLogin throws, the button is hidden and login by
        // password still works.
        try {

            fingerprintLogin = new FingerprintLogin(LoginActivity.this, LoginActivity.this);

            if (fingerprintLogin.isCompatible()) {
                fingerprintLoginView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            fingerprintLoginView.setVisibility(View.GONE);
            e.printStackTrace();
        }
        loginText = (AutofitTextView) findViewById(R.id.login_text);
        registerText = (AutofitTextView) findViewById(R.id.register_text);
        fingerprintText = (AutofitTextView) findViewById(R.id.fingerprint_login_text);
        forgotPass = (TextView) findViewById(R.id.btn_forgot_password);
        loginTanCode = (TextView) findViewById(R.id.btn_login_tancode);
        progressBar = findViewById(R.id.login_progress);
        progressBar.setVisibility(View.GONE);


        // When the app is in English mode, the default texts are swapped for the English strings
        // at runtime. Otherwise the layout's own texts stay.
        if (SkytelApplication.isEn) {
            etPass.setHint(getResources().getString(R.string.en_pass));
            etPhone.setHint(getResources().getString(R.string.en_phone));
            loginText.setText(getResources().getString(R.string.en_login));
            registerText.setText(getResources().getString(R.string.en_register));
            if (facebookText != null) {
                facebookText.setText(getResources().getString(R.string.en_fb_login));
            }
            forgotPass.setText(getResources().getString(R.string.en_forgot_pass));
            fingerprintText.setText(R.string.login_with_fingerprint);
        }
        etPhone.setOnTouchListener(this);
        etPass.setOnTouchListener(this);

        // Done or Next on the phone keyboard moves focus to the password field. Returning false
        // lets the framework's default editor action run as well.
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
                    etPass.requestFocus();
                }
                return false;
            }
        });
        // Runs after the stored number was written to the field, so a number passed by the caller
        // takes priority. A value of length 0 or 1 leaves the remembered number in place.
        if (phoneNo != null && phoneNo.length() > 1) {
            etPhone.setText(phoneNo);
        }
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        fingerprintLoginView.setOnClickListener(this);
        startContainer.setOnClickListener(clickListener);
        onlineBranchesContainer.setOnClickListener(clickListener);
        paymentContainer.setOnClickListener(clickListener);


        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
            }
        });
        loginTanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), LoginTanCode.class));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar Up button marks the token expired and goes to ChooseScreen rather than
            // MainActivity. It then still falls through to the superclass handler.
            case android.R.id.home:
                SkytelApplication.tokenExpired = true;
                Intent i = new Intent(LoginActivity.this, ChooseScreen.class);
                i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first. MainActivity is then opened on the start
        // tab with tokenExpired set, so leaving without logging in is treated as logged out.
        super.onBackPressed();

        SkytelApplication.tokenExpired = true;
        Intent i = new Intent(LoginActivity.this, MainActivity.class);
        i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                // The check counts characters, not digits, and needs exactly 8. For example, a
                // 7-character entry shows the phone error, vibrates for 300 ms and returns before
                // any request is made.
                if (etPhone.getText().length() != 8) {

                    Toast.makeText(SkytelApplication.getInstance(),
                            SkytelApplication.isEn ? getResources().getString(R.string.en_phone_error)
                                    : getResources().getString(R.string.phone_error),
                            Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                    return;
                }
                // An empty password stops here the same way, so skyLogin only ever receives a
                // non-empty password.
                if (etPass.getText().length() == 0) {
                    Toast.makeText(SkytelApplication.getInstance(),
                            SkytelApplication.isEn ? getResources().getString(R.string.en_phone_error)
                                    : getResources().getString(R.string.pass_empty_error),
                            Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                    return;
                }
                // Hides the soft keyboard using the window token of whichever view holds focus.
                // When nothing is focused there is no token, so the step is skipped.
                View view = LoginActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                // The remember-me value is saved only when the network is available. If the box is
                // unchecked the number is cleared to empty, so the next onCreate starts the box
                // unchecked.
                if (SkytelApplication.isNetworkAvailable(this))
                {
                    if (rememberMe != null && rememberMe.isChecked()) {
                        SkytelApplication.storeNumber(etPhone.getText().toString());
                    } else {
                        SkytelApplication.storeNumber("");
                    }
                    skyLogin(etPhone.getText().toString(), etPass.getText().toString());
                }
                else
                    {
                    try
                    {
                        Toast.makeText(SkytelApplication.getInstance(),
                                SkytelApplication.isEn ? getResources().getString(R.string.en_no_internet) : getResources()
                                        .getString(R.string.no_internet),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e)
                    {
                        Log.e(TAG, "toast error");
                    }
                }

                break;

            case R.id.btn_login_fingerprint:
                // A new FingerprintLogin is built on each tap rather than reusing the one from
                // onCreate, so a failed construction at startup does not block a later attempt.
                fingerprintLogin = new FingerprintLogin(LoginActivity.this, LoginActivity.this);
                fingerprintLogin.login(false);
                break;

            case R.id.btn_register_layout:
                startActivity(new Intent(this, RegisterActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

        }
    }

    // Only the input fields take focus on touch; touches on other views are consumed
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.et_login_phone:
            case R.id.et_login_pass:
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                // Returning false leaves the touch to the EditText's own handling, so the cursor
                // and keyboard behave normally once the field is focusable.
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * *************************SKY LOGIN***********************
     * ***********************************************
     */
    public void skyLogin(final String phoneNumber, final String password) {
        // The progress view stays visible across all three chained requests. It is hidden only in
        // a failure callback or when the main-product call succeeds.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.login(new SkyRequest.SkyRequestEvent<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {

                // A null error message counts as success. Any message is shown as a toast with a
                // 300 ms vibration, and the chain stops there.
                if (result.getErrorMessage() == null) {
                    login.setClickable(true);
                    Log.d(TAG, "SUCCESS");
                    // mark that the user has a password
                    SkytelApplication.spEditor.putBoolean("TAG_USER_HAS_PASS", true).apply();

                    User usr = new User();
                    usr.setId(result.getUserId());
                    usr.setBackToken(result.getToken());
                    // Saves a partial user holding only the id and back token before the front
                    // token exists. If a later step fails, the session keeps this partial user.
                    session.createUserInfo(usr);
                    getFrontToken(result);
                } else {
                    progressBar.setVisibility(View.GONE);
                    login.setClickable(true);
                    Toast.makeText(SkytelApplication.getInstance(), result.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                    Log.d(TAG, "ERROR");
                }
                // The status checks run whether or not the login succeeded. So with status 3 or 4
                // a dialog can appear while the front-token request is already running.
                if (result.getStatus() == 3) {
                    if (result.getEmail() != null) {
                        userEmail = result.getEmail();
                    }
                    // The message is rebuilt from the resource template each time, replacing the
                    // literal "value". If no email came back, it is replaced with "".
                    userEmailMessage = getResources().getString(R.string.email_confirmation_message).replace("value", userEmail);
                    MessageDialog emailDialog = MessageDialog.newInstance(userEmailMessage);
                    emailDialog.setCancelable(true);
                    emailDialog.show(getSupportFragmentManager(), "login_message");
                }

                if (result.getStatus() == 4) {
                    // Passes the number typed by the user, not one from the response, to the
                    // confirmation dialog.
                    PhoneConfirmationDialog dialog = PhoneConfirmationDialog.newInstance(phoneNumber, false);
                    dialog.setCancelable(true);
                    dialog.show(getSupportFragmentManager(), "confirmation");
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // A transport-level failure marks the token expired and shows the error text. The
                // "" prefix turns a null message into the text "null" instead of throwing.
                SkytelApplication.tokenExpired = true;
                progressBar.setVisibility(View.GONE);
                login.setClickable(true);
                Toast.makeText(SkytelApplication.getInstance(), "" + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, phoneNumber, password);
    }

    /**
     * Exchanges the back token from the login result for a front token. Only its success path
     * continues, to the main-product lookup.
     */
    private void getFrontToken(final LoginResult loginResult) {

        SkyRequest.getFrontToken(new SkyRequest.SkyRequestEvent<TokenChange>() {
            @Override
            public void onSuccess(TokenChange result) {
                // tokenExpired becomes false only here, after both tokens exist. A later
                // main-product failure leaves it false.
                SkytelApplication.tokenExpired = false;
                getMainProduct(result.getNewToken(), loginResult);
            }

            @Override
            public void onError(SkyRequestError error) {
                SkytelApplication.tokenExpired = true;
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, error.getErrorMessage() + ":");
                Toast.makeText(SkytelApplication.getInstance(), "" + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, loginResult.getToken());
    }

    /**
     * Needs both tokens. The front token comes in as a parameter, while the phone number and back
     * token sent with the request come from the original login result.
     */
    private void getMainProduct(final String frontToken, final LoginResult result) {

        SkyRequest.getMainProduct(new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(final MainProduct mainProductResult) {
                progressBar.setVisibility(View.GONE);
                // Builds the complete user: identity, tokens, names, phone and prize count come
                // from the login result; prepaid, WCDMA, product code, state and youth come from
                // the main product. It replaces the partial user saved after the first call.
                User usr = new User();
                usr.setId(result.getUserId());
                usr.setFrontToken(frontToken);
                usr.setBackToken(result.getToken());
                usr.setIsPrepaid(mainProductResult.isPrepaid());
                usr.setFirstName(result.getFirstName());
                usr.setLastName(result.getLastName());
                usr.setPhoneNo(result.getPhoneNo());
                usr.setPrizeCount(result.getPrizeCount());
                usr.setIsWcdma(mainProductResult.isWcdma());
                usr.setProductCode(mainProductResult.getProdCode());
                usr.setState(mainProductResult.getState());
                usr.setYouth(mainProductResult.isYouth());
                // Loyalty is set only when the response includes it; otherwise the User keeps
                // whatever default its class gives.
                if (result.getLoyaltyPoint() != null) {
                    usr.setLoyalty(result.getLoyaltyPoint());
                }
                session.createUserInfo(usr);
                Log.d("$$$ User mainProduct", usr.toString());
                try {
                    Toast.makeText(SkytelApplication.getInstance(),
                            SkytelApplication.isEn ? getResources().getString(R.string.en_login_success) :
                                    getResources().getString(R.string.login_success),
                            Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Log.e(TAG, "toast error");

                }

                String loginName = "";
                String loginLastName = "";
                // The name checks treat both null and the literal text "null" as missing, leaving
                // the empty default in those cases.
                if (SkytelApplication.getInstance().getUserSession().getUserInfo().getLastName() != null
                        && !SkytelApplication.getInstance().getUserSession().getUserInfo().getLastName().equals("null")) {
                    loginLastName = session.getUserInfo().getLastName();
                }
                if (SkytelApplication.getInstance().getUserSession().getUserInfo().getFirstName() != null
                        && !SkytelApplication.getInstance().getUserSession().getUserInfo().getFirstName().equals("null")) {
                    loginName = session.getUserInfo().getFirstName();
                }


                // The result only reaches a caller that started this screen for a result. Example:
                // launched with detail id 42, the result carries 42 under the MainActivity key;
                // launched without it, it carries homeIntentResult under the HomeFragment key.
                if (deepDetailId != 0) {
                    setResult(RESULT_OK, new Intent().putExtra(MainActivity.TAG_DEEP_ORDER_DETAIL_ID, deepDetailId));

                } else {
                    setResult(RESULT_OK, new Intent().putExtra(HomeFragment.TAG_HOME_RESULT, homeIntentResult));

                }

                //fingerprint check
                try {
                    // Fingerprint settings are looked up per phone number, and the key also
                    // includes the number. A missing key defaults to true, so a user who never
                    // chose is offered setup.
                    Bundle b = SkytelApplication.getStoredSettings(usr.getPhoneNo());
                    fingerprintLogin = new FingerprintLogin(LoginActivity.this, LoginActivity.this);

                    // Setup is offered only when the device is compatible, no fingerprint is
                    // already linked, and this number's setting is not false. The dialog cannot be
                    // cancelled, and this screen is left open for it.
                    if (fingerprintLogin.isCompatible() && !SkytelApplication.isFingerConnected() &&
                            b.getBoolean("FINGERPRINT_LOGIN" + usr.getPhoneNo(), true)) {

                        // Passes the typed password, which is still in the field, to the save
                        // dialog.
                        FingerprintSaveDialog fingerprintSaveDialog = FingerprintSaveDialog.newInstance(true, usr.getPhoneNo(), etPass.getText().toString());
                        fingerprintSaveDialog.setCancelable(false);
                        fingerprintSaveDialog.show(getSupportFragmentManager(), "fingerprint_saver_dialog");
                    } else {
                        // finish() only schedules the close, so startActivity on the next line
                        // still runs from this activity.
                        finish();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }

                } catch (Exception e) {
                    //if compatible check failed
                    finish();
                    // Any exception during the fingerprint check, including from the settings
                    // lookup, falls back to the normal path into MainActivity.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure the session already holds the partial user and tokenExpired is false.
                // The user stays on this screen and sees the number-price error text.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(SkytelApplication.getInstance(), (SkytelApplication.isEn ?
                            getResources().getString(R.string.en_number_price_error) : getResources()
                            .getString(R.string.number_price_error)), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }

            }
        }, this.getApplicationContext(), result.getPhoneNo(), result.getToken());
    }

    /**
     * Starts empty and is only overwritten when a status-3 response carries a non-null email, so
     * it keeps the last email received.
     */
    private String userEmail = "";
    /**
     * Set from the resource template in onCreate, then rebuilt with the email each time a status-3
     * response arrives.
     */
    private String userEmailMessage = "";

}
