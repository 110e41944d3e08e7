/* Stand-in for the QQ login SDK (not available here): the listener of one authorization request. */
package lib.sdk.auth;

public interface AuthUiListener {
    void onResult(Object response);

    void onFail(ErrorInfo errorInfo);

    void onCancel();
}
