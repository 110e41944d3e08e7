/*
 * Checked exception carrying a numeric error code; the parsers throw it with a server code or
 * -4115.
 */
package app.net.api;

public class ApiException extends Exception {

    public int errorCode;

    public ApiException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
