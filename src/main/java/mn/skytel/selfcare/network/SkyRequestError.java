package mn.skytel.selfcare.network;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

/**
 * The error a SkyRequestEvent receives: the server's error_code and message, or one of the app's
 * own codes when there was no usable answer (900 no connection, 902 unreadable answer).
 */
public class SkyRequestError extends Exception {

    public static final int NO_INTERNET = 900;
    public static final int PARSE_ERROR = 902;

    private final int errorCode;
    private final String errorMessage;
    // Where the error came from; the requests pass 3 for an answer of the server
    private final int type;

    public SkyRequestError(int errorCode, String errorMessage, int type) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.type = type;
    }

    public SkyRequestError(NetworkErrorCodes code) {
        this(code.getValue(), code.name(), 3);
    }

    public static SkyRequestError parseError() {
        return new SkyRequestError(PARSE_ERROR, text(R.string.error_parse, R.string.en_error_parse), 2);
    }

    public static SkyRequestError noInternet() {
        return new SkyRequestError(NO_INTERNET, text(R.string.error_no_internet, R.string.en_error_no_internet), 1);
    }

    private static String text(int mn, int en) {
        SkytelApplication app = SkytelApplication.getInstance();
        return app == null ? null : app.getString(SkytelApplication.isEn ? en : mn);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "SkyRequestError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", type=" + type + "}";
    }
}
