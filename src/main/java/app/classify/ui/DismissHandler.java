/*
 * A zero-argument Kotlin function that builds a new EventTracker; EventTracker's lazy holder calls
 * it to create the shared instance.
 */
package app.classify.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissHandler extends Lambda<EventTracker> implements Function0<EventTracker> {
    public static final DismissHandler INSTANCE = new DismissHandler();

    public DismissHandler() {
        super(0);
    }

    @Override
    public final EventTracker invoke() {
        return new EventTracker(null);
    }
}
