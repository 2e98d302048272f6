/*
 * Stores each refreshed Firebase registration token in default shared preferences and tries to
 * register it with two backends, one per kind of signed-in session. onNewToken saves the token
 * under firebase_token and resets both sent flags to false. Then, for each session present with
 * complete credentials, it calls sendToken or sendTokenSkymedia. Those send through SkyRequest and
 * record the outcome in the matching flag via the editor field, so each flag tells whether the
 * current token reached that backend.
 */
package mn.skytel.selfcare.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.SkymediaLogin;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class FirebaseServiceSkytel extends FirebaseMessagingService {

    public static String TAG = "FirebaseServiceSkytel";

    SharedPreferences.Editor editor;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The editor is kept in a field because the asynchronous request callbacks write the sent
        // flags through it after onNewToken returns.
        this.editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("firebase_token", s);
        editor.apply();
        Log.d(TAG, "Refreshed token: " + s);
        // Both flags are cleared for every new token, since a token sent earlier no longer
        // matches; without a usable session they stay false.
        editor.putBoolean("is_firebase_token_sent", false);
        editor.putBoolean("is_firebase_token_sent_skymedia", false);
        editor.apply();

        User user = null;
        SkymediaLogin skymediaLogin = null;
        // With neither session present nothing is sent, and both flags remain false.
        if (SkytelApplication.getUserSession() == null && SkytelApplication.getUserSessionSkymedia() == null) {
            Log.d(TAG, "User session was null: ");

        } else {
            if (SkytelApplication.getUserSession() != null) {
                user = SkytelApplication.getUserSession().getUserInfo();
            }
            if (SkytelApplication.getUserSessionSkymedia() != null) {
                skymediaLogin = SkytelApplication.getUserSessionSkymedia().getUserInfo();
            }
            if (user != null) {
                // A session whose phone number or back token is null is only logged and skipped,
                // leaving is_firebase_token_sent false.
                if (user.getPhoneNo() == null || user.getBackToken() == null) {
                    Log.d(TAG, "User phone or token was null ");
                } else {
                    sendToken(s, user.getPhoneNo(), user.getBackToken());
                }
            }
            if (skymediaLogin != null) {
                // A Skymedia session lacking a contract or token is likewise skipped, leaving
                // is_firebase_token_sent_skymedia false.
                if (skymediaLogin.getContract() == null || skymediaLogin.getToken() == null) {
                    Log.d(TAG, "User phone or token was null ");
                } else {
                    sendTokenSkymedia(s, skymediaLogin.getContract(), skymediaLogin.getToken());
                }
            }

        }
    }

    private void sendToken(final String token, String userName, String userToken) {

        SkyRequest.sendFirebaseToken(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "Result: " + result);
                // Success and failure each overwrite only this backend's flag; the Skymedia flag
                // is untouched.
                editor.putBoolean("is_firebase_token_sent", true);
                editor.apply();
            }

            @Override
            public void onError(SkyRequestError error) {
                error.printStackTrace();
                Log.d(TAG, "Result error: " + error.getErrorMessage());

                editor.putBoolean("is_firebase_token_sent", false);
                editor.apply();

            }
        }, this, token, userName, userToken);
    }

    /**
     * Same flow as sendToken, but the contract is passed as the user name to the Skymedia endpoint
     * and the outcome is tracked in is_firebase_token_sent_skymedia.
     */
    private void sendTokenSkymedia(final String token, String userName, String userToken) {

        SkyRequest.sendFirebaseTokenSkymedia(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "Result: " + result);
                editor.putBoolean("is_firebase_token_sent_skymedia", true);
                editor.apply();
            }

            @Override
            public void onError(SkyRequestError error) {
                error.printStackTrace();
                Log.d(TAG, "Result error: " + error.getErrorMessage());

                editor.putBoolean("is_firebase_token_sent_skymedia", false);
                editor.apply();

            }
        }, this, token, userName, userToken);
    }
}
