package app.core.channel.hdr.config;

import android.content.Context;

import app.download3.AppConfig;

/**
 * Decides whether an event may be reported: only when the config's report switch is on.
 */
public final class ReportPolicy {
    private ReportPolicy() {
    }

    public static boolean isAllowed(Context context, AppConfig config) {
        return context != null && config != null && config.reportEvents;
    }
}
