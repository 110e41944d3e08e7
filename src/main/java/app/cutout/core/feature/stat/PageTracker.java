package app.cutout.core.feature.stat;

/** A cutout page shown, reported through the app's event log. */
public final class PageTracker {

    private PageTracker() {
    }

    public static void track(String page, String source, String session, String tab, String remaining) {
        app.display.hdr.device.analytics.EventTracker.trackPageView(page, source, session, tab, remaining, null,
                null, null, null, null, null, 0, null);
    }
}
