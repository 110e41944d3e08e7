package app.display.hdr.device.feature.core.store;

import org.json.JSONArray;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;
import app.model3.TagChangeInfo;

/** Keeps the tag list answer on disk, then reads it counting each tag's changes. */
public final class EventTracker$fetchTagPage$2 extends Lambda<PagedResult<TagChangeInfo>> implements Function1<Object, PagedResult<TagChangeInfo>> {
    public static final EventTracker$fetchTagPage$2 INSTANCE = new EventTracker$fetchTagPage$2();

    public EventTracker$fetchTagPage$2() {
        super(1);
    }

    @Override
    public PagedResult<TagChangeInfo> invoke(Object data) {
        if (data instanceof JSONArray) {
            EventTracker.accessSaveTagListCache(EventTracker.INSTANCE, (JSONArray) data);
        }
        return EventTracker.accessParseTagList(EventTracker.INSTANCE, data, true);
    }
}
