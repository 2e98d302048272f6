/*
 * Holds one account record: identity, contract, billing and service fields, mostly as Strings,
 * plus an int error code and a token. Every value passes through its setter unchanged, so strings
 * start null and errorCode 0 until set. Two accessor pairs, getCreated_date/setCreated_date and
 * getCreateDay/setCreateDay, share one field, and toString renders most fields in a single line.
 */
package mn.skytel.selfcare.model;

public class UserSkymedia {

    /**
     * All of these identity and contract fields are plain text; nothing checks format or length.
     */
    private String register;
    private String service;
    private String lastName;
    private String firstName;
    private String phone;
    private String email;
    private String monthlyFee;
    private String contractStatus;
    private String contractType;
    /**
     * accountId, customerId and contract are three separate fields; none is derived from another.
     */
    private String accountId;
    private String address;
    private String statusName;
    private String skygo;
    /**
     * Stored and returned as given, and also printed by toString.
     */
    private String password;
    private String token;
    private String contract;

    /**
     * Balance, prize count and the provision values are kept as Strings, so any arithmetic on them
     * needs parsing by the caller.
     */
    private String balance;
    private String prizeCount;
    /**
     * autoprovision and nowprovisioncnt are separate texts; nothing here relates one to the other
     * or counts anything.
     */
    private String autoprovision;
    private String nowprovisioncnt;
    private String internet;
    private String ip76;
    /**
     * Set and read only through its own pair; toString does not print it.
     */
    private String customerId;
    /**
     * Primitive int, so it reads 0 when never set; a caller cannot tell an unset code from a real
     * 0.
     */
    private int errorCode;
    /**
     * Shared by two accessor pairs: a value set through setCreateDay is what getCreated_date
     * returns, and the reverse.
     */
    private String created_date;

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Returns 0 unless setErrorCode has run.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(String prizeCount) { this.prizeCount = prizeCount; }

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

    /**
     * Alias of getCreated_date: reads the same created_date field, so both getters always agree.
     */
    public String getCreateDay() {
        return this.created_date;
    }

    /**
     * Overwrites created_date, the field setCreated_date also writes; whichever call runs last
     * wins.
     */
    public void setCreateDay(String createDay) {
        this.created_date = createDay;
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

    /**
     * Builds one line with 23 of the 25 fields; customerId and prizeCount are left out. Keys mix
     * styles (error_code, monthly_fee, created_date beside firstName), and only firstName through
     * address are single-quoted; the rest print bare. The text starts with User{, the same prefix
     * as User's toString. The password and token are included.
     */
    @Override
    public String toString() {
        return "User{" +
                " error_code=" + errorCode +
                ", token=" + token +
                ", lastname=" + lastName +
                ", firstName='" + firstName + '\'' +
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
                ", created_date=" + created_date +
                ", account_id=" + accountId +
                ", contract=" + contract +
                ", internet=" + internet +
                ", ip76=" + ip76 +
                '}';
    }

}
