/*
 * Receives results from two fingerprint paths: the platform FingerprintManager flow through the
 * onFingerAuth methods, and an SPass flow that reports ready, started, completed and a finished
 * status with a fingerprint index.
 */
package mn.skytel.selfcare.util.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerprintHandler {
    void onFingerAuthSucceeded(FingerprintManager.CryptoObject cryptoObject);
    void onFingerAuthFailed();
    void onFingerAuthError(int errorCode, CharSequence errString);
    void onFingerAuthHelp(int helpCode, CharSequence helpString);

    void onSPassReady();
    void onSPassStarted();
    void onSPassCompleted();
    void onSPassFinished(int eventStatus, int fingerprintIndex, boolean isSamsung);
}
