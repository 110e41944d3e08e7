package app.display.hdr.device.feature.core.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The unread count request: it sends no parameters of its own. */
public final class EventTracker$fetchTemplateCount$1 extends Lambda implements Function1 {
    public static final EventTracker$fetchTemplateCount$1 INSTANCE = new EventTracker$fetchTemplateCount$1();

    public EventTracker$fetchTemplateCount$1() {
        super(1);
    }

    @Override
    public Object invoke(Object params) {
        return Unit.INSTANCE;
    }
}
