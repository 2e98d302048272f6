package mn.skytel.selfcare.model;

/**
 * Has no setter, so the number cannot change after construction.
 */
public class DataChainDetailInfo {

    public DataChainDetailInfo(int phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Stored as an int, so leading zeros are lost: "099" becomes 99.
     */
    private int phoneNumber;

    public int getPhoneNumber() {
        return phoneNumber;
    }

}
