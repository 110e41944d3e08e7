/*
 * Holds a timestamp, signature and appId for a signing request and writes them into a JSON body
 * when invoked, together with an equityName from VipApi; invoke hands the object to fillParams and
 * returns Unit.
 */
package app.camera.order;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EquitySignParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public final long timestamp;
    public final String signature;
    public final String appId;

    public EquitySignParams(long timestamp, String signature, String appId) {
        super(1);
        this.timestamp = timestamp;
        this.signature = signature;
        this.appId = appId;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(JSONObject jSONObject) {
        fillParams(jSONObject);
        return Unit.INSTANCE;
    }

    public final void fillParams(JSONObject it) {
        try {
            // Keys are written in a fixed order; if put throws partway, the keys already written
            // remain in the object, and rethrow passes the exception to the caller without
            // wrapping it.
            it.put("timestamp", this.timestamp);
            it.put("signature", this.signature);
            it.put("appId", this.appId);
            // equityName comes from VipApi.INSTANCE at fill time, so it is not fixed when
            // this object is built.
            it.put("equityName", VipApi.encode(VipApi.INSTANCE));
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Passes the checked exception on unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
