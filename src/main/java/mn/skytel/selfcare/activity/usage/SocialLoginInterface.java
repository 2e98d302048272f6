/*
 * Callback that reports through a boolean whether a login succeeded.
 */
package mn.skytel.selfcare.activity.usage;

public interface SocialLoginInterface {
    void isLoginSuccess(boolean loginCallback);
}
