package app.display.hdr.device.feature.core.store;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The request of one tag's templates: page size, cursor and tag id. */
public final class EventTracker$fetchTags$1 extends Lambda implements Function1 {
    public final int pageSize;
    public final long nextFrom;
    public final int tagId;

    public EventTracker$fetchTags$1(int pageSize, long nextFrom, int tagId) {
        super(1);
        this.pageSize = pageSize;
        this.nextFrom = nextFrom;
        this.tagId = tagId;
    }

    @Override
    public Object invoke(Object params) {
        try {
            ((JSONObject) params).put("pageSize", pageSize);
            ((JSONObject) params).put("nextFrom", nextFrom);
            ((JSONObject) params).put("tagId", tagId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return Unit.INSTANCE;
    }
}
