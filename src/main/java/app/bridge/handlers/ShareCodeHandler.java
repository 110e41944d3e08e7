/*
 * Answers a bridge request by reporting success with a fixed code string to the callback, then
 * returns whatever the base action's execute returns.
 */
package app.bridge.handlers;

import org.json.JSONObject;

import app.calendar.bridge.BaseAction;
import app.jsbridge.Callback2;
import kotlin.jvm.internal.Intrinsics;

public final class ShareCodeHandler extends BaseAction {
    @Override
  public String execute(String action, JSONObject jsonObject, Callback2 callback) {
    Intrinsics.checkNotNullParameter(action, "action");
    Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
    Intrinsics.checkNotNullParameter(callback, "callback");
    // The result is set before the base execute runs.
    setResult(callback, true, "34921");
    return super.execute(action, jsonObject, callback);
  }
}
