/*
 * Fills a JSONObject with the fields of a refund request, as a one-argument Kotlin function.
 * Unlike the order and base-info fillers, the timestamp is fixed at construction, so repeated
 * fills carry the same value.
 */
package app.camera.order;

import com.filter.camera.lite.utils.VipOrder;

import org.json.JSONObject;

public final class RefundParamsFiller extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String $appName;
    public final int $refundReason;
    public final long $timestamp;
    public final String $userName;
    public final String appId;
    public final VipOrder order;
    public final String phone;
    public final String signature;
    public final String suggestOrComplaints;

    public RefundParamsFiller(long timestamp, String signature, String appId, VipOrder order, String userName, String phone, String appName, int refundReason, String suggestOrComplaints) {
        super(1);
        this.$timestamp = timestamp;
        this.signature = signature;
        this.appId = appId;
        this.order = order;
        this.$userName = userName;
        this.phone = phone;
        this.$appName = appName;
        this.$refundReason = refundReason;
        this.suggestOrComplaints = suggestOrComplaints;
    }

    public final void fill(JSONObject json) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "it");
            json.put("timestamp", this.$timestamp);
            json.put("signature", this.signature);
            json.put("appId", this.appId);
            // The order must be non-null. Its channel id is sent under the key payChannelId.
            json.put("payChannelId", this.order.getChannelId());
            json.put("orderId", this.order.getOrderId());
            json.put("userName", this.$userName);
            json.put("phone", this.phone);
            json.put("appName", this.$appName);
            json.put("refundReason", this.$refundReason);
            // This constant is written on every refund request; no constructor argument sets it.
            json.put("refundType", 6);
            json.put("suggestOrComplaints", this.suggestOrComplaints);
        } catch (Throwable e) {
            // Throws the caught exception unchanged, including checked JSONException, without
            // wrapping it.
            throw rethrow(e);
        }
    }

    @Override
    public Object invoke(Object value) {
        fill((JSONObject) value);
        return kotlin.Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
