/*
 * Keeps one process-wide AppContext in a static field that any caller can set or read. The nested
 * BitmapCallback instance exposed as bitmapCallback is the checked entry point: its public setters
 * reject null with Intrinsics, then go through the unchecked internal setters to the static
 * methods below. An EventReporter follows the same path, ending in setReporter.
 */
package app.editor.filter.ui.common;

import ads.consent.bridge.EventReporter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {

    /**
     * The single shared instance; its methods hold no state and only forward to the static members
     * of AppConfig.
     */
    public static final BitmapCallback bitmapCallback = new BitmapCallback(null);

    /**
     * Null until a provider is set.
     */
    public static AppContext provider;

    public static final class BitmapCallback {
        public BitmapCallback() {}

        /**
         * Unlike setProvider, this skips the null check, so it can clear the shared provider by
         * passing null.
         */
        public final void setProviderInternal(AppContext provider) {
            AppConfig.setProvider(provider);
        }

        public final void setProvider(final AppContext callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            setProviderInternal(callback);
        }

        public final void setWatcher(final EventReporter watcher) {
            Intrinsics.checkNotNullParameter(watcher, "watcher");
            setReporterInternal(watcher);
        }

        public final AppContext getProvider() {
            return AppConfig.getProvider();
        }

        public final void setReporterInternal(EventReporter reporter) {
            AppConfig.setReporter(reporter);
        }

        /**
         * The marker argument is ignored; this simply runs the no-argument constructor.
         */
        public BitmapCallback(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final void setProvider(AppContext provider) {
        AppConfig.provider = provider;
    }

    public static final AppContext getProvider() {
        return AppConfig.provider;
    }

    /** No-op. */
    public static final void setReporter(EventReporter reporter) {
    }
}
