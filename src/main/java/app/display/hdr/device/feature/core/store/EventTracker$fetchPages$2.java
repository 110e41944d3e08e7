package app.display.hdr.device.feature.core.store;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;
import app.download2.sticker.resource.model.AppContext;

/** Reads a page of templates, keeping only those with a classify. */
public final class EventTracker$fetchPages$2 extends Lambda<PagedResult<AppContext>> implements Function1<Object, PagedResult<AppContext>> {
    public static final EventTracker$fetchPages$2 INSTANCE = new EventTracker$fetchPages$2();

    public EventTracker$fetchPages$2() {
        super(1);
    }

    @Override
    public PagedResult<AppContext> invoke(Object data) {
        return EventTracker.accessParseTagsDirect(EventTracker.INSTANCE, data);
    }
}
