/*
 * Runs the Skymedia account login screen. It reads optional launch extras, pre-fills the contract
 * field from the stored contract, and sends the contract and password through
 * SkyRequest.skymediaLogin. When the response code is 1000 it copies the returned UserSkymedia
 * into a model object and saves that in the session. It then either offers a fingerprint-save
 * dialog or finishes and opens MainActivity. The remember-me checkbox decides, before each
 * request, whether the typed contract is stored. Footer containers, the toolbar home button and
 * back navigation start other screens with CLEAR_TOP and a fade; home, back and request errors
 * also set the application-wide tokenExpired flag.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Context;
import android.content.Intent;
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
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.RegisterActivity;
import mn.skytel.selfcare.fragment.footer.HomeFragment;
import mn.skytel.selfcare.model.ContractSkymedia;
import mn.skytel.selfcare.model.UserSkymedia;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.SessionSkymedia;
import mn.skytel.selfcare.util.fingerprint.FingerprintLoginSkymedia;
import mn.skytel.selfcare.util.fingerprint.dialog.FingerprintSaveDialogSkymedia;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

/**
 * Acts as its own click listener for the login, register and fingerprint buttons, and as the touch
 * listener for the two text fields; footer taps go to the separate clickListener field.
 */
public class SkymediaLogin extends AppCompatActivity implements
        View.OnClickListener,
        View.OnTouchListener {

    /**
     * Extra key under which a caller passes a long value, read into deepDetailId in onCreate.
     */
    public static String TAG_DETAIL_ID = "TAG_DEEP_ID";
    /**
     * Extra key for a phone number that, when longer than one character, replaces the stored
     * contract in the phone field.
     */
    public static String TAG_USER_PHONE = "TAG_PHONE_NO";
    private final String TAG = getClass().getSimpleName();
    public ImageView shopIcon, paymentIcon, userIcon, startIcon;
    public AutofitTextView shopTitle, paymentTitle, userTitle, startTitle;
    private FrameLayout onlineBranchesContainer, paymentContainer, userContainer, startContainer;
    private EditText etPhone, etPass;
    private AutofitTextView loginText, registerText, fingerprintText;
    private Vibrator vibrator;
    private FrameLayout login;
    private FrameLayout register;
    private FrameLayout fingerprintLoginView;
    private View progressBar;
    private String success;
    private SessionSkymedia session;
    private Toolbar toolbar;
    private Regular toolbarTitle;
    private ContractSkymedia contract;
    private TextView forgotPass;
    private CheckBox rememberMe;
    /**
     * Filled from an int extra keyed by HomeFragment.TAG_HOME_RESULT; the int is widened to long
     * on assignment.
     */
    private long homeIntentResult;
    private long deepDetailId = 0;
    /**
     * Replaced with a fresh instance on each fingerprint tap and again after a successful password
     * login.
     */
    FingerprintLoginSkymedia fingerprintLogin;
    private static final String TAG_IS_FROM_SHOP = "ShopIntent";
    private boolean  isFromShop = false;
    private String phoneNo = "";
    private String userEmail = "";
    private String userEmailMessage = "";
    private FrameLayout productsContainer;
    public ImageView productsIcon;
    public AutofitTextView productsTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skymedia_login);
        // Extras are read only when a bundle exists. For absent keys Bundle returns false or 0 for
        // the primitives and null for getString, so phoneNo can become null here; the length check
        // further down allows for that.
        if (getIntent().getExtras() != null) {
            isFromShop = getIntent().getExtras().getBoolean(TAG_IS_FROM_SHOP);
            phoneNo = getIntent().getExtras().getString(TAG_USER_PHONE);
            deepDetailId = getIntent().getExtras().getLong(TAG_DETAIL_ID);
            homeIntentResult = getIntent().getExtras().getInt(HomeFragment.TAG_HOME_RESULT);
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The session object is kept so the success callback can store the logged-in user into it.
        session = SkytelApplication.getUserSessionSkymedia();
        userEmailMessage = getResources().getString(R.string.email_confirmation_message);
        toolbar = findViewById(R.id.login_toolbar);
        toolbarTitle = findViewById(R.id.login_title);
        setSupportActionBar(toolbar);

        // The up arrow shown here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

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

        // Marks the user tab as the current footer item, with the orange selected colour and the
        // login label.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(this.getResources().getColor(R.color.orange));
        userTitle.setText(R.string.login);

        etPhone = findViewById(R.id.et_login_phone);
        rememberMe = findViewById(R.id.remember_me);
        // The checkbox mirrors whether a contract was remembered: an empty stored string leaves it
        // unchecked, and any non-empty stored value checks it.
        if(rememberMe!=null){
            if(SkytelApplication.getStoredContract().equalsIgnoreCase("")){
                Log.i(TAG, "empty: "+SkytelApplication.getStoredContract());
                rememberMe.setChecked(false);
            }else {
                Log.i(TAG, "non empty: "+SkytelApplication.getStoredContract());
                rememberMe.setChecked(true);
            }
        }
        // Pre-fills the contract field with the remembered value, which is empty when remember-me
        // was off at the last login.
        etPhone.setText(SkytelApplication.getStoredContract());
        etPass = findViewById(R.id.et_login_pass);
        login = findViewById(R.id.btn_login);
        register = findViewById(R.id.btn_register_layout);

        fingerprintLoginView = findViewById(R.id.btn_login_fingerprint);
        // The button is made visible only when the helper reports compatibility. If construction
        // or the check throws, it is hidden. If it is neither compatible nor throwing, the button
        // keeps its layout visibility.
        try {
            fingerprintLogin = new FingerprintLoginSkymedia(this, this);
            if (fingerprintLogin.isCompatible()) {
                fingerprintLoginView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            fingerprintLoginView.setVisibility(View.GONE);
            e.printStackTrace();
        }
        loginText = findViewById(R.id.login_text);
        registerText = findViewById(R.id.register_text);
        fingerprintText = findViewById(R.id.fingerprint_login_text);

        forgotPass = (TextView) findViewById(R.id.btn_forgot_password);
        // Opens the password-reset screen only when a network is available; otherwise it shows a
        // language-dependent toast, whose failure is logged instead of crashing the click.
        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SkytelApplication.isNetworkAvailable(SkymediaLogin.this)) {
                    startActivity(new Intent(SkymediaLogin.this, ForgotPasswordActivitySkymedia.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    System.out.println("daragdaj baina skymedia");
                } else {
                    try {
                        Toast.makeText(SkymediaLogin.this, getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e(TAG, "toast error");
                    }
                }
            }
        });
        progressBar = findViewById(R.id.login_progress);
        progressBar.setVisibility(View.GONE);

        // English texts are applied only when isEn is set; otherwise the strings from the layout
        // stay.
        if (SkytelApplication.isEn) {
            etPass.setHint(getResources().getString(R.string.en_pass));
            etPhone.setHint(getResources().getString(R.string.en_phone));
            loginText.setText(getResources().getString(R.string.en_login));
            registerText.setText(getResources().getString(R.string.en_register));
            fingerprintText.setText(R.string.login_with_fingerprint);
        }

        // Both fields route touches to onTouch, which makes them focusable on demand.
        etPhone.setOnTouchListener(this);
        etPass.setOnTouchListener(this);

        // The Next or Done key on the phone field moves focus to the password field; returning
        // false lets the default editor handling run as well.
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    etPass.requestFocus();
                }
                return false;
            }
        });

        // A phone number passed by the caller overrides the remembered contract. A null or
        // one-character value such as "9" is ignored, and the stored value stays.
        if (phoneNo != null && phoneNo.length() > 1) {
            etPhone.setText(phoneNo);
        }

        // The three buttons use onClick(View) below; the start, branch and payment footers use
        // clickListener, and no listener is set on the user container here.
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        fingerprintLoginView.setOnClickListener(this);
        startContainer.setOnClickListener(clickListener);
        onlineBranchesContainer.setOnClickListener(clickListener);
        paymentContainer.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Validation runs in order, contract first and then password. Each empty field
                // shows a toast, vibrates for 300 ms and stops without sending a request.
                if (etPhone.getText().length() == 0) {
                    Toast.makeText(SkytelApplication.getInstance(), SkytelApplication.isEn ? getResources().getString(R.string.en_contract_error) : getResources().getString(R.string.contract_error), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                } else if (etPass.getText().length() == 0) {
                    Toast.makeText(SkytelApplication.getInstance(), SkytelApplication.isEn ? getResources().getString(R.string.pass_empty_error) : getResources().getString(R.string.pass_empty_error), Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(300);
                } else {
                    // Hides the soft keyboard from whichever view has focus, so the progress bar
                    // and toasts are not covered.
                    View view = this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) { //hide the soft keyboard
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }

                    // The contract is stored or cleared before the request is sent, so it changes
                    // even when the login then fails. Clearing it makes the next launch show an
                    // empty field and an unchecked box.
                    if (SkytelApplication.isNetworkAvailable(this)) {
                        if(rememberMe!=null && rememberMe.isChecked()) SkytelApplication.storeContract(etPhone.getText().toString());
                        else SkytelApplication.storeContract("");

                        skyLogin(etPhone.getText().toString(), etPass.getText().toString());
                    } else {
                        try {
                            Toast.makeText(SkytelApplication.getInstance(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e(TAG, "toast error");
                        }
                    }
                }
                break;

            case R.id.btn_login_fingerprint:
                // A new helper is built on every tap instead of reusing the one made in onCreate.
                fingerprintLogin = new FingerprintLoginSkymedia(SkymediaLogin.this, SkymediaLogin.this);
                fingerprintLogin.login(false);
                break;

            case R.id.btn_register_layout:
                Intent intent = new Intent(SkymediaLogin.this, RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * Each footer container id maps to a home tab tag, sent to MainActivity under TAG_HOME_INTENT;
     * an unmatched id starts MainActivity without that extra.
     */
    private FrameLayout.OnClickListener clickListener = new FrameLayout.OnClickListener() {
        @Override
        public void onClick(View footerView) {
            Intent intent = new Intent(SkymediaLogin.this, MainActivity.class);
            switch (footerView.getId()) {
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
                default:
                    break;
            }
            // With CLEAR_TOP, an existing MainActivity in the task is brought forward, and the
            // activities above it, including this one, are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SkymediaLogin.this.startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.et_login_phone:
            case R.id.et_login_pass:
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
        }
        return true;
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
     * Shows the progress bar and sends an asynchronous login request; the result arrives in
     * onSuccess or onError below. The bar is hidden again only on the failure paths, because on
     * success the screen is left or the fingerprint dialog takes over.
     */
    public void skyLogin(String contract, String password) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.skymediaLogin(new SkyRequest.SkyRequestEvent<UserSkymedia>() {
            @Override
            public void onSuccess(UserSkymedia user) {
                // Only an error code of 1000 takes the success branch; any other code is treated
                // as a failed login.
                if (user.getErrorCode() == 1000) {
                    login.setClickable(true);
                    Log.d(TAG, "SUCCESS");
                    // Records in shared preferences that the user has a password, using apply so
                    // the write does not block the callback.
                    SkytelApplication.spEditor.putBoolean("TAG_USER_HAS_PASS", true).apply();
                    // Written with its full package name because the model class has the same
                    // simple name as this activity.
                    mn.skytel.selfcare.model.SkymediaLogin newUser = new mn.skytel.selfcare.model.SkymediaLogin();
                    newUser.setErrorCode(user.getErrorCode());
                    newUser.setToken(user.getToken());
                    newUser.setLastName(user.getLastName());
                    newUser.setFirstName(user.getFirstName());
                    newUser.setRegister(user.getRegister());
                    newUser.setPhone(user.getPhone());
                    newUser.setEmail(user.getEmail());
                    newUser.setService(user.getService());
                    newUser.setMonthlyFee(user.getMonthlyFee());
                    newUser.setContractStatus(user.getContractStatus());
                    newUser.setStatusName(user.getStatusName());
                    newUser.setContractType(user.getContractType());
                    newUser.setAddress(user.getAddress());
                    newUser.setSkygo(user.getSkygo());
                    newUser.setBalance(user.getBalance());
                    newUser.setPassword(user.getPassword());
                    newUser.setAutoprovision(user.getAutoprovision());
                    newUser.setNowprovisioncnt(user.getNowprovisioncnt());
                    newUser.setCreateDay(user.getCreateDay());
                    newUser.setAccountId(user.getAccountId());
                    newUser.setContract(user.getContract());
                    newUser.setInternet(user.getInternet());
                    newUser.setIp76(user.getIp76());
                    newUser.setPrizeCount(user.getPrizeCount());
                    newUser.setCustomerId(user.getCustomerId());
                    // store user info
                    session.createUserInfo(newUser);
                    Log.d("$$$ User mainProduct", newUser.toString());

                    // show a toast
                    try {
                        Toast.makeText(SkytelApplication.getInstance(), SkytelApplication.isEn ? getResources().getString(R.string.en_login_success) : getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e(TAG, "toast error");
                    }

                    if (SkytelApplication.getUserSessionSkymedia().getUserInfo().getLastName() != null
                            && !SkytelApplication.getUserSessionSkymedia().getUserInfo().getLastName().equals("null")) {
                        session.getUserInfo().getLastName();
                    }
                    if (SkytelApplication.getUserSessionSkymedia().getUserInfo().getFirstName() != null
                            && !SkytelApplication.getUserSessionSkymedia().getUserInfo().getFirstName().equals("null")) {
                        session.getUserInfo().getFirstName();
                    }
                    if (SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract() != null
                            && !SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract().equals("null")) {
                        session.getUserInfo().getContract();
                    }

                    try {
                        // Fingerprint settings are looked up per contract. The flag key is the
                        // prefix plus the contract, for example contract 12345 gives
                        // "SKYMEDIA_FINGERPRINT_LOGIN12345". It defaults to true, so a contract
                        // with no saved choice is offered the dialog.
                        final Bundle settings = SkytelApplication.getStoredSettingsSkymedia(newUser.getContract());
                        fingerprintLogin = new FingerprintLoginSkymedia(SkymediaLogin.this, SkymediaLogin.this);

                        // The dialog appears only when the device is compatible, no Skymedia
                        // fingerprint is connected yet, and the per-contract flag is true. It is
                        // not cancelable, and it receives the contract with the typed password.
                        if (fingerprintLogin.isCompatible()
                                && !SkytelApplication.isFingerConnectedSkymedia()
                                && settings.getBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + newUser.getContract(), true) ) {
                            FingerprintSaveDialogSkymedia fingerprintDialog = FingerprintSaveDialogSkymedia.newInstance(true, newUser.getContract(), etPass.getText().toString());
                            fingerprintDialog.setCancelable(false);
                            fingerprintDialog.show(getSupportFragmentManager(), "fingerprint_saver_dialog");
                        } else {
                            // Without the dialog, this screen is finished and MainActivity is
                            // opened directly.
                            finish();
                            startActivity(new Intent(SkymediaLogin.this, MainActivity.class));
                        }
                    } catch (Exception e) {
                        // Any exception while reading settings or preparing the fingerprint step
                        // falls back to the same navigation, so a successful login still reaches
                        // MainActivity.
                        finish();
                        startActivity(new Intent(SkymediaLogin.this, MainActivity.class));
                        e.printStackTrace();
                    }
                } else {
                    // A rejected login restores the button and hides the progress bar, and signals
                    // failure only by vibration; no message is shown.
                    progressBar.setVisibility(View.GONE);
                    login.setClickable(true);
                    vibrator.vibrate(300);
                    Log.d(TAG, "ERROR");
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // A transport or server error marks the token as expired and shows the message;
                // the empty-string concatenation turns a null message into the text "null" rather
                // than throwing.
                SkytelApplication.tokenExpired = true;
                progressBar.setVisibility(View.GONE);
                login.setClickable(true);
                Toast.makeText(SkytelApplication.getInstance(), ""+error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkymediaLogin.this, contract,password);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow marks the token expired and returns to ChooseScreen on its start tab; super
        // is still called afterwards.
        if (id == android.R.id.home) {
            SkytelApplication.tokenExpired = true;
            Intent intent = new Intent(SkymediaLogin.this, ChooseScreen.class);
            intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. ChooseScreen is then started on its start tab with
        // CLEAR_TOP, and the token is marked expired as for the up arrow.
        super.onBackPressed();
        SkytelApplication.tokenExpired = true;
        Intent intent = new Intent(SkymediaLogin.this, ChooseScreen.class);
        intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

}
