/* Stand-in for the QQ login SDK (not available here): a listener that ignores every answer. */
package lib.sdk.auth;

public class DefaultAuthListener implements AuthUiListener {
    @Override
    public void onResult(Object response) {
    }

    @Override
    public void onFail(ErrorInfo errorInfo) {
    }

    @Override
    public void onCancel() {
    }
}
