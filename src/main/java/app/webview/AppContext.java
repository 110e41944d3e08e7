package app.webview;

import android.webkit.JavascriptInterface;

import org.json.JSONException;

import app.jsbridge.PluginExecutor;

/**
 * The object the page sees as window._nativeWindow: chaos.js calls exec(service, action, args,
 * callbackId) on it and gets the plugin's immediate answer back.
 */
public class AppContext {
    public final PluginExecutor executor;

    public AppContext(PluginExecutor executor) {
        this.executor = executor;
    }

    @JavascriptInterface
    public String exec(String service, String action, String args, String callbackId) {
        try {
            String r = executor.exec(service, action, args, callbackId);
            return null == r ? "" : r;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
