/*
 * Serializable holder for one phone number, stored as an int and fixed at construction because no
 * setter exists.
 */
package mn.skytel.selfcare.model;

import java.io.Serializable;

public class DataChainDetailInfo implements Serializable {

    public DataChainDetailInfo(int phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    private int phoneNumber;

    public int getPhoneNumber() {
        return phoneNumber;
    }

}
