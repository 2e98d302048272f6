/*
 * Wraps a single back-token string with a getter, a setter and a toString that prints the token.
 */
package mn.skytel.selfcare.model;

/**
 * The back token issued for a front token.
 */
public class BackToken {
    private String backToken;

    public String getBackToken() {
        return backToken;
    }

    public void setBackToken(String backToken) {
        this.backToken = backToken;
    }

    @Override
    public String toString() {
        return "BackToken{" +
                "backToken='" + backToken + '\'' +
                '}';
    }
}
