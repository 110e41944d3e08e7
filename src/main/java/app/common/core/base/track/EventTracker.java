package app.common.core.base.track;

import android.os.Bundle;

import app.report.EventReporter;

/** Page views and events of the settings pages, sent to the analytics queue. */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackPage(String page, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("source", source);
        EventReporter.getInstance().sendEventDeferred("page_show", 0, bundle, 0, 0, System.currentTimeMillis(), false, false, page, source);
    }

    public static void trackEvent(String name, String source, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("action", action);
        EventReporter.getInstance().sendEventDeferred(name, 0, bundle, 0, 0, System.currentTimeMillis(), false, false, source, action);
    }
}
