/*
 * Handles a share request from the JavaScript bridge. It reads five share fields from the JSON
 * payload, forwards them to the registered dispatcher when share_content is present, and reports
 * success or failure to the callback.
 */
package app.bridge.handlers;

import org.json.JSONObject;

import app.calendar.bridge.ActionDispatcher;
import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.jsbridge.Callback2;
import kotlin.jvm.internal.Intrinsics;

public final class ShareActionHandler extends BaseAction {
    @Override
  public String execute(String action, JSONObject jsonObject, Callback2 callback) {
    Intrinsics.checkNotNullParameter(action, "action");
    Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
    Intrinsics.checkNotNullParameter(callback, "callback");
    super.execute(action, jsonObject, callback);
    String shareContent = jsonObject.optString("share_content");
    String shareUrl = jsonObject.optString("share_url");
    String shareTitle = jsonObject.optString("share_title");
    String shareIcon = jsonObject.optString("share_icon");
    String shareDes = jsonObject.optString("share_des");
    // The dispatcher is looked up from the shared holder on every call and may be null, which is
    // handled the same way as missing content.
    ActionDispatcher dispatcher = BridgeHolder.INSTANCE.getDispatcher();
    Intrinsics.checkNotNullExpressionValue(shareContent, "shareContent");
    // optString gives an empty string for an absent key, so a payload without share_content takes
    // the failure branch; the other four fields may be empty and are passed on unchanged.
    if (shareContent.length() == 0 || dispatcher == null) {
      // The mask 4 leaves the third result argument at its default.
      BaseAction.setResult$default(this, callback, false, null, 4, null);
    } else {
      Intrinsics.checkNotNullExpressionValue(shareUrl, "shareUrl");
      Intrinsics.checkNotNullExpressionValue(shareTitle, "shareTitle");
      Intrinsics.checkNotNullExpressionValue(shareIcon, "shareIcon");
      Intrinsics.checkNotNullExpressionValue(shareDes, "shareDes");
      dispatcher.dispatch(shareContent, shareUrl, shareTitle, shareIcon, shareDes);
      BaseAction.setResult$default(this, callback, true, null, 4, null);
    }
    // The empty return is the same on both branches; the outcome reaches the caller only through
    // the callback.
    return "";
  }
}
