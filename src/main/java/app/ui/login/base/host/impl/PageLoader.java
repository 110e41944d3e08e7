package app.ui.login.base.host.impl;

import android.content.Context;

import account.login.api.RequestCallback;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import standin.account.AccountServer;

/** The login hosts' request to the sign-in service: a third-party code of the given login type for an account. */
public class PageLoader {
    public final Context context;

    public PageLoader(Context context) {
        this.context = context;
    }

    public void query(String code, int type, RequestCallback<Record> callback) {
        callback.onStart();
        if (type != 9) {
            callback.onError(AccountServer.ERR_BAD_CODE, "unsupported login type " + type);
            callback.onFinish();
            return;
        }
        AccountServer.Reply reply = AccountServer.loginByWeChat(code);
        if (reply.code == 0) {
            callback.onSuccess(LoginManager.toRecord(reply));
        } else {
            callback.onError(reply.code, reply.message);
        }
        callback.onFinish();
    }
}
