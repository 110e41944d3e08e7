package app.display.hdr.device.feature.core.store;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The favourite answer is handed back as it came. */
public final class EventTracker$collectTags$2 extends Lambda implements Function1 {
    public static final EventTracker$collectTags$2 INSTANCE = new EventTracker$collectTags$2();

    public EventTracker$collectTags$2() {
        super(1);
    }

    @Override
    public Object invoke(Object data) {
        return data;
    }
}
