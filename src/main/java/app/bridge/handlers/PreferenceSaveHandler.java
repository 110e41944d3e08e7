/*
 * Stores a key/value string pair from the request in the app's shared preferences file, then
 * reports true through the callback and returns whatever the base execute returns.
 */
package app.bridge.handlers;

import Encodings.runtime.checks.Preconditions;
import app.calendar.bridge.BaseAction;
import app.jsbridge.Callback2;
import app.channel.AppInfo;
import org.json.JSONObject;

public final class PreferenceSaveHandler extends BaseAction {
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        Preconditions.checkNotNullParameter(action, "action");
        Preconditions.checkNotNullParameter(jsonObject, "jsonObject");
        Preconditions.checkNotNullParameter(callback, "callback");
        String key = jsonObject.optString("key");
        String value = jsonObject.optString("value");
        Preconditions.checkNotNullExpressionValue(key, "key");
        boolean hasValue = true;
        // A pair is written only when both the key and the value are non-empty; an empty key or
        // value is skipped but still reported as success.
        if (key.length() > 0) {
            Preconditions.checkNotNullExpressionValue(value, "value");
            if (value.length() <= 0) {
                hasValue = false;
            }
            if (hasValue) {
                // Mode 0 opens the preferences file privately, and apply() writes the change
                // asynchronously.
                AppInfo.getContext().getSharedPreferences("sp_calender_utils", 0).edit().putString(key, value).apply();
            }
        }
        BaseAction.setResult$default(this, callback, true, null, 4, null);
        return super.execute(action, jsonObject, callback);
    }
}
