/*
 * Returns a stored string to the bridge caller. The request's "key" is looked up in the private
 * "sp_calender_utils" preferences, and the value is sent as an OK result, or an empty string when
 * the key is absent.
 */
package app.bridge.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.calendar.bridge.BaseAction;
import app.jsbridge.Callback2;
import app.channel.AppInfo;

public final class PreferenceAction extends BaseAction {
    @Override
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        String key = jsonObject.optString("key");
        String mKey = key != null ? key : "";
        SharedPreferences sp_calender_utils = AppInfo.getContext().getSharedPreferences("sp_calender_utils", Context.MODE_PRIVATE);
        String value = sp_calender_utils.getString(mKey, "");
        String mValue = value != null ? value : "";
        // Success is reported even when the key is missing or empty.
        setResult(callback, true, mValue);
        return super.execute(action, jsonObject, callback);
    }
}
