package app.report.event;

import android.os.Bundle;

import app.channel.AppInfo;

/**
 * Reports the permission screens' events (shows, clicks, views, permission outcomes) to the app's event log.
 */
public final class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void trackShow(String name, String source) {
        report(name, "show", source);
    }

    public void trackClick(String name, String source) {
        report(name, "click", source);
    }

    public void trackView(String name, String source) {
        report(name, "view", source);
    }

    public void trackEvent(String name, String source) {
        report(name, "event", source);
    }

    /** Logs one permission's step (request, accepted, denied, no remind) on a page. */
    public void trackPermission(String permission, String action, String page, String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("permission", permission);
        bundle.putString("page", page);
        bundle.putString("extra", extra);
        AppInfo.report(action, 0, bundle);
    }

    private static void report(String name, String action, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("source", source);
        AppInfo.report(name, 0, bundle);
    }
}
