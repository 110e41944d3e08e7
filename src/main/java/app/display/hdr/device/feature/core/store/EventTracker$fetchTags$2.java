package app.display.hdr.device.feature.core.store;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;
import app.download2.sticker.resource.model.AppContext;

/** Caches a tag's first page (the one loadTags reads back), then reads its templates. */
public final class EventTracker$fetchTags$2 extends Lambda<PagedResult<AppContext>> implements Function1<Object, PagedResult<AppContext>> {
    public final long nextFrom;
    public final int tagId;

    public EventTracker$fetchTags$2(long nextFrom, int tagId) {
        super(1);
        this.nextFrom = nextFrom;
        this.tagId = tagId;
    }

    @Override
    public PagedResult<AppContext> invoke(Object data) {
        if (nextFrom == 0 && data instanceof JSONObject) {
            EventTracker.accessSaveTagListFile(EventTracker.INSTANCE, (JSONObject) data, tagId);
        }
        return EventTracker.accessParseTemplatePage(EventTracker.INSTANCE, data, tagId);
    }
}
