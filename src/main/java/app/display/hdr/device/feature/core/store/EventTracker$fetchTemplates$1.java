package app.display.hdr.device.feature.core.store;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The template list request: the page cursor, tag type and page size. */
public final class EventTracker$fetchTemplates$1 extends Lambda implements Function1 {
    public final long nextFrom;
    public final int typeId;
    public final long pageSize;

    public EventTracker$fetchTemplates$1(long nextFrom, int typeId, long pageSize) {
        super(1);
        this.nextFrom = nextFrom;
        this.typeId = typeId;
        this.pageSize = pageSize;
    }

    @Override
    public Object invoke(Object params) {
        try {
            ((JSONObject) params).put("nextFrom", nextFrom);
            ((JSONObject) params).put("typeId", typeId);
            ((JSONObject) params).put("pageSize", pageSize);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return Unit.INSTANCE;
    }
}
