/*
 * Only login type 9 is forwarded, as a WeChat login of the code. The callback always gets onStart,
 * then one of onSuccess or onError, then onFinish. A null callback means nothing is sent to the
 * service.
 */
package app.ui.login.base.result;

import android.content.Context;

import account.login.api.RequestCallback;
import standin.account.AccountServer;

/**
 * Hands a third-party code to the sign-in service under its login type (9: WeChat) and answers
 * whether the service took it.
 */
public class ProviderHelper {
    public final Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    public void track(int type, String userName, String code, String openId, String token, String nickname,
                      String avatarUrl, RequestCallback<ItemInfo> callback) {
        // Returning before onStart means the code never reaches the service.
        if (callback == null) {
            return;
        }
        callback.onStart();
        // Any other type fails without contacting the service; type 3, for example, gives
        // "unsupported login type 3".
        if (type != 9) {
            callback.onError(AccountServer.ERR_BAD_CODE, "unsupported login type " + type);
            callback.onFinish();
            return;
        }
        AccountServer.Reply reply = AccountServer.loginByWeChat(code);
        // Reply code 0 is success, and the ItemInfo carries nothing more.
        if (reply.code == 0) {
            callback.onSuccess(new ItemInfo());
        } else {
            callback.onError(reply.code, reply.message);
        }
        callback.onFinish();
    }
}
