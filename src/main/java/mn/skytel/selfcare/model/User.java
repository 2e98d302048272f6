/*
 * Holds one user's profile, tokens and account flags, and pairs every field with a string key in
 * the TAG constants, sixteen keys for sixteen fields. Fields are plain storage with no validation;
 * strings start null, the four flags false and id 0 until set. toString renders all fields in one
 * line.
 */
package mn.skytel.selfcare.model;

public class User {
    /**
     * Key strings matched to the fields by name and shared by every instance; all but
     * TAG_PRIZE_COUNT carry the USER_ prefix, so a lookup for prize count must use PRIZE_COUNT as
     * written.
     */
    public static String TAG_FRONT_TOKEN = "USER_FRONT_TOKEN";
    public static String TAG_BACK_TOKEN = "USER_BACK_TOKEN";
    public static String TAG_USER_ID = "USER_ID";
    public static String TAG_PHONE = "USER_PHONE";
    public static String TAG_EMAIL = "USER_EMAIL";
    public static String TAG_LASTNAME = "USER_LASTNAME";
    public static String TAG_FIRSTNAME = "USER_FIRSTNAME";
    public static String TAG_EXPIRE_DATE = "USER_EXPIRE_DATE";
    public static String TAG_IS_PREPAID = "USER_IS_PREPAID";
    public static String TAG_IS_WCDMA = "USER_IS_WCDMA";
    public static String TAG_IS_SOCIAL_USER = "USER_SOCIAL";
    public static String TAG_IS_YOUTH = "USER_IS_YOUTH";
    public static String TAG_LOYALTY = "USER_LOYALTY";
    public static String TAG_PRODUCT_CODE = "USER_PRODUCT_CODE";
    public static String TAG_STATE = "USER_STATE";
    public static String TAG_PRIZE_COUNT = "PRIZE_COUNT";

    /**
     * Numeric id kept as long; 0 until setId runs.
     */
    private long id;
    /**
     * Phone and the name fields are free text; nothing trims them or checks their format.
     */
    private String phoneNo;
    private String firstName;
    private String lastName;
    private String email;
    private String loyalty;
    /**
     * Kept as a String, not a date, so comparing expiry needs parsing by the caller.
     */
    private String expireDate;
    private String frontToken;
    private String backToken;
    private String productCode;
    private String state;
    /**
     * Flags default to false; each is read through an isX getter named like the field.
     */
    private boolean isPrepaid;
    private boolean isWcdma;
    private boolean isSocialUser;
    private boolean isYouth;
    /**
     * Text, not a number, unlike id; toString prints it bare under the key prize_count.
     */
    private String prizeCount;

    public long getId() {
        return id;
    }

    public String getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(String prizeCount) {
        this.prizeCount = prizeCount;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getLoyalty() {
        return loyalty;
    }

    public void setLoyalty(String loyalty) {
        this.loyalty = loyalty;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getFrontToken() {
        return frontToken;
    }

    public void setFrontToken(String frontToken) {
        this.frontToken = frontToken;
    }

    public String getBackToken() {
        return backToken;
    }

    public void setBackToken(String backToken) {
        this.backToken = backToken;
    }

    public boolean isPrepaid() {
        return isPrepaid;
    }

    public void setIsPrepaid(boolean isPrepaid) {
        this.isPrepaid = isPrepaid;
    }

    public boolean isWcdma() {
        return isWcdma;
    }

    public void setIsWcdma(boolean isWcdma) {
        this.isWcdma = isWcdma;
    }

    public boolean isSocialUser() {
        return isSocialUser;
    }

    public void setIsSocialUser(boolean isSocialUser) {
        this.isSocialUser = isSocialUser;
    }

    public boolean isYouth() {
        return isYouth;
    }

    /**
     * Named setYouth rather than setIsYouth, so code that builds setter names from the other three
     * flags' pattern will not find it.
     */
    public void setYouth(boolean youth) {
        isYouth = youth;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Concatenates every field into one line: text fields in single quotes, id and the flags bare,
     * and prizeCount bare under prize_count. A null string prints as null inside the quotes, e.g.
     * id=7 with no email gives User{id=7, ..., email='null', ...}. Both tokens are included in the
     * text.
     */
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", phoneNo='" + phoneNo + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", loyalty='" + loyalty + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", frontToken='" + frontToken + '\'' +
                ", backToken='" + backToken + '\'' +
                ", productCode='" + productCode + '\'' +
                ", state='" + state + '\'' +
                ", isPrepaid=" + isPrepaid +
                ", isWcdma=" + isWcdma +
                ", isSocialUser=" + isSocialUser +
                ", isYouth=" + isYouth +
                ", prize_count="+ prizeCount +
                '}';
    }
}
