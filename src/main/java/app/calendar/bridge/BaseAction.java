/*
 * Base for calendar bridge actions: execute returns an empty string unless overridden, and
 * setResult wraps a message in an OK PluginResult and sends it through the callback.
 */
package app.calendar.bridge;

import org.json.JSONObject;

import app.jsbridge.Callback2;
import app.jsbridge.PluginResult;

public class BaseAction {

    // Uses an empty message when bit 4 of the mask marks it as defaulted.
    public static void setResult$default(BaseAction baseAction, Callback2 callback, boolean z, String str, int i, Object obj) {
        // A non-null trailing argument marks a super call, which is rejected.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setResult");
        }
        if ((i & 4) != 0) {
            str = "";
        }
        baseAction.setResult(callback, z, str);
    }

    public final void setResult(Callback2 callback, boolean keepCallback, String msg) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg);
        // When true, the same callback can receive further results later.
        pluginResult.setKeepCallback(keepCallback);
        callback.sendResult(pluginResult);
    }

    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        return "";
    }
}
