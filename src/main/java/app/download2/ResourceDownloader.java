/*
 * Keeps one process-wide AppConfig in a static field. init or getInstance creates it lazily, and
 * init also hands the Context to ContextHolder. Callers chain setCallback and setReporter, then
 * call build, which throws unless both are set. getEventReporter reads through getInstance, so it
 * returns whatever reporter is currently set, including none.
 */
package app.download2;

import android.content.Context;

import ads.consent.bridge.EventReporter;
import app.ui.base.ContextHolder;

public class ResourceDownloader {
    public static ResourceDownloader.AppConfig config;

    public ResourceDownloader() {
    }

    /**
     * Checks the shared static config, not any particular AppConfig object.
     */
    public static void checkConfig() throws Exception {
        if (config == null || config.callback == null || config.reporter == null) {
            throw new Exception("config must not be null");
        }
    }

    /**
     * A static synchronized method locks ResourceDownloader.class, the same monitor as the block
     * in init.
     */
    public static synchronized ResourceDownloader.AppConfig getInstance() {
        if (config == null) {
            config = new ResourceDownloader.AppConfig();
        }

        return config;
    }

    public static EventReporter getEventReporter() {
        return getInstance().reporter;
    }

    public static ResourceDownloader.AppConfig init(Context context) {
        if (config == null) {
            synchronized(ResourceDownloader.class) {
                if (config == null) {
                    config = new ResourceDownloader.AppConfig();
                }
            }
        }

        // Runs on every init call, even when the config already existed, so the latest Context
        // replaces the previous one.
        ContextHolder.setContext(context);
        return config;
    }

    public static class AppConfig {
        public RateCallback callback;
        public EventReporter reporter;

        public AppConfig() {
        }

        public ResourceDownloader.AppConfig setCallback(RateCallback callback) {
            this.callback = callback;
            return this;
        }

        public ResourceDownloader.AppConfig setReporter(EventReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        /**
         * Validates the static config rather than this object. An AppConfig built with new and
         * never stored in config does not pass or fail on its own fields.
         */
        public void build() throws Exception {
            ResourceDownloader.checkConfig();
        }
    }
}
