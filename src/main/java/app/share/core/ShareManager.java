package app.share.core;

import android.content.Context;

import ads.consent.bridge.EventReporter;

public class ShareManager {

    public static ShareManager.ShareConfig config;

    /**
     * The config is created only once, but the context is replaced on every call, even when the
     * config already exists.
     */
    public static ShareManager.ShareConfig init(Context context) {
        if (config == null) {
            synchronized (ShareManager.class) {
                if (config == null) {
                    config = new ShareManager.ShareConfig();
                }
            }
        }
        ContextHolder.setContext(context);
        return config;
    }

    public static ShareHandler getHandler() {
        return getConfig().handler;
    }



    /**
     * Creates an empty config if init never ran, so getHandler and getReporter return null rather
     * than throwing.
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
         * This checks the shared static config, not this instance. It throws unless both reporter
         * and handler are set there.
         */
        public void build() throws Exception {
            ShareManager.validate();
        }
    }



    public static void validate() throws Exception {
        if (config == null || config.reporter == null || config.handler == null) {
            throw new Exception("config must not be null");
        }
    }

}
