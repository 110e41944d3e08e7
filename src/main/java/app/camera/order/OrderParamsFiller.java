/*
 * Fills a JSONObject with the fields of an order request, as a one-argument Kotlin function that
 * returns Unit. The constructor captures the values and invoke passes the object to fill. The
 * timestamp is read at fill time, so each call stamps the current clock. The entries of extra are
 * written last and overwrite any fixed key of the same name.
 */
package app.camera.order;

import java.util.Map;

import org.json.JSONObject;

public final class OrderParamsFiller extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final JSONObject $baseParam;
    public final String $channelId;
    public final int $equityVersion;
    public final Map<String, String> $extra;
    public final String $goodsId;
    public final String $signature;
    public final String $userId;
    public final String appId;

    public OrderParamsFiller(String appId, String signature, String userId, String channelId, String goodsId, JSONObject baseParam, int equityVersion, Map<String, String> extra) {
        super(1);
        this.appId = appId;
        this.$signature = signature;
        this.$userId = userId;
        this.$channelId = channelId;
        this.$goodsId = goodsId;
        this.$baseParam = baseParam;
        this.$equityVersion = equityVersion;
        this.$extra = extra;
    }

    public final void fill(JSONObject json) {
        try {
            // A null argument fails here before any key is written.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "it");
            json.put("appId", this.appId);
            json.put("signature", this.$signature);
            json.put("userId", this.$userId);
            json.put("channelId", this.$channelId);
            json.put("goodsId", this.$goodsId);
            json.put("timestamp", System.currentTimeMillis());
            json.put("baseParam", this.$baseParam);
            json.put("equityVersion", this.$equityVersion);
            // The extra map must be non-null.
            for (Map.Entry<String, String> entry : this.$extra.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Throwable e) {
            // Lets the checked JSONException from put escape through the Function1 signature,
            // which declares no exceptions.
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
