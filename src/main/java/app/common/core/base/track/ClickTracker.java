/*
 * Packs a tap's page, item, source and two free fields into a Bundle and queues it as a click
 * event stamped with the current time.
 */
package app.common.core.base.track;

import android.os.Bundle;

import app.report.EventReporter;

/** Taps on page items, sent to the analytics queue. */
public final class ClickTracker {

    private ClickTracker() {
    }

    public static void trackClick(String page, String item, String source, String extra1, String extra2) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("item", item);
        bundle.putString("source", source);
        bundle.putString("extra1", extra1);
        bundle.putString("extra2", extra2);
        // page and item are passed a second time as the last two arguments.
        EventReporter.getInstance().sendEventDeferred("click", 0, bundle, 0, 0, System.currentTimeMillis(), false, false, page, item);
    }
}
