package mn.skytel.selfcare.skymedia.WifiPassword;

/**
 * The answer to the wifi check: a message to show and the IP address that the code check screen
 * receives.
 */
public class WifiList {
    private String message;
    private String ip;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "WifiList{" +
                "message='" + message + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
