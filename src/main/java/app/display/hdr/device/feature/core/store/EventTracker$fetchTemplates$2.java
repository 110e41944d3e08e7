package app.display.hdr.device.feature.core.store;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;
import app.download2.sticker.resource.model.AppContext;

/** Caches a page that replaces the list (not one appended to it), then reads its templates. */
public final class EventTracker$fetchTemplates$2 extends Lambda<PagedResult<AppContext>> implements Function1<Object, PagedResult<AppContext>> {
    public final boolean append;
    public final long nextFrom;

    public EventTracker$fetchTemplates$2(boolean append, long nextFrom) {
        super(1);
        this.append = append;
        this.nextFrom = nextFrom;
    }

    @Override
    public PagedResult<AppContext> invoke(Object data) {
        if (!append && data instanceof JSONObject) {
            EventTracker.accessSaveTemplateCache(EventTracker.INSTANCE, (JSONObject) data, nextFrom);
        }
        return EventTracker.accessParseTemplateList(EventTracker.INSTANCE, data);
    }
}
