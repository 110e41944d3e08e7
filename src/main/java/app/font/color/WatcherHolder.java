/*
 * Keeps one EventReporter in a static field so any code can fetch it through INSTANCE; getWatcher
 * returns null until setWatcher has been called.
 */
package app.font.color;

import ads.consent.bridge.EventReporter;
import kotlin.jvm.internal.Intrinsics;

public final class WatcherHolder {
    public static EventReporter currentWatcher;
    
    public static final WatcherHolder INSTANCE = new WatcherHolder();

    public final void setWatcher(EventReporter watcher) {
        Intrinsics.checkNotNullParameter(watcher, "watcher");
        currentWatcher = watcher;
    }

    public final EventReporter getWatcher() {
        return currentWatcher;
    }
}
