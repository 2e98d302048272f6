package mn.skytel.selfcare.model;

/**
 * The state of a registration link: the phone it was sent for and whether it is confirmed.
 */
public class RegisterCheckLink {
    private String phoneNumber;
    private boolean confirmed;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    @Override
    public String toString() {
        return "RegisterCheckLink{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", confirmed=" + confirmed +
                '}';
    }
}
