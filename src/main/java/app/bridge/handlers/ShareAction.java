/*
 * Forwards a share request's title, description and URL to the registered EventHandler, if there
 * is one. It then reports OK with an empty message in every case; missing fields arrive as empty
 * strings.
 */
package app.bridge.handlers;

import org.json.JSONObject;

import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.EventHandler;
import app.jsbridge.Callback2;

public final class ShareAction extends BaseAction {
    @Override
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        super.execute(action, jsonObject, callback);
        String title = jsonObject.optString("title");
        String desc = jsonObject.optString("desc");
        String url = jsonObject.optString("url");
        EventHandler eventHandler = BridgeHolder.INSTANCE.getEventHandler();
        if (eventHandler != null) {
            eventHandler.onShare(title, desc, url);
        }
        // The callback gets OK even when no handler is registered.
        setResult$default(this, callback, true, null, 4, null);
        return "";
    }
}
