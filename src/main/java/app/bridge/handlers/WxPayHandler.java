/*
 * Reads eight payment parameters from the bridge request and forwards them, in a fixed order, to
 * the registered EventHandler's onEvent. The callback always receives true once the parameters are
 * handed over, or at once if no handler is registered.
 */
package app.bridge.handlers;

import kotlin.jvm.internal.Intrinsics;
import app.calendar.bridge.BaseAction;
import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.EventHandler;
import app.jsbridge.Callback2;
import org.json.JSONObject;

public final class WxPayHandler extends BaseAction {
    public String execute(String action, JSONObject jsonObject, Callback2 callback) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(callback, "callback");
        super.execute(action, jsonObject, callback);
        String partnerId = jsonObject.optString("partnerId");
        String prepayId = jsonObject.optString("prepayId");
        String packageValue = jsonObject.optString("packageValue");
        String nonceStr = jsonObject.optString("nonceStr");
        String timeStamp = jsonObject.optString("timeStamp");
        String sign = jsonObject.optString("sign");
        String signType = jsonObject.optString("signType");
        // Any of these keys missing from the request becomes an empty string, and onEvent is still
        // called with it.
        String orderId = jsonObject.optString("orderId");
        EventHandler maskParams = BridgeHolder.INSTANCE.getEventHandler();
        if (maskParams != null) {
            Intrinsics.checkNotNullExpressionValue(partnerId, "partnerId");
            Intrinsics.checkNotNullExpressionValue(prepayId, "prepayId");
            Intrinsics.checkNotNullExpressionValue(packageValue, "packageValue");
            Intrinsics.checkNotNullExpressionValue(nonceStr, "nonceStr");
            Intrinsics.checkNotNullExpressionValue(timeStamp, "timeStamp");
            Intrinsics.checkNotNullExpressionValue(sign, "sign");
            Intrinsics.checkNotNullExpressionValue(signType, "signType");
            Intrinsics.checkNotNullExpressionValue(orderId, "orderId");
            // The argument order must match onEvent's parameter order, since all eight are plain
            // strings and a swap would not be caught by the types.
            maskParams.onEvent(partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, signType, orderId);
        }
        // The true result only says the request was passed on, not that onEvent succeeded, because
        // its outcome is not checked.
        BaseAction.setResult$default(this, callback, true, null, 4, null);
        return "";
    }
}
