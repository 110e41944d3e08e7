package app.ui.login.base.host;

import app.ui.login.base.result.Record;

/**
 * Progress of one login: preparing (with the host's type or request code), the request going out,
 * then success with the signed-in record or failure with a code and message.
 */
public interface LoginListener {
    void onPrePrepare(int type);

    void onPrepareFinish();

    void onPreLogin(int type);

    void onLoginSuccess(Record record);

    void onLoginFailed(int code, String message);
}
