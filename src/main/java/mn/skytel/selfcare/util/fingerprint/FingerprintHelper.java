/*
 * Prepares platform fingerprint authentication. It creates a user-authentication-bound
 * AES/CBC/PKCS7 key in the Android keystore, initialises a matching encrypt cipher, and shows
 * FingerprintAuthDialogFragment wrapping that cipher. The constructor probes the device and
 * generates the key, clearing isCompatibleDevice when setup fails. isCompatibleMethod must run
 * before showDialog, because it builds the cipher that the dialog's crypto object wraps. Below API
 * 23 no key is made and isCompatibleMethod returns false. The context must be an AppCompatActivity
 * for showDialog and a FragmentActivity for the warning dialog.
 */
package mn.skytel.selfcare.util.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.fragment.dialog.MessageDialog;

public class FingerprintHelper {

    private static final String KEY_NAME = "example_key";
    private static final String DIALOG_FRAGMENT_TAG = "myFragment";

    /**
     * Starts true and is only cleared by setup failures, so true means no failure has occurred yet
     * rather than confirmed support.
     */
    private boolean isCompatibleDevice = true;
    private Context context;
    private FingerprintManager.CryptoObject cryptoObject;
    /**
     * Null until cipherInit creates it. showDialog wraps whatever value is here.
     */
    private Cipher cipher;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private KeyGenerator keyGenerator;
    private KeyStore keyStore;
    private FingerprintHandler callback;

    public FingerprintHelper(Context context, FingerprintHandler callback){
        this.context = context;
        this.callback = callback;

        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isFingerRegistered = keyguardManager.isKeyguardSecure();
        ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

            // Without the platform service the device counts as incompatible.
            if(fingerprintManager == null){
                isCompatibleDevice = false;
            } else if(fingerprintManager.isHardwareDetected() && !fingerprintManager.hasEnrolledFingerprints()){
                showFingerSettingsWarning();
            }

            // Runs on every construction, generating a key under the same fixed alias each time.
            generateKey();
        }
    }

    public boolean isCompatibleMethod(){
        // Short-circuits, so cipherInit runs only when setup has not already failed. It can still
        // clear the flag.
        return isCompatibleDevice && cipherInit();
    }



    public void showDialog(){
        FingerprintAuthDialogFragment newFragment = new FingerprintAuthDialogFragment();
        // Relies on the cipher initialised by isCompatibleMethod. The same CryptoObject reaches
        // the handler on success.
        newFragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
        newFragment.setStage(FingerprintAuthDialogFragment.Stage.FINGERPRINT);
        newFragment.setCallback(callback);
        newFragment.show(((AppCompatActivity)context).getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    /**
     * Three separate try blocks. A failure to get the keystore is only printed. A missing AES
     * generator or provider, or a failure while loading, initialising or generating, marks the
     * device incompatible.
     */
    private void generateKey() {
        try {
            // Obtain a reference to the Keystore using the standard Android keystore container identifier ("AndroidKeyStore")
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            isCompatibleDevice = false;
        }

        try {
            // Loading with null initialises the Android keystore, which takes no input stream or
            // password.
            keyStore.load(null);
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException e) {
            e.printStackTrace();
            isCompatibleDevice = false;
        }
    }

    /**
     * Returns true only when the cipher was created and initialised for encryption with the key
     * stored under KEY_NAME.
     */
    private boolean cipherInit() {
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            }
            catch (NoSuchAlgorithmException |
                    NoSuchPaddingException e) {
                isCompatibleDevice = false;
                return false;
            }

            try {
                keyStore.load(null);
                SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
                cipher.init(Cipher.ENCRYPT_MODE, key);
                return true;
            } catch (KeyPermanentlyInvalidatedException keyPermanentlyInvalidatedException){
                return false;
            } catch (KeyStoreException | CertificateException
                    | UnrecoverableKeyException | IOException
                    | NoSuchAlgorithmException | InvalidKeyException e) {
                isCompatibleDevice = false;
                return false;
            }
        }
        else return false;
    }

    private void showFingerSettingsWarning() {
        // Falls back to a toast with the same text when the context is not a FragmentActivity or
        // the dialog cannot be shown.
        try {
            MessageDialog dialog = MessageDialog.newInstance(context.getResources().getString(R.string.fingerprint_not_registered), context.getResources().getString(R.string.info));
            dialog.setCancelable(true);
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "tag_fingerprint_not_reg");
        }
        catch (Exception ex){
            Toast.makeText(context, context.getResources().getString(R.string.fingerprint_not_registered ), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }
}
