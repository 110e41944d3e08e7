/*
 * Thin wrapper that passes JS exec calls unchanged to a PluginManager2 and returns its string
 * result.
 */
package app.jsbridge;

import org.json.JSONException;

public class PluginExecutor {

    public PluginManager2 pluginManager = null;

    public PluginExecutor(PluginManager2 pm) {
        this.pluginManager = pm;
    }

    public String exec(String service, String action, String argStrs,String callbackId) throws JSONException {
        return pluginManager.exec(service, action, argStrs,callbackId);
    }

    public PluginManager2 getPluginManager() {
        return pluginManager;
    }
}
