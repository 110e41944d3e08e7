package app.ui.login.base.host.impl;

import android.content.Context;

import account.login.api.RequestCallback;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import standin.account.AccountServer;

/**
 * The login hosts' requests to the sign-in service: an account for the code a third-party login
 * answered with (by login type, 9 being WeChat, or by the kind of service), and the state of the
 * stored session.
 */
public class PageLoader {
    public final Context context;

    public PageLoader(Context context) {
        this.context = context;
    }

    public void query(String code, int type, RequestCallback<Record> callback) {
        answer(type == 9 ? AccountServer.loginByWeChat(code) : AccountServer.loginByCode(String.valueOf(type), code), callback);
    }

    public void load(String code, String kind, RequestCallback<Record> callback) {
        answer(AccountServer.loginByCode(kind, code), callback);
    }

    /** Checks the stored session with the service; a live one comes back renewed. */
    public void queryStatus(String kind, RequestCallback<Record> callback) {
        Record record = LoginManager.getRecord(context);
        answer(AccountServer.refresh(record == null ? null : record.token), callback);
    }

    /** Logs the user in again with the session token kept for them; a live one comes back renewed. */
    public void loginWithToken(String userId, int type, String kind, String token, RequestCallback<Record> callback) {
        answer(AccountServer.refresh(token), callback);
    }

    /** Logs the user in again with the stored account's session. */
    public void submitRequest(String userId, boolean succLogout, int type, String kind, RequestCallback<Record> callback) {
        loginWithRecord(LoginManager.getRecord(context), userId, succLogout, type, callback);
    }

    /** Logs the user in again with the session of the given record, when it is that user's. */
    public void loginWithRecord(Record record, String userId, boolean succLogout, int type, RequestCallback<Record> callback) {
        boolean own = record != null && (userId == null || userId.equals(record.userId));
        answer(AccountServer.refresh(own ? record.token : null), callback);
    }

    private static void answer(AccountServer.Reply reply, RequestCallback<Record> callback) {
        callback.onStart();
        if (reply.code == 0) {
            callback.onSuccess(LoginManager.toRecord(reply));
        } else {
            callback.onError(reply.code, reply.message);
        }
        callback.onFinish();
    }
}
