/*
 * Holds one process-wide Builder whose only setting is an EventReporter stored as the image
 * loader. getConfig and ensureConfig create that Builder lazily, callers set the loader through
 * it, and build then checks that a loader is present.
 */
package app.editor.parcel;

import android.content.Context;

import ads.consent.bridge.EventReporter;

/**
 * 持有全局配置（图片加载器）
 */
public class Analytics {

    public static Builder config;

    public static void checkConfig() throws Exception {
        // Fails both before any Builder exists and when one exists but setImageLoader was never
        // called or was given null.
        if (config == null || config.imageLoader == null) {
            throw new Exception("config must not be null");
        }
    }

    public synchronized static Builder getConfig() {
        if (config == null) {
            config = new Builder();
        }
        return config;
    }


    public static EventReporter getImageLoader() {
        return getConfig().imageLoader;
    }

    /**
     * Takes the class lock only while config is still null, the same lock getConfig uses, so both
     * paths create at most one Builder.
     */
    public static Builder ensureConfig(Context context) {
        if (config == null) {
            synchronized (Analytics.class) {
                if (config == null) {
                    config = new Builder();
                }
            }
        }
        return config;
    }


    public static class Builder {

        public EventReporter imageLoader;


        public Builder setImageLoader(EventReporter imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }


        /**
         * Validates the shared static config rather than this instance, so a Builder that was
         * never assigned to config can still pass or fail.
         */
        public void build() throws Exception {
            checkConfig();
        }
    }

}
