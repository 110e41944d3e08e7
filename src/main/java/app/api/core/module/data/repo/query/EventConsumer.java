/*
 * A stateless one-argument callback that hands its argument to EventTracker.track on the shared
 * tracker instance and returns Unit, so it fits wherever an Object-to-Unit function is needed.
 */
package app.api.core.module.data.repo.query;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventConsumer extends Lambda implements Function1 {
    public static final EventConsumer INSTANCE = new EventConsumer();

    @Override
    public Object invoke(Object obj) {
        consume(obj);
        return Unit.INSTANCE;
    }

    public final void consume(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        EventTracker.track(EventTracker.instance, obj);
    }

    public EventConsumer() {
        super(1);
    }
}
