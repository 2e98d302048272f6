package mn.skytel.selfcare.model;

/**
 * The answer to adding a member to, or removing one from, a Khamtdaa group.
 */
public class AddOrSub {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AddOrSub{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                '}';
    }
}
