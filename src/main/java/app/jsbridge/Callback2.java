package app.jsbridge;

/**
 * The page's callback for one call: a result sent here is queued for the page under the call's
 * callback id. Only the first result is delivered unless it asks to keep the callback.
 */
public class Callback2 {
    private final PluginManager2 pluginManager;
    private String callbackId;
    private boolean finished;

    public Callback2(PluginManager2 pluginManager) {
        this.pluginManager = pluginManager;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void sendResult(PluginResult result) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = !result.getKeepCallback();
        }
        pluginManager.sendResult(result, callbackId);
    }

    public void onResult(PluginResult result) {
        sendResult(result);
    }

    public void success(String message) {
        sendResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
