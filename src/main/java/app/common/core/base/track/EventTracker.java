/*
 * Each method builds a Bundle of string fields and hands it to the shared EventReporter's deferred
 * queue with the current time; trackPage always sends page_show, while trackEvent and
 * trackShareDetail take the event name from the caller.
 */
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

    /**
     * Only source and action go into the bundle; name names the event itself and is not a field.
     */
    public static void trackEvent(String name, String source, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("action", action);
        EventReporter.getInstance().sendEventDeferred(name, 0, bundle, 0, 0, System.currentTimeMillis(), false, false, source, action);
    }

    /** What was done with a piece of content (shared to which app) and where it came from. */
    public static void trackShareDetail(String name, String count, String label, String pageId, String page,
                                        String pageType, String source, String action, String target) {
        Bundle bundle = new Bundle();
        bundle.putString("count", count);
        bundle.putString("label", label);
        bundle.putString("page_id", pageId);
        bundle.putString("page", page);
        bundle.putString("page_type", pageType);
        bundle.putString("source", source);
        bundle.putString("action", action);
        bundle.putString("target", target);
        // Of the eight bundle fields, only page and action are also passed as the last two
        // arguments.
        EventReporter.getInstance().sendEventDeferred(name, 0, bundle, 0, 0, System.currentTimeMillis(), false, false, page, action);
    }
}
