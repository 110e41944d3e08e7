/*
 * Reads five string fields from the request JSON, asks the registered event handler whether to
 * handle them, and sends that answer through the callback, returning an empty string.
 */
package app.bridge.handlers;

import Encodings.runtime.checks.Preconditions;
import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.EventHandler;
import app.jsbridge.Callback2;
import org.json.JSONObject;

public final class CalendarEventHandler extends BaseAction {
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        Preconditions.checkNotNullParameter(action, "action");
        Preconditions.checkNotNullParameter(jsonObject, "jsonObject");
        Preconditions.checkNotNullParameter(callback, "callback");
        super.execute(action, jsonObject, callback);
        // optString yields an empty string for an absent field, so all five values are non-null
        // and the later non-null checks always pass.
        String startTime = jsonObject.optString("startTime");
        String endTime = jsonObject.optString("endTime");
        String content = jsonObject.optString("content");
        String title = jsonObject.optString("title");
        String key = jsonObject.optString("key");
        Boolean bool = null;
        EventHandler maskParams = BridgeHolder.INSTANCE.getEventHandler();
        if (maskParams != null) {
            Preconditions.checkNotNullExpressionValue(key, "key");
            Preconditions.checkNotNullExpressionValue(startTime, "sTime");
            Preconditions.checkNotNullExpressionValue(endTime, "eTime");
            Preconditions.checkNotNullExpressionValue(content, "content");
            Preconditions.checkNotNullExpressionValue(title, "title");
            bool = maskParams.shouldHandle(key, startTime, endTime, content, title);
        }
        // The result defaults to true both when no handler is registered and when shouldHandle
        // returns null; for example, a holder with no event handler yields true.
        BaseAction.setResult$default(this, callback, bool != null ? bool : Boolean.TRUE, null, 4, null);
        return "";
    }
}
