package mn.skytel.selfcare.model;

/**
 * A subscriber found by shaking at the same time.
 */
public class ShakerInformation {
    private int phoneNumber;

    public int getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(int phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "ShakerInformation{" +
                "phoneNumber=" + phoneNumber +
                '}';
    }
}
