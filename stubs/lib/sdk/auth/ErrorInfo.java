/* Stand-in for the QQ login SDK (not available here): the error of a failed authorization. */
package lib.sdk.auth;

public class ErrorInfo {
    public final int errorCode;
    public final String errorMessage;

    public ErrorInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
