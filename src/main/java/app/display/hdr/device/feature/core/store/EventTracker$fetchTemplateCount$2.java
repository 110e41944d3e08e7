package app.display.hdr.device.feature.core.store;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Stores the unread count of the latest templates as the change count of tag -1. */
public final class EventTracker$fetchTemplateCount$2 extends Lambda implements Function1 {
    public static final EventTracker$fetchTemplateCount$2 INSTANCE = new EventTracker$fetchTemplateCount$2();

    public EventTracker$fetchTemplateCount$2() {
        super(1);
    }

    @Override
    public Object invoke(Object data) {
        EventTracker.accessSaveTagTime(EventTracker.INSTANCE, data);
        return Unit.INSTANCE;
    }
}
