/*
 * Adapts LoginManager.withdraw's String callback to the caller's ItemInfo callback, passing start,
 * error and finish through in order.
 */
package app.account.user.user.data.core;

import android.content.Context;

import account.login.api.RequestCallback;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.ItemInfo;

/** Account requests of the signed-in user; submit deletes the account at the sign-in service. */
public final class SessionRepository {
    private final Context context;

    /**
     * The context is kept and used on every later submit call.
     */
    public SessionRepository(Context context) {
        this.context = context;
    }

    public void submit(final RequestCallback<ItemInfo> callback) {
        LoginManager.withdraw(context, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String userId) {
                // The returned user id is dropped; the caller gets a newly constructed ItemInfo,
                // which tells only that the withdrawal succeeded.
                callback.onSuccess(new ItemInfo());
            }

            @Override
            public void onError(int errCode, String msg) {
                // The error code and message reach the caller as they came, with no mapping.
                callback.onError(errCode, msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
