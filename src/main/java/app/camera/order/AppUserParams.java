/*
 * Fills a JSON request body with an appId and the current user's id, as a one-argument function
 * that changes the given object in place and returns Unit; INSTANCE is shared and holds no state.
 */
package app.camera.order;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.cancel.SessionManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppUserParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public static final AppUserParams INSTANCE = new AppUserParams();

    public AppUserParams() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(JSONObject jSONObject) {
        fillParams(jSONObject);
        return Unit.INSTANCE;
    }

    public final void fillParams(JSONObject it) {
        try {
            it.put("appId", "YOUR_APP_ID");
            // The user id is read from SessionManager on each call, so it reflects the session at
            // fill time.
            it.put("userId", SessionManager.instance.getUserId());
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Passes the checked exception on unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
