/*
 * Reads eight string fields from the request JSON, passes them to the registered event handler's
 * onEvent, and reports true through the callback, returning an empty string.
 */
package app.bridge.handlers;

import Encodings.runtime.checks.Preconditions;
import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.EventHandler;
import app.jsbridge.Callback2;
import org.json.JSONObject;

public final class WxPayHandler extends BaseAction {
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        Preconditions.checkNotNullParameter(action, "action");
        Preconditions.checkNotNullParameter(jsonObject, "jsonObject");
        Preconditions.checkNotNullParameter(callback, "callback");
        super.execute(action, jsonObject, callback);
        // Absent fields arrive as empty strings from optString, so onEvent can receive blanks, and
        // nothing here checks that the values are present or well-formed.
        String partnerId = jsonObject.optString("partnerId");
        String prepayId = jsonObject.optString("prepayId");
        String packageValue = jsonObject.optString("packageValue");
        String nonceStr = jsonObject.optString("nonceStr");
        String timeStamp = jsonObject.optString("timeStamp");
        String sign = jsonObject.optString("sign");
        String signType = jsonObject.optString("signType");
        String orderId = jsonObject.optString("orderId");
        EventHandler maskParams = BridgeHolder.INSTANCE.getEventHandler();
        if (maskParams != null) {
            Preconditions.checkNotNullExpressionValue(partnerId, "partnerId");
            Preconditions.checkNotNullExpressionValue(prepayId, "prepayId");
            Preconditions.checkNotNullExpressionValue(packageValue, "packageValue");
            Preconditions.checkNotNullExpressionValue(nonceStr, "nonceStr");
            Preconditions.checkNotNullExpressionValue(timeStamp, "timeStamp");
            Preconditions.checkNotNullExpressionValue(sign, "sign");
            Preconditions.checkNotNullExpressionValue(signType, "signType");
            Preconditions.checkNotNullExpressionValue(orderId, "orderId");
            // The argument order must match onEvent's parameter order exactly, since every
            // argument is a String and a swap would still compile.
            maskParams.onEvent(partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, signType, orderId);
        }
        // True is reported whether or not a handler was registered, so the result means only that
        // the call was received, not that onEvent ran.
        BaseAction.setResult$default(this, callback, true, null, 4, null);
        return "";
    }
}
