package app.jsbridge;

import android.content.Context;

import org.json.JSONObject;

import app.jsbridge.base.BaseJsHandler;

/**
 * A service the page can call by name: PluginManager2 creates it through its (Context,
 * BaseJsHandler) constructor and hands it each call's action, arguments and callback.
 */
public abstract class Plugin2 {
    private final Context context;
    private final BaseJsHandler jsHandler;

    public Plugin2(Context context, BaseJsHandler jsHandler) {
        this.context = context;
        this.jsHandler = jsHandler;
    }

    public Context getContext() {
        return context;
    }

    public BaseJsHandler getJsHandler() {
        return jsHandler;
    }

    /**
     * Runs one call. The return value goes back to the page at once; later results go through
     * the callback.
     */
    public abstract String exec(String action, JSONObject args, Callback2 callback);

    public String getVersion() {
        return "1.0";
    }

    public void destroy() {
    }
}
