/*
 * Holds one process-wide builder that carries the event reporter and share rule used for sharing.
 * getInstance creates it lazily and stores the context once. Callers then set both fields and call
 * build, which only validates them; getShareRule reads the rule back.
 */
package app.share;

import android.content.Context;

import ads.consent.bridge.EventReporter;
import app.ui.base.ContextHolder;

public class ShareConfigHolder {

    public static Builder config;

    public static Builder getInstance(Context context) {
        if (null == config) {
            synchronized (ShareConfigHolder.class) {
                if (null == config) {
                    config = new Builder(context);
                    // Runs only on first creation, so contexts passed to later getInstance calls
                    // are not stored.
                    ContextHolder.setContext(context);
                }
            }
        }
        return config;
    }

    public static synchronized Builder getConfig() {
        return config;
    }

    public static ShareRule getShareRule() {
        // Throws NullPointerException if getInstance has never run.
        return getConfig().shareRule;
    }

    public static void checkConfig() throws Exception {
        if (null == config || null == config.eventReporter || null == config.shareRule) {
            throw new Exception("config must not be null");
        }
    }

    public static class Builder {

        public EventReporter eventReporter;

        public ShareRule shareRule;

        public Builder(Context context) {

        }

        public Builder setEventReporter(EventReporter eventReporter) {
            this.eventReporter = eventReporter;
            return this;
        }

        public Builder setShareRule(ShareRule shareRule) {
            this.shareRule = shareRule;
            return this;
        }

        public void build() throws Exception {
            // Throws unless both setters received non-null values first.
            checkConfig();
        }
    }
}
