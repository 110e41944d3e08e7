/*
 * Checks a base64 image string through the registered UrlChecker on a background thread, then
 * posts the Boolean outcome to the callback on the UI thread. execute starts this chain and
 * returns at once, so the reply arrives later.
 */
package app.bridge.handlers;

import kotlin.jvm.internal.Intrinsics;
import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.UrlChecker;
import app.jsbridge.Callback2;
import bolts.Task;
import org.json.JSONObject;

public final class SaveImageHandler extends BaseAction {
    /**
     * Runs on the background thread; returns false when no UrlChecker is registered or when
     * reading or checking throws, otherwise whatever check returns.
     */
    public static final Boolean saveImage(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "$jsonObject");
        try {
            String imageBase64 = jsonObject.optString("image_base64");
            UrlChecker urlChecker = BridgeHolder.INSTANCE.getUrlChecker();
            if (urlChecker == null) {
                return false;
            }
            Intrinsics.checkNotNullExpressionValue(imageBase64, "base64");
            return urlChecker.check(imageBase64);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs as the continuation on the UI thread: it takes the Boolean produced by saveImage from
     * the finished task and sends it through the callback; its own return value only completes the
     * continuation task.
     */
    public static final Boolean handleResult(SaveImageHandler handler, Callback2 callback, Task task) {
        Intrinsics.checkNotNullParameter(handler, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(task, "task");
        Object result = task.getResult();
        Intrinsics.checkNotNullExpressionValue(result, "task.result");
        BaseAction.setResult$default(handler, callback, (Boolean) result, null, 4, null);
        return true;
    }

    @Override
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(callback, "callback");
        super.execute(action, jsonObject, callback);
        // Saves the image in the background and reports the result on the UI thread.
        Task.callInBackground(() -> saveImage(jsonObject)).continueWith(task -> handleResult(this, callback, task), Task.UI_THREAD_EXECUTOR);
        return "";
    }
}
