package mn.skytel.selfcare.network;

/**
 * Server error codes that the app tells apart by name.
 */
public enum NetworkErrorCodes {
    // The session token is missing or expired: the screens log the user out
    AUTHENTICATION_ERROR(1002),
    // The youth number has no couple yet: ShakeNCoupleActivity shows the form to add one
    YOUTH_HAS_NO_COUPLE(1011);

    private final int value;

    NetworkErrorCodes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
