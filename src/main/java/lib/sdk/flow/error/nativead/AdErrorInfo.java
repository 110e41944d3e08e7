package lib.sdk.flow.error.nativead;

/** Why a flow ad failed: its error code and message. */
public class AdErrorInfo {
    public final String code;
    public final String message;

    public AdErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
