package sdk.common.base.base.user;

import android.content.Context;

import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;

/** The stored account of the signed-in user, or null. */
public final class UserStore {
    private UserStore() {
    }

    public static Record getRecord(Context context) {
        return LoginManager.getRecord(context);
    }

    public static boolean isLoggedIn(Context context) {
        return getRecord(context) != null;
    }

    /** The signed-in user's account in the running app, or null. */
    public static Record getCurrent() {
        return app.channel.AppInfo.getContext() == null ? null : getRecord(app.channel.AppInfo.getContext());
    }
}
