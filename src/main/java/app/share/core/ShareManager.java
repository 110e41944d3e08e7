/*
 * Holds one shared ShareConfig with a storage handler and an event reporter, created lazily by
 * init or getConfig; init also stores the given Context in ContextHolder. The singleton
 * ShareManager's instance methods forward to whatever handler and reporter the config holds. When
 * either is unset they do nothing or return null or false. ShareConfig.build and init only check
 * that both were set and throw otherwise, so the setters must run first.
 */
package app.share.core;

import android.content.Context;

import ads.consent.bridge.EventReporter;

public class ShareManager {

    public static ShareManager.ShareConfig config;

    public static ShareManager.ShareConfig init(Context context) {
        if (config == null) {
            synchronized (ShareManager.class) {
                if (config == null) {
                    config = new ShareManager.ShareConfig();
                }
            }
        }
        // Runs on every call, even when the config already existed, so the latest Context replaces
        // any earlier one.
        ContextHolder.setContext(context);
        return config;
    }

    private static ShareManager instance;

    /** Null until a save step records an error. */
    private String lastError;

    /** The same shared config as init: AdConfig2 sets the storage handler and reporter on it. */
    public static ShareManager.ShareConfig getInstance(Context context) {
        return init(context);
    }

    /**
     * Separate from the ShareConfig singleton: this lazily creates the one ShareManager whose
     * instance methods read the shared config.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public static ShareManager getCurrent() {
        return getInstance();
    }

    public String getLastError() {
        return lastError;
    }

    /** The storage base (SAF tree uri) kept by the handler; null without a handler. */
    public String getBasePath() {
        ShareHandler handler = getHandler();
        return handler == null ? null : handler.getPath();
    }

    public void setBasePath(String path) {
        ShareHandler handler = getHandler();
        if (handler != null) {
            handler.setPath(path);
        }
    }

    public boolean isUseSaf() {
        ShareHandler handler = getHandler();
        // False whenever no handler is set, since setUseSaf drops the value when there is no
        // handler.
        return handler != null && handler.isEnabled();
    }

    public void setUseSaf(boolean useSaf) {
        ShareHandler handler = getHandler();
        if (handler != null) {
            handler.setEnabled(useSaf);
        }
    }

    public void logEvent(String event, String value, String extra) {
        EventReporter reporter = getReporter();
        if (reporter != null) {
            reporter.logSimpleEvent(event, value, extra);
        }
    }

    public static ShareHandler getHandler() {
        return getConfig().handler;
    }



    /**
     * A freshly created config has a null reporter and handler, so getHandler and getReporter
     * return null until the setters run.
     */
    public static synchronized ShareManager.ShareConfig getConfig() {
        if (config == null) {
            config = new ShareManager.ShareConfig();
        }
        return config;
    }

    public static EventReporter getReporter(){
        return getConfig().reporter;
    }

    public static class ShareConfig {

        public EventReporter reporter;
        public ShareHandler handler;

        public ShareConfig setReporter(EventReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public ShareConfig setHandler(ShareHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Alias for setHandler, so whatever is passed becomes the storage handler used by
         * getBasePath and isUseSaf.
         */
        public ShareConfig setImageLoader(ShareHandler handler) {
            return setHandler(handler);
        }

        public ShareConfig setEventReporter(EventReporter reporter) {
            return setReporter(reporter);
        }

        public void init() throws Exception {
            build();
        }

        public void build() throws Exception {
            // Checks the static shared config, not this instance, so a ShareConfig made with new
            // and never stored passes or fails according to the shared one.
            ShareManager.validate();
        }
    }



    public static void validate() throws Exception {
        // Any one missing piece fails: for example, a handler set with no reporter still throws.
        if (config == null || config.reporter == null || config.handler == null) {
            throw new Exception("config must not be null");
        }
    }

}
