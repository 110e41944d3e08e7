/*
 * Stand-in for the chaos JS-bridge library's built-in plugin, which PluginManager2 always loads
 * under the name "BasePlugin". It knows no action: every call answers nothing, so the page's own
 * plugins do the work.
 */
package com.chaos.library.embedded;

import android.content.Context;

import org.json.JSONObject;

import app.jsbridge.Callback2;
import app.jsbridge.Plugin2;
import app.jsbridge.base.BaseJsHandler;

public class BasicPlugin extends Plugin2 {
    public BasicPlugin(Context context, BaseJsHandler handler) {
        super(context, handler);
    }

    @Override
    public String exec(String action, JSONObject args, Callback2 callback) {
        return null;
    }
}
