/*
 * Keeps one shared EventReporter and one AdError3 in static fields, which can be reached directly
 * through the static accessors or through INSTANCE. INSTANCE forwards every call to those same
 * statics. Because all the state is static, each write is seen process-wide and the last write
 * wins.
 */
package app.gallery.puzzle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ads.consent.bridge.EventReporter;

/**
 * Process-wide holders for one EventReporter and one AdError3. The static setters accept null; the
 * Companion's setWatcher and setCallback reject it.
 */
public final class DrmSession {

    /**
     * The Companion holds no state of its own, so any extra instance would read and write the same
     * two static fields.
     */
    public static final Companion INSTANCE = new Companion(null);

    public static EventReporter watcher;

    public static AdError3 callback;

    public static final void setWatcher(EventReporter watcher) {
        DrmSession.watcher = watcher;
    }

    public static final AdError3 getCallback() {
        return callback;
    }

    public static final EventReporter getWatcher() {
        return watcher;
    }

    public static final void setCallback(AdError3 callback) {
        DrmSession.callback = callback;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored and the call only delegates to the no-argument
         * constructor, which is why INSTANCE can pass null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * storeWatcher and storeCallback skip the null check, so they can still store null.
         */
        public final void storeWatcher(EventReporter watcher) {
            DrmSession.setWatcher(watcher);
        }

        public final void storeCallback(AdError3 callback) {
            DrmSession.setCallback(callback);
        }

        public final void setWatcher(EventReporter watcher) {
            // A null watcher fails here, before storeWatcher runs, so the watcher already stored
            // stays unchanged.
            Intrinsics.checkNotNullParameter(watcher, "watcher");
            storeWatcher(watcher);
        }

        public final AdError3 getCallback() {
            return DrmSession.getCallback();
        }

        public final EventReporter getWatcher() {
            return DrmSession.getWatcher();
        }

        public final void setCallback(AdError3 callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            storeCallback(callback);
        }
    }
}
