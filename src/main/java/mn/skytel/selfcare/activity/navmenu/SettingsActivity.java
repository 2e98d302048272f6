/*
 * Shows the signed-in user's settings screen: a password-change row, a news-notification toggle, a
 * fingerprint-login toggle and a save button. onCreate reads the user, the Skymedia session and
 * the settings Bundle stored for the user's phone number, then sets each toggle's image from that
 * Bundle and hides rows that do not apply. The inner click listener holds pending toggle values in
 * its own fields. Only the save button writes them back through SkytelApplication.storeSettings
 * and changes the Firebase "news" topic subscription. When a stored value is missing, both toggles
 * default to true.
 */
package mn.skytel.selfcare.activity.navmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.BaseActivity;
import mn.skytel.selfcare.activity.usage.ChangePassActivity;
import mn.skytel.selfcare.model.SkymediaLogin;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.util.fingerprint.FingerprintLogin;

public class SettingsActivity extends BaseActivity {

    FrameLayout profileLayout;
    User user;
    SkymediaLogin userSkymedia;
    /**
     * Settings stored for this phone number, read once in onCreate. The listener compares clicks
     * against it, so it keeps the values as they were when the screen opened, not the pending
     * ones.
     */
    private Bundle currentSettings;
    FingerprintLogin fingerprintLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises Firebase only when no FirebaseApp exists yet for this context, so
        // FirebaseMessaging can be used later when settings are saved.
        if (FirebaseApp.getApps(this).isEmpty()) {
            System.out.println("empty");
            FirebaseApp.initializeApp(this);
        } else {
            System.out.println("not empty");
        }

        user = SkytelApplication.getUserSession().getUserInfo();
        userSkymedia = SkytelApplication.getUserSessionSkymedia().getUserInfo();
        // The phone number is the storage key, so each number has its own settings Bundle.
        currentSettings = SkytelApplication.getStoredSettings(user.getPhoneNo());

        // Click listeners
        SettingsClickListener clickListener = new SettingsClickListener();

        // Password change entry
        profileLayout = findViewById(R.id.frag_usage_change_pass_container);
        profileLayout.setOnClickListener(clickListener);

        // The password row is shown only when there is no Skymedia contract, a phone number is
        // known and the stored flag says the user has a password; every other case hides it.
        if (userSkymedia.getContract() == null && user.getPhoneNo() != null) {
            if (SkytelApplication.sharedPreferences.getBoolean("TAG_USER_HAS_PASS", false))
                profileLayout.setVisibility(View.VISIBLE);
            else profileLayout.setVisibility(View.GONE);
        } else profileLayout.setVisibility(View.GONE);

        // Notification and fingerprint toggles
        ImageView newsNotificationToggle = findViewById(R.id.news_notification_toggle);
        newsNotificationToggle.setOnClickListener(clickListener);

        ImageView fingerprintToggle = findViewById(R.id.fingerprint_toggle);
        fingerprintToggle.setOnClickListener(clickListener);

        // Notification
        if (currentSettings.getBoolean("newsNotification", true)) {
            newsNotificationToggle.setImageResource(R.mipmap.ic_toggle_enabled);
        } else {
            newsNotificationToggle.setImageResource(R.mipmap.ic_toggle_disabled);
        }

        fingerprintLogin = new FingerprintLogin(this, this);
        // Login with finger
        if (currentSettings.getBoolean("FINGERPRINT_LOGIN" + user.getPhoneNo(), true)) {
            fingerprintToggle.setImageResource(R.mipmap.ic_toggle_enabled);
        } else {
            fingerprintToggle.setImageResource(R.mipmap.ic_toggle_disabled);
        }

        LinearLayout fingerPrintRegLayout = findViewById(R.id.fingerprint_layout_reg);
        fingerPrintRegLayout.setOnClickListener(clickListener);
        LinearLayout fingerPrintNoRegLayout = findViewById(R.id.fingerprint_layout_login);
        // On an incompatible device both fingerprint rows are hidden. When a finger is connected
        // for this number the login row is shown; otherwise both rows are hidden.
        if (!fingerprintLogin.isCompatible()) {
            fingerPrintRegLayout.setVisibility(View.GONE);
            fingerPrintNoRegLayout.setVisibility(View.GONE);
        } else if (SkytelApplication.isFingerConnected(user.getPhoneNo())) {
            fingerPrintNoRegLayout.setVisibility(View.VISIBLE);
        } else {
            fingerPrintNoRegLayout.setVisibility(View.GONE);
            fingerPrintRegLayout.setVisibility(View.GONE);
        }

