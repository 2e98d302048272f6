/*
 * Holds preference key names for a Skymedia fingerprint login: a login flag, an encrypted password
 * and a contract.
 */
package mn.skytel.selfcare.util;

public class SkymediaSettings {


    public static final String SKYMEDIA_FINGERPRINT_LOGIN = "SKYMEDIA_FINGERPRINT_LOGIN";
    public static final String SKYMEDIA_FINGERPRINT_ENCRYPTED_PASS = "SKYMEDIA_FINGERPRINT_ENCRYPTED_PASS";
    public static final String SKYMEDIA_FINGERPRINT_CONTRACT = "SKYMEDIA_FINGERPRINT_CONTRACT";
}
