/*
 * Registers a phone-number account and confirms it, starting either from the on-screen form or
 * from an activation deep link, and can end by logging the user in. On the form path, the click
 * handler validates the input and saves the password and phone to private preferences. It then
 * calls registerCheck, which chains to register, then shows the code screen, and registerConfirm
 * finishes the step. On the deep-link path, onCreate pulls a token from the link and checkLink
 * asks the server whether that account is already confirmed. Login runs skyLogin, getFrontToken
 * and getMainProduct in turn, each started from the previous success callback, before opening
 * MainActivity. The flipper's displayed child and the saved preferences carry state between these
 * steps and across separate launches.
 */
package mn.skytel.selfcare.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.model.LoginResult;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.RegisterCheckLink;
import mn.skytel.selfcare.model.TokenChange;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.Session;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private Regular toolbarTitle, registerText;

    private EditText etPhone, etPass, etPassAgain, etFirstname, etLastname, etConfirmationPhoneNo, etConfirmation;
    private EditText etRegConfirmCode;
    private FrameLayout btnRegister, btnConfirmRegistration, btnRegConfirmGetCode;
    private AutofitTextView confirmGetCode;

    /**
     * Holds the screens of the flow. Child 0 is the entry form, child 1 is shown for an
     * unconfirmed deep link, and child 2 is shown after a successful register call. Back and Up
     * only step from child 1 to 0; from any other child they leave the screen.
     */
    private ViewFlipper registerFlipper;

    private View progressBar;

    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, productsContainer, userContainer;
    public ImageView shopIcon, paymentIcon, startIcon, productsIcon, userIcon;
    public AutofitTextView shopTitle, paymentTitle, startTitle, productsTitle, userTitle;
    public static String TAG_IS_FROM_DEEP_LINK = "Register_deep_link_from_home";
    public static String TAG_DEEP_LINK = "Register_deep_link";

    private Session session;

    private final String TAG = "RegisterActivity";
    /**
     * Preference key for the password saved at registration. When it is present, a later
     * confirmation can log in directly instead of sending the user to LoginActivity.
     */
    private String TAG_PD_DEEP = "Reg_deep_pd";
    /**
     * Preference key for the phone saved at registration. The confirmation button falls back to it
     * when the button carries no tag.
     */
    private String TAG_PHONE_DEEP = "Reg_deep_phone";
    /**
     * Private preferences file named after TAG. Values saved here outlive this activity, so a
     * later launch from the activation link can still read the phone and password entered earlier.
     */
    private SharedPreferences regSp;
    private boolean isFromDeepLink = false;
    private String frontToken = "";
    private String intentData = "";

    /**
     * Copies of the form input taken when the register button passes validation. register reads
     * lastname from here rather than from a parameter, so these must be set before registerCheck
     * is called.
     */
    private String phoneNo = "";
    private String password = "";
    private String firstname = "";
    private String lastname = "";
    private String confCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened before the extras are read so that checkLink, which may run at the end of
        // onCreate, can read the saved keys.
        regSp = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        session = SkytelApplication.getUserSession();
        setContentView(R.layout.activity_register);

        if (getIntent().getExtras() != null) {
            isFromDeepLink = getIntent().getExtras().getBoolean(TAG_IS_FROM_DEEP_LINK);
            intentData = getIntent().getExtras().getString(TAG_DEEP_LINK);
            // Worked example: for the link data "a=1&token=XYZ", lastIndexOf("&") is 3 and 3 + 7
            // is 10, so frontToken becomes "XYZ".
            if (isFromDeepLink) {
                // the token follows the last '&' and a six-character parameter prefix
                frontToken = intentData.substring(intentData.lastIndexOf("&") + 7);
            }
        }

        toolbar = findViewById(R.id.register_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = findViewById(R.id.register_title);
        etPhone = findViewById(R.id.et_register_phone);
        etPass = findViewById(R.id.et_register_pass);
        etPassAgain = findViewById(R.id.et_register_pass_again);
        etFirstname = findViewById(R.id.et_register_firstname);
        etLastname = findViewById(R.id.et_register_lastname);
        registerText = findViewById(R.id.register_text);

        registerFlipper = findViewById(R.id.register_viewflipper);
        // For a deep link the form stays hidden until checkLink reports an unconfirmed account.
        // The activity may also move straight on to login, so the form is never flashed on screen.
        registerFlipper.setVisibility(isFromDeepLink ? View.INVISIBLE : View.VISIBLE);

        etConfirmationPhoneNo = findViewById(R.id.et_register_confirmation_phone_no);
        etConfirmation = findViewById(R.id.et_register_confirmation_code);

        btnRegister = findViewById(R.id.btn_register);
        btnConfirmRegistration = findViewById(R.id.btn_register_confirmation);

        progressBar = findViewById(R.id.register_progress);
        progressBar.setVisibility(View.GONE);

        etRegConfirmCode = findViewById(R.id.et_confirmation_code);
        btnRegConfirmGetCode = findViewById(R.id.btn_register_confirmation_get_code);
        confirmGetCode = findViewById(R.id.register_confirmation_get_code);
        // These two views get language-specific text on every launch, while the other labels are
        // only overwritten when English is on, leaving the layout's default text otherwise.
        etRegConfirmCode.setHint(getResources().getString(SkytelApplication.isEn ? R.string.en_conf_code : R.string.conf_code));
        confirmGetCode.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_confirm : R.string.confirm));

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

        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_register));
            etPhone.setHint(getResources().getString(R.string.en_phone));
            etPass.setHint(getResources().getString(R.string.en_pass));
            etPassAgain.setHint(getResources().getString(R.string.en_pass_again));
            registerText.setText(getResources().getString(R.string.en_register));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // Highlights the user tab in the shared footer, since registration is reached from that
        // section.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        // btnConfirmRegistration is not wired here. It only gets the listener after a successful
        // register call or an unconfirmed checkLink result, so it does nothing before either has
        // happened.
        btnRegister.setOnClickListener(clickListener);
        btnRegConfirmGetCode.setOnClickListener(clickListener);

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

        // Runs last so that every view checkLink touches (flipper, progress bar, confirmation
        // button and field) has already been looked up.
        if (isFromDeepLink) {
            checkLink("register", frontToken);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A deep-link launch has no screen of this app below it, so Up opens MainActivity on the
        // start tab instead of finishing.
        if (item.getItemId() == android.R.id.home) {
            if (isFromDeepLink) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                if (registerFlipper.getDisplayedChild() == 1) {
                    registerFlipper.setDisplayedChild(0);
                } else {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the Up-button handling above so that system Back and toolbar Up move through the
        // same screens.
        if (isFromDeepLink) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            if (registerFlipper.getDisplayedChild() == 1) {
                registerFlipper.setDisplayedChild(0);
            } else {
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every footer tab opens MainActivity with the matching tab extra. An unmatched id falls
        // through with no extra set. CLEAR_TOP removes activities stacked above an existing
        // MainActivity.
        Intent intent = new Intent(this, MainActivity.class);

        switch (v.getId()) {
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
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * A "success" reply moves to child 2 and only then enables the confirmation button. Any other
     * non-null text is shown as a toast. A null reply is treated as an expired token, which clears
     * the session and opens LoginActivity.
     */
    private void register(String phone, String pass, String firstname) {
        SkyRequest.register(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    if (result.equalsIgnoreCase("success")) {
                        Log.d(TAG, "phoneNo in register: " + phoneNo);
                        registerFlipper.setDisplayedChild(2);
                        btnConfirmRegistration.setOnClickListener(clickListener);
                    } else {
                        Toast.makeText(RegisterActivity.this, result + "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError requestError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(RegisterActivity.this, requestError.getErrorMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }, this, phone, pass, firstname, lastname);

    }

    /**
     * Pre-check step: it shows the spinner and leaves it running into register on "success". Every
     * other branch hides the spinner and shows a message; the codes "3002" and "3004" map to the
     * two activation-required strings, and anything else is shown as sent. Transport errors show
     * the generic parse-error text.
     */
    private void registerCheck(String phone, String pass, String firstname) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.registerCheck(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.equalsIgnoreCase("success")) {
                    register(phone, pass, firstname);
                } else if (result.equalsIgnoreCase("3002")) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(RegisterActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_activation_required : R.string.activation_required), Toast.LENGTH_LONG).show();
                } else if (result.equalsIgnoreCase("3004")) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(RegisterActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_email_activation_required : R.string.email_activation_required), Toast.LENGTH_LONG).show();
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(RegisterActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(SkyRequestError requestError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(RegisterActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, this, phone);

    }

    /**
     * Sends the link type and token to the server. The reply tells whether the link's account is
     * confirmed and which phone number it belongs to.
     */
    private void checkLink(String type, String frontToken) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.securityCheckLink(new SkyRequest.SkyRequestEvent<RegisterCheckLink>() {
            @Override
            public void onSuccess(RegisterCheckLink registerCheckLink) {
                progressBar.setVisibility(View.GONE);
                // Unconfirmed: the flipper is made visible, because onCreate hid it for deep
                // links, and child 1 is shown for entering the code.
                if (!registerCheckLink.isConfirmed()) {
                    if (registerFlipper.getVisibility() == View.INVISIBLE) {
                        registerFlipper.setVisibility(View.VISIBLE);
                    }

                    // When this device saved a phone at registration, the button's tag carries the
                    // link's phone number so the click handler uses it first. Otherwise the phone
                    // field is shown and the tag is cleared, so the handler falls back to the
                    // typed number.
                    if (regSp.getString(TAG_PHONE_DEEP, null) != null) {
                        btnConfirmRegistration.setTag(registerCheckLink.getPhoneNumber());
                    } else {
                        etConfirmationPhoneNo.setVisibility(View.VISIBLE);
                        btnConfirmRegistration.setTag(null);
                    }

                    btnConfirmRegistration.setOnClickListener(clickListener);
                    registerFlipper.setDisplayedChild(1);
                } else {
                    // Already confirmed: with a saved password the user is logged in directly;
                    // without one, LoginActivity opens with the link's phone prefilled.
                    if (regSp.getString(TAG_PD_DEEP, null) != null) {
                        skyLogin(registerCheckLink.getPhoneNumber(), regSp.getString(TAG_PD_DEEP, null));
                    } else {
                        startActivity(new Intent(RegisterActivity.this, LoginActivity.class).putExtra(LoginActivity.TAG_USER_PHONE, registerCheckLink.getPhoneNumber()));
                    }
                }

            }

            @Override
            public void onError(SkyRequestError requestError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(RegisterActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), type, frontToken);
    }

    /**
     * The phoneNo parameter shadows the field of the same name, so callers decide which number is
     * confirmed: the tag, the saved preference, the typed field, or the field from the form.
     */
    private void registerConfirm(String phoneNo, String confCode) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.confirmRegistration(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // On success the spinner is left on when a saved password exists, because
                    // skyLogin takes over and hides it. Only the LoginActivity branch hides it
                    // here. The comparison is case-sensitive, unlike the "success" checks in
                    // register and registerCheck.
                    if (result.equals("success")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_register_success : R.string.register_success), Toast.LENGTH_SHORT).show();
                        if (regSp.getString(TAG_PD_DEEP, null) != null) {
                            skyLogin(phoneNo, regSp.getString(TAG_PD_DEEP, null));
                        } else {
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                            startActivity(new Intent(RegisterActivity.this, LoginActivity.class).putExtra(LoginActivity.TAG_USER_PHONE, phoneNo));
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(RegisterActivity.this, result + "", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError requestError) {
                requestError.printStackTrace();
                progressBar.setVisibility(View.GONE);
                // The same fixed message is shown for every transport error, whatever the error
                // says.
                Toast.makeText(RegisterActivity.this, "Баталгаажуулах код буруу байна. Дахин оролдоно уу.", Toast.LENGTH_SHORT).show();

            }
        }, this, phoneNo, confCode);
    }

    /**
     * Shows the server's reply text as a toast as it arrives. Errors show the generic parse-error
     * string. Both toasts are wrapped so a toast failure is only logged.
     */
    private void getCode(String phone) {
        SkyRequest.getCode(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Toast.makeText(RegisterActivity.this, result, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast exception");
                }
            }

            @Override
            public void onError(SkyRequestError requestError) {
                try {
                    Toast.makeText(RegisterActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast exception");
                }
            }
        }, this, phone);
    }

    /**
     * First login step. A non-null result with no error message stores the user id and back token,
     * then hands off to getFrontToken. A result carrying an error message shows that message. A
     * null result goes to tokenExpired.
     */
    private void skyLogin(String phoneNo, String pass) {
        SkyRequest.login(new SkyRequest.SkyRequestEvent<LoginResult>() {
            @Override
            public void onSuccess(LoginResult success) {
                if (success != null) {
                    if (success.getErrorMessage() == null) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                        SkytelApplication.spEditor.putBoolean("TAG_USER_HAS_PASS", true).apply();
                        // The password kept for the activation link's login is not needed once it
                        // has logged in.
                        regSp.edit().remove(TAG_PD_DEEP).apply();
                        // getMainProduct sends the session's back token, so it is stored first.
                        User user = new User();
                        user.setId(success.getUserId());
                        user.setBackToken(success.getToken());
                        session.createUserInfo(user);
                        getFrontToken(success);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(RegisterActivity.this, success.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError requestError) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(RegisterActivity.this, requestError.getErrorMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }, this, phoneNo, pass);
    }

    /**
     * Exchanges the back token from login for a new front token. On failure the partial session
     * written by skyLogin is cleared, so no half-filled user is left behind.
     */
    private void getFrontToken(LoginResult result) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getFrontToken(new SkyRequest.SkyRequestEvent<TokenChange>() {
            @Override
            public void onSuccess(TokenChange tokenChange) {
                // The spinner stays visible here; getMainProduct hides it in both of its
                // callbacks.
                getMainProduct(tokenChange.getNewToken(), result);
            }

            @Override
            public void onError(SkyRequestError requestError) {
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, requestError.getErrorMessage() + ":");
                session.clearUserInfo();
                Toast.makeText(RegisterActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
            }
        }, this, result.getToken());
    }

    /**
     * Final login step. Its request uses the phone and back token from the login result. On
     * success it replaces the session's user with one that merges the login result, the new front
     * token and the product details.
     */
    private void getMainProduct(String frontToken, LoginResult result) {
        SkyRequest.getMainProduct(new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(MainProduct success) {

                progressBar.setVisibility(View.GONE);

                User user = new User();
                user.setId(result.getUserId());
                user.setFrontToken(frontToken);
                user.setBackToken(result.getToken());
                // The prepaid flag is true only when getIsAfterPaid() returns 2; for example, a
                // value of 1 gives false.
                user.setIsPrepaid(result.getIsAfterPaid() == 2);
                user.setFirstName(result.getFirstName());
                user.setLastName(result.getLastName());
                user.setPhoneNo(result.getPhoneNo());
                user.setProductCode(success.getProdCode());
                user.setState(success.getState());
                user.setIsWcdma(success.isWcdma());
                user.setYouth(success.isYouth());
                // Loyalty is only set when the login result carries a value, so the User keeps its
                // own default otherwise.
                if (result.getLoyaltyPoint() != null) {
                    user.setLoyalty(result.getLoyaltyPoint());
                }

                session.createUserInfo(user);
                try {
                    Toast.makeText(SkytelApplication.getInstance(), SkytelApplication.isEn ? getResources().getString(R.string.en_login_success) : getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }

                // CLEAR_TOP with the start tab makes the home screen the visible destination after
                // login, whichever flow led here.
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }

            @Override
            public void onError(SkyRequestError requestError) {
                requestError.printStackTrace();
                progressBar.setVisibility(View.GONE);
                session.clearUserInfo();
                try {
                    Toast.makeText(SkytelApplication.getInstance(), getResources().getString(SkytelApplication.isEn ? R.string.en_number_price_error : R.string.number_price_error), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }
            }
        }, getApplicationContext(), result.getPhoneNo(), result.getToken());
    }

    /**
     * Used wherever a request callback receives a null result. It clears the global user session
     * and opens LoginActivity, but does not finish this activity, so it stays in the back stack.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * One listener for the three buttons of the flow. The footer containers use the activity's own
     * onClick instead.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_register:
                    if (SkytelApplication.isNetworkAvailable(RegisterActivity.this)) {

                        // Checks run in order and the first failure returns. The phone must be
                        // exactly 8 characters, the password at least 6, and both password fields
                        // must match; for example, a 7-digit phone stops here before the password
                        // is checked.
                        if (etPhone.getText().length() != 8) {
                            Toast.makeText(getApplicationContext(), SkytelApplication.isEn ? getResources().getString(R.string.en_phone_error) : getResources().getString(R.string.phone_error), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (etPass.getText().length() < 6) {
                            Toast.makeText(getApplicationContext(), SkytelApplication.isEn ? getResources().getString(R.string.en_pass_length_error) : getResources().getString(R.string.pass_length_error), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!etPass.getText().toString().equals(etPassAgain.getText().toString())) {
                            Toast.makeText(getApplicationContext(), SkytelApplication.isEn ? getResources().getString(R.string.en_pass_confirm_error) : getResources().getString(R.string.pass_confirm_error), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        phoneNo = etPhone.getText().toString();
                        password = etPass.getText().toString();
                        firstname = etFirstname.getText().toString();
                        lastname = etLastname.getText().toString();

                        // Saved before any request so the values outlive this activity. A later
                        // launch from the activation link reads them to choose the phone for
                        // confirmation and to log in without asking again.
                        regSp.edit().putString(TAG_PD_DEEP, password).apply();
                        regSp.edit().putString(TAG_PHONE_DEEP, phoneNo).apply();


                        registerCheck(phoneNo, password, firstname);

                    } else {
                        Toast.makeText(RegisterActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_register_confirmation:
                    if (etConfirmation.getText().length() > 0) {
                        if (SkytelApplication.isNetworkAvailable(RegisterActivity.this)) {
                            // Phone lookup order: the button's tag set by checkLink, then the
                            // saved phone, then the typed field, which must be exactly 8
                            // characters. If none applies, the phone error toast is shown.
                            if (v.getTag() != null) {
                                registerConfirm(String.valueOf(v.getTag()), etConfirmation.getText().toString());
                            } else {
                                if (regSp.getString(TAG_PHONE_DEEP, null) != null) {
                                    registerConfirm(regSp.getString(TAG_PHONE_DEEP, null), etConfirmation.getText().toString());
                                } else if (etConfirmationPhoneNo.getText().length() == 8) {
                                    registerConfirm(etConfirmationPhoneNo.getText().toString(), etConfirmation.getText().toString());
                                } else {
                                    Toast.makeText(getApplicationContext(), SkytelApplication.isEn ? getResources().getString(R.string.en_phone_error) : getResources().getString(R.string.phone_error), Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            Toast.makeText(RegisterActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, SkytelApplication.isEn ? getResources().getString(R.string.en_confirmation_code_empty) : getResources().getString(R.string.confirmation_code_empty), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_register_confirmation_get_code:
                    // Codes shorter than 4 characters are rejected with the empty-code message
                    // before the network check.
                    if (etRegConfirmCode.getText().length() < 4) {
                        Toast.makeText(getApplicationContext(), SkytelApplication.isEn ? getResources().getString(R.string.en_confirmation_code_empty) : getResources().getString(R.string.confirmation_code_empty), Toast.LENGTH_SHORT).show();
                        return;

                    }
                    confCode = etRegConfirmCode.getText().toString();

                    if (SkytelApplication.isNetworkAvailable(RegisterActivity.this)) {
                        // Confirms the number held in the phoneNo field, which is only set when
                        // the register button passed validation in this same activity instance.
                        registerConfirm(phoneNo, confCode);
                    } else {
                        Toast.makeText(RegisterActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }

                    break;

            }
        }
    };

}