        // Save button
        FrameLayout importSettingsButton = findViewById(R.id.btn_save_settings);
        importSettingsButton.setOnClickListener(clickListener);
    }

    @Override
    protected Bundle getCurrentActivityInfo() {
        Bundle billInfo = new Bundle();
        // The layout id and the Mongolian and English titles are handed to the base class here;
        // this class itself never calls setContentView.
        billInfo.putInt("layoutResourceId", R.layout.activity_settings);
        billInfo.putString("titleMN", getResources().getString(R.string.settings));
        billInfo.putString("titleEN", getResources().getString(R.string.settings_en));
        return billInfo;
    }

    @Override
    protected Context getCurrentAcvtivity() {
        return this;
    }

    /**
     * Its field initialisers read currentSettings and user, so it must be created after onCreate
     * has set both.
     */
    private class SettingsClickListener implements View.OnClickListener {

        /**
         * Start from the stored settings, so an untouched toggle saves its stored value.
         */
        private boolean isNotify = currentSettings.getBoolean("newsNotification", true);
        private boolean isFingerprintLogin = currentSettings.getBoolean("FINGERPRINT_LOGIN" + user.getPhoneNo(), true);
        /**
         * Track whether each toggle was touched; saving does nothing while both stay false.
         */
        private boolean clickedNews = false;
        private boolean clickedFinger = false;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frag_usage_change_pass_container:
                    if (SkytelApplication.isNetworkAvailable(SettingsActivity.this)) {
                        startActivity(new Intent(SettingsActivity.this, ChangePassActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else Toast.makeText(SettingsActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    break;
                case R.id.btn_save_settings:
                    Bundle settings = new Bundle();
                    // Both values are written together. If only one toggle was touched, the other
                    // stores its initial value, which is the stored one.
                    if (clickedNews || clickedFinger) {
                        if (isNotify) {
                            // The subscription result is only logged. The settings are stored and
                            // the toast is shown without waiting for it.
                            FirebaseMessaging.getInstance().subscribeToTopic("news").addOnCompleteListener(task -> {
                                if (task.isSuccessful()) Log.d("NOTIFICATION: ", "Subscribed to topic: news");
                                else Log.e("NOTIFICATION: ", "Failed to subscribe to topic: news");
                            });
                            FirebaseApp.getInstance();
                        } else {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("news").addOnCompleteListener(task -> {
                                if (task.isSuccessful())
                                    Log.d("NOTIFICATION: ", "Unsubscribed from topic: news");
                                else Log.e("NOTIFICATION: ", "Failed to unsubscribe from topic: news");
                            });
                            FirebaseApp.getInstance();
                        }
                        settings.putBoolean("newsNotification", isNotify);
                        settings.putBoolean("FINGERPRINT_LOGIN" + user.getPhoneNo(), isFingerprintLogin);
                        SkytelApplication.storeSettings(settings, user.getPhoneNo());
                        Toast.makeText(SettingsActivity.this, "Таны тохиргоог хадгаллаа", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.news_notification_toggle:
                    clickedNews = true;
                    // The new value is always the opposite of the value stored when the screen
                    // opened. For example, a stored true gives false and the disabled image on
                    // every click until the settings are saved and the screen is reopened.
                    if (currentSettings.getBoolean("newsNotification", true)) {
                        ((ImageView) v).setImageResource(R.mipmap.ic_toggle_disabled);
                        isNotify = false;
                    } else {
                        ((ImageView) v).setImageResource(R.mipmap.ic_toggle_enabled);
                        isNotify = true;
                    }
                    break;
                case R.id.fingerprint_toggle:
                    clickedFinger = true;
                    if (currentSettings.getBoolean("FINGERPRINT_LOGIN" + user.getPhoneNo(), true)) {
                        ((ImageView) v).setImageResource(R.mipmap.ic_toggle_disabled);
                        isFingerprintLogin = false;
                    } else {
                        ((ImageView) v).setImageResource(R.mipmap.ic_toggle_enabled);
                        isFingerprintLogin = true;
                    }
                    break;
                case R.id.fingerprint_layout_reg:
                    if (fingerprintLogin.isCompatible()) {
                        // Reads the settings freshly from storage, so only a saved fingerprint
                        // flag counts; an unsaved toggle change does not affect registration here.
                        if (SkytelApplication.getStoredSettings(user.getPhoneNo()).getBoolean("FINGERPRINT_LOGIN" + user.getPhoneNo(), true)) {
                            fingerprintLogin.regFinger(true);
                        } else {
                            Toast.makeText(SettingsActivity.this, "Та хурууны хээгээр нэвтрэх боломжийг эхлээд идэвхжүүлнэ үү.", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                default: break;
            }
        }
    }
}
