package app.bridge;

import ads.consent.bridge.AdLogHelper;

/** The share module's event report: page, two detail slots and where the share went. */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String page, String element, String extra, String destination) {
        AdLogHelper.logClick(page, element != null ? element : destination, extra);
    }
}
