/*
 * Receives start, success or failure, and finish events from SessionManager's logout and refresh.
 */
package app.account.cancel;

/**
 * 登录回调接口
 */
public interface LoginCallback {
    void onStart();
    void onSuccess(String userId);
    void onFail(Integer code, String msg);
    void onFinish();
}
