/*
 * Listener hooks for start, finish, a typed success and a coded error.
 */
package account.login.api;

public interface RequestCallback<T>{
    void onStart();
    void onSuccess(T response);
    void onError(int errCode,String msg);
    void onFinish();
}
