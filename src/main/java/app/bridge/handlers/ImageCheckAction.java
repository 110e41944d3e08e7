/*
 * Answers an image URL check from the bridge. When an enabled-check hook is registered, it reads
 * "image_url" from the request and asks the registered UrlChecker on a background thread. It then
 * reports the boolean as an OK or ERROR result on the UI thread. A missing checker or any
 * exception counts as false. With no hook registered, nothing is reported and execute just returns
 * an empty string.
 */
package app.bridge.handlers;

import bolts.Task;

import org.json.JSONObject;

import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.UrlChecker;
import app.jsbridge.Callback2;

public final class ImageCheckAction extends BaseAction {

    public static final Boolean checkImage(JSONObject jsonObject) {
        try {
            String url = jsonObject.optString("image_url");
            UrlChecker urlChecker = BridgeHolder.INSTANCE.getUrlChecker();
            if (urlChecker != null) {
                return Boolean.valueOf(urlChecker.isSafe(url));
            }
        } catch (Exception unused) {
        }
        return Boolean.FALSE;
    }

    /**
     * checkImage never returns null, so the cast and unboxing hold; mask 4 leaves the message
     * empty.
     */
    public static final Boolean onCheckFinished(ImageCheckAction this$0, Callback2 callback, Task task) {
        Object result = task.getResult();
        setResult$default(this$0, callback, ((Boolean) result).booleanValue(), null, 4, null);
        return Boolean.TRUE;
    }

    @Override
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        super.execute(action, jsonObject, callback);
        if (BridgeHolder.INSTANCE.getEnabledCheck() == null) {
            return "";
        }
        // Checks the URL in the background and reports the result on the UI thread.
        Task.callInBackground(() -> checkImage(jsonObject)).continueWith(task -> onCheckFinished(this, callback, task), Task.UI_THREAD_EXECUTOR);
        return "";
    }
}
