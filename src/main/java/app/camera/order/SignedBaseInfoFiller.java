/*
 * Fills a JSONObject with a signed request header: signature, current time, appId, userId, and the
 * caller's base info nested under base_info. Each fill call reads the clock again.
 */
package app.camera.order;

import org.json.JSONObject;

public final class SignedBaseInfoFiller extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final JSONObject $baseInfo;
    public final String $signature;
    public final String $userId;
    public final String appId;

    public SignedBaseInfoFiller(String signature, String appId, String userId, JSONObject baseInfo) {
        super(1);
        this.$signature = signature;
        this.appId = appId;
        this.$userId = userId;
        this.$baseInfo = baseInfo;
    }

    /**
     * The base info object is stored by reference, so later changes to it show up in the filled
     * JSON.
     */
    public final void fill(JSONObject json) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "it");
            json.put("signature", this.$signature);
            json.put("timestamp", System.currentTimeMillis());
            json.put("appId", this.appId);
            json.put("userId", this.$userId);
            json.put("base_info", this.$baseInfo);
        } catch (Throwable e) {
            // Passes checked exceptions from put straight through.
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
