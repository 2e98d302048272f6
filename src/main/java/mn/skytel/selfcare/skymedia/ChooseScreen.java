/*
 * Offers a choice between two login flows, plus a reduced footer, for users who are not signed in.
 * onCreate reads optional launch extras and fetches both shared user sessions from
 * SkytelApplication. It then wires two buttons, each of which opens a login screen and closes this
 * one. Footer taps and the Up and Back actions all route to MainActivity with a tab extra and
 * FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity in the task is brought forward rather than
 * stacked again. Up and Back also set SkytelApplication.tokenExpired to true before leaving.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.fragment.footer.HomeFragment;
import mn.skytel.selfcare.util.Session;
import mn.skytel.selfcare.util.SessionSkymedia;
import mn.skytel.selfcare.util.fingerprint.FingerprintLogin;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class ChooseScreen extends AppCompatActivity {

    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout productsContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;

    private View progressBar;

    public ImageView shopIcon;
    public ImageView startIcon;
    public ImageView productsIcon;
    public ImageView paymentIcon;
    public ImageView userIcon;

    public AutofitTextView shopTitle;
    public AutofitTextView startTitle;
    public AutofitTextView productsTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView userTitle;

    FingerprintLogin fingerprintLogin;
    private Vibrator vibrator;
    private Session session;
    private CheckBox rememberMe;
    private FrameLayout login;
    private FrameLayout register;
    private AutofitTextView loginText;
    private AutofitTextView registerText;
    private Regular forgotPass;
    private FrameLayout facebookLogin;
    private AutofitTextView facebookText;

    private FrameLayout fingerprintLoginView;
    private AutofitTextView fingerprintText;
    private long deepDetailId;

    private SessionSkymedia sessionSkymedia;
    private EditText etPhone;
    private EditText etPass;
    private boolean isFromShop;
    private String phoneNo, userEmail, userEmailMessage;
    private Toolbar toolbar;
    private Regular toolbarTitle;

    private FrameLayout btn_skymedia,btn_skytel;
    private long homeIntentResult;

    private final String TAG = getClass().getSimpleName();

    /**
     * Extra keys read in onCreate; whoever builds the launching Intent must use these same strings
     * for the values to arrive.
     */
    public static String TAG_DETAIL_ID = "TAG_DEEP_ID";
    public static String TAG_USER_PHONE = "TAG_PHONE_NO";
    private static final String TAG_IS_FROM_SHOP = "ShopIntent";

    /**
     * Defaults that stay in effect only when the launching Intent carries no extras at all.
     */
    public ChooseScreen()
    {
        deepDetailId=0;
        isFromShop=false;
        phoneNo="";
        userEmail = "";
        userEmailMessage = "";

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_screen);
        if(getIntent().getExtras()!=null)
        {
            // Each key missing from a non-null extras Bundle falls back to the Bundle default:
            // false for the shop flag, null for the phone number and 0 for the detail id,
            // replacing the constructor defaults.
            isFromShop=getIntent().getExtras().getBoolean(TAG_IS_FROM_SHOP);
            phoneNo=getIntent().getExtras().getString(TAG_USER_PHONE);
            deepDetailId=getIntent().getExtras().getLong(TAG_DETAIL_ID);
            // The home result is read with getInt and widened into the long field, so the caller
            // has to put it as an int; a long stored under that key reads back as 0.
            homeIntentResult = getIntent().getExtras().getInt(HomeFragment.TAG_HOME_RESULT);
        }

        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        session = SkytelApplication.getUserSession();

        sessionSkymedia = SkytelApplication.getUserSessionSkymedia();

        userEmailMessage = getResources().getString(R.string.email_confirmation_message);

        btn_skytel = findViewById(R.id.btn_skytel);
        btn_skymedia = findViewById(R.id.btn_skymedia);
        // Each login button launches its screen with a fade and then finishes this activity, so
        // pressing Back on the login screen does not land here again.
        btn_skytel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChooseScreen.this, LoginActivity.class);
                        startActivityForResult(intent, 8000);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                }
        );
        btn_skymedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChooseScreen.this, SkymediaLogin.class);
                        startActivityForResult(intent, 7999);

                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                }
        );

        startContainer = (FrameLayout)findViewById(R.id.footer_start_container);
        onlineBranchesContainer = (FrameLayout)findViewById(R.id.footer_online_branch_container);
        paymentContainer = (FrameLayout)findViewById(R.id.footer_payment_container);
        userContainer = (FrameLayout) findViewById(R.id.footer_user_container);

        startIcon = (ImageView)findViewById(R.id.home_icon_start);
        shopIcon = (ImageView)findViewById(R.id.home_icon_shop);
        paymentIcon = (ImageView)findViewById(R.id.home_icon_payment);
        userIcon = (ImageView)findViewById(R.id.home_icon_user);

        startTitle = (AutofitTextView)findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView)findViewById(R.id.home_title_shop);
        paymentTitle = (AutofitTextView)findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView)findViewById(R.id.home_title_user);

        // Marks the user footer tab as the active one, with the selected icon, the orange colour
        // and the login label, while the other tabs keep their layout defaults.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));
        userTitle.setText(R.string.login);

        // Only the start and online-branch tabs get the shared listener; the payment tab is
        // disabled and has no listener attached, so taps on it do nothing.
        startContainer.setOnClickListener(clickListener);
        onlineBranchesContainer.setOnClickListener(clickListener);
        paymentContainer.setEnabled(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up sets the shared tokenExpired flag and opens MainActivity on the start tab; the call
        // still falls through to super for any other item id.
        if (id == android.R.id.home) {
            SkytelApplication.tokenExpired = true;
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one MainActivity intent and adds the tab extra chosen by the tapped view's id; for
     * example, tapping footer_online_branch_container sends TAG_HOME_ONLINE_BRANCH. An id with no
     * case still opens MainActivity, only without a tab extra.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ChooseScreen.this, MainActivity.class);
            switch (v.getId()) {
                case R.id.footer_start_container:
                    intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                    break;
                case R.id.footer_online_branch_container:
                    intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                    break;
                case R.id.footer_payment_container:
                    Toast.makeText(ChooseScreen.this,"Та төлбөр төлөхийн тулд заавал нэвтрэх шаардлагатай",Toast.LENGTH_LONG).show();
                    break;
            }
            // CLEAR_TOP removes any activities above an existing MainActivity in the task, so
            // repeated footer taps do not pile up copies of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity, but the lines after it still run,
        // setting tokenExpired and opening MainActivity on the start tab.
        super.onBackPressed();
        SkytelApplication.tokenExpired = true;
        Intent intent = new Intent(ChooseScreen.this, MainActivity.class);
        intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
}
