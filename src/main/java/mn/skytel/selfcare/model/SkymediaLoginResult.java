package mn.skytel.selfcare.model;

/**
 * The code a login reply came with; the user itself is read into UserSkymedia.
 */
public class SkymediaLoginResult {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "SkymediaLoginResult{" +
                "errorCode=" + errorCode +
                '}';
    }
}
