package app.display.hdr.device.feature.core.store;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The template page request: page size and cursor. */
public final class EventTracker$fetchPages$1 extends Lambda implements Function1 {
    public final int pageSize;
    public final long nextFrom;

    public EventTracker$fetchPages$1(int pageSize, long nextFrom) {
        super(1);
        this.pageSize = pageSize;
        this.nextFrom = nextFrom;
    }

    @Override
    public Object invoke(Object params) {
        try {
            ((JSONObject) params).put("pageSize", pageSize);
            ((JSONObject) params).put("nextFrom", nextFrom);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return Unit.INSTANCE;
    }
}
