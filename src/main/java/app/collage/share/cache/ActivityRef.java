/*
 * Singleton whose register call installs a new EventReporterImpl as the watcher on WatcherHolder's
 * shared instance.
 */
package app.collage.share.cache;

import ads.consent.bridge.EventReporterImpl;
import app.font.color.WatcherHolder;

public final class ActivityRef {
    public static final ActivityRef INSTANCE = new ActivityRef();

    public final void register() {
        WatcherHolder.INSTANCE.setWatcher(new EventReporterImpl());
    }
}
