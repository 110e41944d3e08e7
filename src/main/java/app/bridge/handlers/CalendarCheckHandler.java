/*
 * Answers whether a calendar feature is enabled by asking the EnabledCheck registered in
 * BridgeHolder and reporting true or false through the callback.
 */
package app.bridge.handlers;

import kotlin.jvm.internal.Intrinsics;
import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.EnabledCheck;
import app.jsbridge.Callback2;
import org.json.JSONObject;

public final class CalendarCheckHandler extends BaseAction {
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(callback, "callback");
        super.execute(action, jsonObject, callback);
        EnabledCheck enabledCheck = BridgeHolder.INSTANCE.getEnabledCheck();
        // With no EnabledCheck registered the method returns without calling setResult, so the
        // callback receives no reply at all.
        if (enabledCheck == null) {
            return "";
        }
        if (enabledCheck.isEnabled()) {
            BaseAction.setResult$default(this, callback, true, null, 4, null);
            return "";
        }
        BaseAction.setResult$default(this, callback, false, null, 4, null);
        return "";
    }
}
