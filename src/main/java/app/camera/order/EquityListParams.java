/*
 * Captures an equity list request's fields at construction and writes them into a JSON body when
 * used as a one-argument function, which fills the given object in place and returns Unit. invoke
 * hands the object to fillParams, which writes each field under a key of the same name, then adds
 * an equityName taken from VipApi.
 */
package app.camera.order;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EquityListParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public final String equityId;
    public final long timestamp;
    public final String signature;
    public final String appId;
    public final String userId;
    public final int page;
    public final int pageSize;

    public EquityListParams(String equityId, long timestamp, String signature, String appId, String userId,
            int page, int pageSize) {
        super(1);
        this.equityId = equityId;
        this.timestamp = timestamp;
        this.signature = signature;
        this.appId = appId;
        this.userId = userId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(JSONObject jSONObject) {
        fillParams(jSONObject);
        return Unit.INSTANCE;
    }

    public final void fillParams(JSONObject it) {
        try {
            it.put("equityId", this.equityId);
            // timestamp is a long and page and pageSize are ints, so put stores them as JSON
            // numbers rather than strings.
            it.put("timestamp", this.timestamp);
            it.put("signature", this.signature);
            it.put("appId", this.appId);
            it.put("userId", this.userId);
            it.put("page", this.page);
            it.put("pageSize", this.pageSize);
            // equityName is computed from VipApi.INSTANCE when the body is filled, not when
            // this object is constructed.
            it.put("equityName", VipApi.encode(VipApi.INSTANCE));
        } catch (JSONException e) {
            // A JSONException from put leaves the object partly filled, because keys written
            // before the failure stay in it.
            throw rethrow(e);
        }
    }

    // Passes the checked exception on unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
