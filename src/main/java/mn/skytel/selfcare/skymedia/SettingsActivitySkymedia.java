/*
 * Settings screen for Skymedia that turns fingerprint login on or off for the current contract and
 * saves it along with the news-notification flag. onCreate reads the session user and that
 * contract's stored settings, draws the toggle from the stored flag and shows the fingerprint row
 * and save button only on a compatible device that has a fingerprint connected for the contract. A
 * SettingsClickListener holds the pending toggle state. Only the save button writes it back, and
 * the save also subscribes to or unsubscribes from the Firebase "news" topic.
 * getCurrentActivityInfo gives BaseActivity the layout and the two titles.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessaging;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.BaseActivity;
import mn.skytel.selfcare.model.SkymediaLogin;
import mn.skytel.selfcare.util.fingerprint.FingerprintLoginSkymedia;

public class SettingsActivitySkymedia extends BaseActivity {

    /**
     * Stored settings for the current contract, read in onCreate and by the listener's field
     * initializers.
     */
    private Bundle currentSettings;
    SkymediaLogin user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up right after this call, and this class never sets a layout itself, so
        // the layout must already be in place once super.onCreate returns.
        super.onCreate(savedInstanceState);

        user = SkytelApplication.getUserSessionSkymedia().getUserInfo();
        currentSettings = SkytelApplication.getStoredSettingsSkymedia(user.getContract());

        // Must be created after user and currentSettings are set, because the listener's field
        // initializers read both; created earlier, it would throw NullPointerException.
        SettingsClickListener settingsClickListener = new SettingsClickListener();
        ImageView fingerprintToggle = findViewById(R.id.fingerprint_toggle);
        fingerprintToggle.setOnClickListener(settingsClickListener);

        FrameLayout btnSaveSettings = findViewById(R.id.btn_save_settings);
        btnSaveSettings.setOnClickListener(settingsClickListener);

        // Must be built before the isCompatible check below.
        fingerprintLogin = new FingerprintLoginSkymedia(this, this);

        // The key is the constant plus the contract, e.g. contract "12345" gives
        // "SKYMEDIA_FINGERPRINT_LOGIN12345". A missing key defaults to true, so the toggle starts
        // enabled.
        if (currentSettings.getBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + user.getContract(), true)) {
            fingerprintToggle.setImageResource(R.mipmap.ic_toggle_enabled);
        } else {
            fingerprintToggle.setImageResource(R.mipmap.ic_toggle_disabled);
        }

        LinearLayout fingerprintLinearLayout = findViewById(R.id.fingerprint_layout_login);

        // Row and save button are visible only when the device is compatible and a fingerprint is
        // connected for this contract; in both other cases they are hidden.
        if (!fingerprintLogin.isCompatible()) {
            fingerprintLinearLayout.setVisibility(View.GONE);
            btnSaveSettings.setVisibility(View.GONE);
        } else {
            if (SkytelApplication.isFingerConnectedSkymedia(user.getContract())) {
                fingerprintLinearLayout.setVisibility(View.VISIBLE);
                btnSaveSettings.setVisibility(View.VISIBLE);
            } else {
                fingerprintLinearLayout.setVisibility(View.GONE);
                btnSaveSettings.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private class SettingsClickListener implements View.OnClickListener {

        /**
         * Read once when the listener is built (default true). Nothing in the listener changes it,
         * so a save rewrites the value it already had.
         */
        private boolean isNotify = SkytelApplication.sharedPreferences.getBoolean("newsNotification", true);
        /**
         * Pending fingerprint choice: it starts from the stored value, the toggle flips it, and
         * only a save persists it.
         */
        private boolean isFingerprintLogin = currentSettings.getBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + user.getContract(), true);

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save_settings:
                    // The saved bundle holds just the two keys added below.
                    Bundle bundle = new Bundle();

                    if (isNotify) {
                        try {
                            // If subscribing throws, a long toast appears, but the settings are
                            // still stored below.
                            FirebaseMessaging.getInstance().subscribeToTopic("news");
                        } catch (Exception e) {
                            Toast.makeText(SettingsActivitySkymedia.this, "\u0422\u043e\u0445\u0438\u0440\u0443\u0443\u043b\u0436 \u0447\u0430\u0434\u0441\u0430\u043d\u0433\u04af\u0439. \u0422\u0430 \u0434\u0430\u0440\u0430\u0430 \u0434\u0430\u0445\u0438\u043d \u043e\u0440\u043e\u043b\u0434\u043e\u043e\u0440\u043e\u0439.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("news");
                    }

                    // The news flag keeps its stored value; the fingerprint key is per contract.
                    bundle.putBoolean("newsNotification", isNotify);
                    bundle.putBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + user.getContract(), isFingerprintLogin);

                    // Stored under the current contract, the same contract whose settings onCreate
                    // reads.
                    SkytelApplication.storeSettingsSkymedia(bundle, user.getContract());
                    Toast.makeText(SettingsActivitySkymedia.this, "\u0422\u0430\u043d\u044b \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e\u0433 \u0445\u0430\u0434\u0433\u0430\u043b\u043b\u0430\u0430", Toast.LENGTH_LONG).show();
                    break;
                case R.id.fingerprint_toggle:
                    // Flips both the image and the flag; nothing is persisted until the save
                    // button is pressed.
                    if (isFingerprintLogin) {
                        ((ImageView) v).setImageResource(R.mipmap.ic_toggle_disabled);
                        isFingerprintLogin = false;
                    } else {
                        ((ImageView) v).setImageResource(R.mipmap.ic_toggle_enabled);
                        isFingerprintLogin = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hook for BaseActivity: supplies the layout resource and the Mongolian and English titles
     * under the keys layoutResourceId, titleMN and titleEN.
     */
    @Override
    protected Bundle getCurrentActivityInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutResourceId", R.layout.activity_settings_skymedia);
        bundle.putString("titleMN", getResources().getString(R.string.settings));
        bundle.putString("titleEN", getResources().getString(R.string.settings_en));
        return bundle;
    }

    @Override
    protected Context getCurrentAcvtivity() {
        return this;
    }


    /**
     * Assigned in onCreate, and used there to decide whether the fingerprint row is shown.
     */
    FingerprintLoginSkymedia fingerprintLogin;
    Toolbar toolbar;
}
