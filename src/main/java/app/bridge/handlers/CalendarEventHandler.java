/*
 * Reads five calendar event fields from the bridge request, asks the registered EventHandler
 * whether it handles that event, and reports its Boolean answer through the callback. It defaults
 * to true when no handler answers.
 */
package app.bridge.handlers;

import kotlin.jvm.internal.Intrinsics;
import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.EventHandler;
import app.jsbridge.Callback2;
import org.json.JSONObject;

public final class CalendarEventHandler extends BaseAction {
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(callback, "callback");
        super.execute(action, jsonObject, callback);
        // optString yields an empty string for a missing key, so an absent field such as "title"
        // reaches shouldHandle as "" rather than null.
        String startTime = jsonObject.optString("startTime");
        String endTime = jsonObject.optString("endTime");
        String content = jsonObject.optString("content");
        String title = jsonObject.optString("title");
        String key = jsonObject.optString("key");
        Boolean bool = null;
        EventHandler maskParams = BridgeHolder.INSTANCE.getEventHandler();
        if (maskParams != null) {
            Intrinsics.checkNotNullExpressionValue(key, "key");
            Intrinsics.checkNotNullExpressionValue(startTime, "sTime");
            Intrinsics.checkNotNullExpressionValue(endTime, "eTime");
            Intrinsics.checkNotNullExpressionValue(content, "content");
            Intrinsics.checkNotNullExpressionValue(title, "title");
            bool = maskParams.shouldHandle(key, startTime, endTime, content, title);
        }
        // Both the missing-handler case and a null answer from shouldHandle fall back to
        // Boolean.TRUE, so the caller only sees false when a handler explicitly returns false.
        BaseAction.setResult$default(this, callback, bool != null ? bool : Boolean.TRUE, null, 4, null);
        return "";
    }
}
