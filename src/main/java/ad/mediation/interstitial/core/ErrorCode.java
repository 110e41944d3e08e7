package ad.mediation.interstitial.core;

/** Failures that the mediation layer itself reports to a network ad's listener. */
public enum ErrorCode {
    /** A loaded ad that was not shown in time after it was asked to show. */
    SHOW_TIMEOUT(-1, "show timeout");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
