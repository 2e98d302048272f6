/*
 * Carries a sign-in answer as plain fields: status and errorMessage tell whether it succeeded, and
 * the rest describe the subscriber and the token. No method checks that the fields agree, so a
 * refused answer may leave the others at their defaults of 0 or null. Loyalty points and prize
 * count are kept as text, and the kind of line is the int isAfterPaid.
 */
package mn.skytel.selfcare.model;

/**
 * The answer to a sign-in: its status, the error text for a refused one, and the subscriber
 * the back token belongs to.
 */
public class LoginResult {
    /**
     * Only stored here: this class gives no value a meaning, so the caller must interpret the
     * codes.
     */
    private int status;
    private String errorMessage;
    /**
     * The back token for this subscriber, null until set.
     */
    private String token;
    /**
     * Defaults to 0, so an answer that gives no id reads as user 0.
     */
    private long userId;
    private String phoneNo;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Text rather than a number, so sums or comparisons need parsing first.
     */
    private String loyaltyPoint;
    private String prizeCount;
    /**
     * 2 for a prepaid line.
     */
    private int isAfterPaid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLoyaltyPoint() {
        return loyaltyPoint;
    }

    public void setLoyaltyPoint(String loyaltyPoint) {
        this.loyaltyPoint = loyaltyPoint;
    }

    public String getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(String prizeCount) {
        this.prizeCount = prizeCount;
    }

    /**
     * Returns the raw int, so compare it with 2 rather than treating it as a boolean.
     */
    public int getIsAfterPaid() {
        return isAfterPaid;
    }

    public void setIsAfterPaid(int afterPaid) {
        isAfterPaid = afterPaid;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "status=" + status +
                ", errorMessage='" + errorMessage + '\'' +
                ", token='" + token + '\'' +
                ", userId=" + userId +
                ", phoneNo='" + phoneNo + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", loyaltyPoint='" + loyaltyPoint + '\'' +
                ", prizeCount='" + prizeCount + '\'' +
                ", isAfterPaid=" + isAfterPaid +
                '}';
    }
}
