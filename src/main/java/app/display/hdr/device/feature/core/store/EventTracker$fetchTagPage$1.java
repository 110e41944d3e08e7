package app.display.hdr.device.feature.core.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The tag list request: it sends no parameters of its own. */
public final class EventTracker$fetchTagPage$1 extends Lambda implements Function1 {
    public static final EventTracker$fetchTagPage$1 INSTANCE = new EventTracker$fetchTagPage$1();

    public EventTracker$fetchTagPage$1() {
        super(1);
    }

    @Override
    public Object invoke(Object params) {
        return Unit.INSTANCE;
    }
}
