/*
 * Wraps the single token string returned by the exchange. It stays null until set, and toString
 * prints it in full.
 */
package mn.skytel.selfcare.model;

/**
 * The front token issued for a back token.
 */
public class TokenChange {
    private String newToken;

    public String getNewToken() {
        return newToken;
    }

    public void setNewToken(String newToken) {
        this.newToken = newToken;
    }

    @Override
    public String toString() {
        return "TokenChange{" +
                "newToken='" + newToken + '\'' +
                '}';
    }
}
