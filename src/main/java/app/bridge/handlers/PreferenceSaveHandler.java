/*
 * Saves one key/value string pair into the app's private "sp_calender_utils" SharedPreferences and
 * always reports success to the callback. Unlike the other handlers, it calls the base execute
 * last and returns that call's value.
 */
package app.bridge.handlers;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import app.calendar.bridge.BaseAction;
import app.jsbridge.Callback2;
import app.channel.AppInfo;
import org.json.JSONObject;

public final class PreferenceSaveHandler extends BaseAction {
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(callback, "callback");
        String key = jsonObject.optString("key");
        String value = jsonObject.optString("value");
        Intrinsics.checkNotNullExpressionValue(key, "key");
        boolean hasValue = true;
        // Both key and value must be non-empty before anything is written; for example {"key":"a"}
        // gives value "", so nothing is stored, yet the callback still gets true.
        if (key.length() > 0) {
            Intrinsics.checkNotNullExpressionValue(value, "value");
            if (value.length() <= 0) {
                hasValue = false;
            }
            if (hasValue) {
                // apply() hands the write to SharedPreferences asynchronously, so the success
                // result does not mean the value is already on disk.
                AppInfo.getContext().getSharedPreferences("sp_calender_utils", Context.MODE_PRIVATE).edit().putString(key, value).apply();
            }
        }
        BaseAction.setResult$default(this, callback, true, null, 4, null);
        return super.execute(action, jsonObject, callback);
    }
}
