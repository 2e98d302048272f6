/*
 * Carries a sign-in answer made of the token, the user and two flags. Nothing ties mobileConfirmed
 * to skytelPhone, so any of the four combinations can be stored. The booleans read as false until
 * set, and the object fields read as null.
 */
package mn.skytel.selfcare.model;

/**
 * The answer to a social sign-in: the access token, the account and whether its phone is a
 * confirmed Skytel number.
 */
public class UserResult {
    private String accessToken;
    private User user;
    private boolean mobileConfirmed;
    private boolean skytelPhone;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isMobileConfirmed() {
        return mobileConfirmed;
    }

    public void setMobileConfirmed(boolean mobileConfirmed) {
        this.mobileConfirmed = mobileConfirmed;
    }

    public boolean isSkytelPhone() {
        return skytelPhone;
    }

    public void setSkytelPhone(boolean skytelPhone) {
        this.skytelPhone = skytelPhone;
    }

    @Override
    public String toString() {
        // Includes accessToken as plain text, so the full token appears wherever this result is
        // printed.
        return "UserResult{" +
                "accessToken='" + accessToken + '\'' +
                ", user=" + user +
                ", mobileConfirmed=" + mobileConfirmed +
                ", skytelPhone=" + skytelPhone +
                '}';
    }
}
