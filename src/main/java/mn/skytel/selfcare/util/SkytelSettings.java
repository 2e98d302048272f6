/*
 * Holds preference key names for fingerprint login (flag, phone and encrypted password) and for a
 * news notification setting.
 */
package mn.skytel.selfcare.util;

public class SkytelSettings {
    public static final String FINGERPRINT_LOGIN = "FINGERPRINT_LOGIN";
    public static final String FINGERPRINT_PHONE = "FINGERPRINT_PHONE";
    public static final String FINGERPRINT_ENCRYPTED_PASS = "FINGERPRINT_ENCRYPTED_PASS";

    public static final String NEWS_NOTIFICATION = "newsNotification";
}
