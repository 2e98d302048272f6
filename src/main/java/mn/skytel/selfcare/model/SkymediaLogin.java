/*
 * Holds the full set of values from one login reply, from the error code and token through
 * personal details, contract data and balances; every field is a string except the int error code.
 * A block of static TAG_ constants gives one upper-case key per field, 25 of each in the same
 * order, though nothing in this class reads those constants. Fields are filled one at a time
 * through setters and read through getters, and toString joins most of them into a single line.
 */
package mn.skytel.selfcare.model;

public class SkymediaLogin {

    /**
     * Each constant is public and static but not final, so any code can reassign it and every
     * reader then sees the new value. The texts are upper-case forms of the field names, e.g.
     * TAG_LAST_NAME holds "LAST_NAME" and pairs with lastName.
     */
    public static String TAG_ERROR_CODE = "ERROR_CODE";
    public static  String TAG_TOKEN = "TOKEN";
    public static  String TAG_LAST_NAME = "LAST_NAME";
    public static  String TAG_FIRSTNAME = "FIRSTNAME";
    public static  String TAG_REGISTER = "REGISTER";
    public static  String TAG_PHONE = "PHONE";
    public static  String TAG_EMAIL = "EMAIL";
    public static  String TAG_SERVICE = "SERVICE";
    public static  String TAG_MONTHLY_FEE = "MONTHLY_FEE";

    /**
     * These three pair with contractStatus, statusName and contractType below.
     */
    public static  String TAG_CONTRACT_STATUS = "CONTRACT_STATUS";
    public static  String TAG_STATUS_NAME = "STATUS_NAME";
    public static  String TAG_CONTRACT_TYPE = "CONTRACT_TYPE";

    /**
     * From here each constant pairs, in order, with one field from address through customerId,
     * e.g. TAG_CREATE_DAY with createDay.
     */
    public static  String TAG_ADDRESS = "ADDRESS";
    public static  String TAG_SKYGO = "SKYGO";
    public static  String TAG_BALANCE = "BALANCE";
    public static  String TAG_PASSWORD = "PASSWORD";
    public static  String TAG_AUTOPROVISION = "AUTOPROVISION";
    public static  String TAG_NOWPROVISIONCNT = "NOWPROVISIONCNT";
    public static  String TAG_CREATE_DAY = "CREATE_DAY";
    public static  String TAG_ACCOUNT_ID = "ACCOUNT_ID";
    public static  String TAG_CONTRACT = "CONTRACT";
    public static  String TAG_INTERNET = "INTERNET";
    public static  String TAG_IP76 = "IP76";
    public static  String TAG_PRIZE_COUNT = "PRIZE_COUNT";
    public static  String TAG_CUSTOMER_ID = "CUSTOMER_ID";


    /**
     * The only field that is not a string; as a primitive int it reads 0 when never set, so it
     * cannot be told apart from a reply that sent 0.
     */
    private int errorCode;
    /**
     * Stored and returned exactly as given; nothing here checks its form or its expiry.
     */
    private String token;
    private String lastName;
    private String firstName;
    private String register;
    /**
     * Contact values are kept as given, and no phone or email format is checked.
     */
    private String phone;
    private String email;
    private  String service;
    /**
     * The fee is kept as text, so it must be parsed before arithmetic, e.g. "15000" has to become
     * 15000 before it is compared with another fee.
     */
    private String monthlyFee;
    private  String contractStatus;
    private  String statusName;
    private  String contractType;
    private  String address;

    private  String skygo;
    /**
     * Balance is also text, so comparing two balances as strings ranks "900" above "1000".
     */
    private String balance;
    private String password;
    private String autoprovision;
    private String nowprovisioncnt;
    /**
     * A string, so no date format is checked.
     */
    private String createDay;
    private  String accountId;
    private String contract;
    private String internet;
    private String ip76;
    private String prizeCount;
    private String customerId;

    /**
     * customerId and prizeCount have getters and setters but do not appear in the toString output.
     */
    public  String getCustomerId() {
        return customerId;
    }

    public void setCustomerId (String customerId) {
        this.customerId = customerId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount (String prizeCount) {
        this.prizeCount = prizeCount;
    }

    /**
     * Every setter simply overwrites its field, so calling one twice keeps only the last value.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(String monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSkygo() {
        return skygo;
    }

    public void setSkygo(String skygo) {
        this.skygo = skygo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAutoprovision() {
        return autoprovision;
    }

    public void setAutoprovision(String autoprovision) {
        this.autoprovision = autoprovision;
    }

    public String getNowprovisioncnt() {
        return nowprovisioncnt;
    }

    public void setNowprovisioncnt(String nowprovisioncnt) {
        this.nowprovisioncnt = nowprovisioncnt;
    }

    public String getCreateDay() {
        return createDay;
    }

    public void setCreateDay(String createDay) {
        this.createDay = createDay;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public String getIp76() {
        return ip76;
    }

    public void setIp76(String ip76) {
        this.ip76 = ip76;
    }

    @Override
    public String toString() {
        // The labels use snake_case names such as error_code and monthly_fee, and the prefix reads
        // SkymediaLoginResult rather than the class name, so log searches must use these labels.
        // From skygo onward the values print without quotes.
        return "SkymediaLoginResult{" +
                "error_code=" + errorCode +
                ", token='" + token + '\'' +
                ", lastname=" + lastName +
                "', firstName='" + firstName + '\'' +
                ", register='" + register + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", service='" + service + '\'' +
                ", monthly_fee='" + monthlyFee + '\'' +
                ", contract_status='" + contractStatus + '\'' +
                ", status_name='" + statusName + '\'' +
                ", contract_type='" + contractType + '\'' +
                ", address='" + address + '\'' +
                ", skygo=" + skygo +
                ", balance=" + balance +
                ", password=" + password +
                ", autoprovision=" + autoprovision +
                ", nowprovisioncnt=" + nowprovisioncnt +
                ", create_day=" + createDay +
                ", account_id=" + accountId +
                ", contract=" + contract +
                ", internet=" + internet +
                ", ip76=" + ip76 +
                '}';
    }
}
