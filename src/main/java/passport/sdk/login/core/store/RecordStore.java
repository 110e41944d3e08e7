package passport.sdk.login.core.store;

import android.content.Context;

import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;

/** The stored account of the signed-in user, or null. */
public final class RecordStore {
    private RecordStore() {
    }

    public static Record getRecord(Context context) {
        return LoginManager.getRecord(context);
    }
}
