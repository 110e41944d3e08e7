/*
 * Stand-in for the chaos JS-bridge library's built-in plugin, which PluginManager2 always loads
 * under the name "BasePlugin" and chaos.js calls as JS_BRIDGE_PLUGINS.Base. It does the actions
 * of JsActions that the app can do itself (version, toast, clipboard, installed check, close page)
 * and hands "customAction" to the page's JsHandler; any other action gets INVALID_ACTION.
 */
package com.chaos.library.embedded;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import org.json.JSONObject;

import app.jsbridge.Callback2;
import app.jsbridge.Plugin2;
import app.jsbridge.PluginResult;
import app.jsbridge.api.JsActions;
import app.jsbridge.api.JsHandler;
import app.jsbridge.base.BaseJsHandler;

public class BasicPlugin extends Plugin2 {
    public BasicPlugin(Context context, BaseJsHandler handler) {
        super(context, handler);
    }

    @Override
    public String exec(String action, JSONObject args, Callback2 callback) {
        JSONObject data = args == null ? new JSONObject() : args;
        if (JsActions.GET_VERSION_NAME.equals(action) || JsActions.GET_VERSION_CODE.equals(action)) {
            PackageInfo info = packageInfo(getContext().getPackageName());
            if (info == null) {
                return "";
            }
            return JsActions.GET_VERSION_NAME.equals(action) ? info.versionName : String.valueOf(info.versionCode);
        }
        if (JsActions.SHOW_TOAST.equals(action)) {
            Toast.makeText(getContext(), data.optString("content"), Toast.LENGTH_SHORT).show();
            return "";
        }
        if (JsActions.COPY_CLIPBOARD.equals(action)) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("", data.optString("content")));
            return "";
        }
        if (JsActions.CHECK_IS_INSTALLED.equals(action)) {
            return String.valueOf(packageInfo(data.optString("packageName")) != null);
        }
        if (JsActions.CLOSE_PAGE.equals(action)) {
            getJsHandler().onFinish();
            return "";
        }
        JsHandler handler = getJsHandler() == null ? null : getJsHandler().getHandler();
        if (JsActions.CUSTOM_ACTION.equals(action) && handler != null) {
            JSONObject params = data.optJSONObject("params");
            return handler.handle(data.optString("action"), params == null ? new JSONObject() : params, callback);
        }
        callback.sendResult(new PluginResult(PluginResult.Status.INVALID_ACTION, "unknown action: " + action));
        return "";
    }

    private PackageInfo packageInfo(String packageName) {
        try {
            return getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
