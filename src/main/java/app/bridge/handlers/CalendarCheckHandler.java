package app.bridge.handlers;

import Encodings.runtime.checks.Preconditions;
import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.EnabledCheck;
import app.jsbridge.Callback2;
import org.json.JSONObject;

public final class CalendarCheckHandler extends BaseAction {
    public String handle(String action, JSONObject jsonObject, Callback2 callback) {
        Preconditions.checkNotNullParameter(action, "action");
        Preconditions.checkNotNullParameter(jsonObject, "jsonObject");
        Preconditions.checkNotNullParameter(callback, "callback");
        super.handle(action, jsonObject, callback);
        EnabledCheck enabledCheck = BridgeHolder.Companion.getEnabledCheck();
        if (enabledCheck == null) {
            return "";
        }
        if (enabledCheck.isEnabled()) {
            BaseAction.sendResult$default(this, callback, true, null, 4, null);
            return "";
        }
        BaseAction.sendResult$default(this, callback, false, null, 4, null);
        return "";
    }
}
