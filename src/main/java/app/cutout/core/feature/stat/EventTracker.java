package app.cutout.core.feature.stat;

/** The cutout pages' events, reported through the app's event log. */
public final class EventTracker {

    private EventTracker() {
    }

    /** A click on the cut page: page, source, page id, click, tab, item, session, remaining uses. */
    public static void reportCut(String page, String source, String pageId, String click, String tab,
                                 String item, String session, String remaining) {
        app.display.hdr.device.analytics.EventTracker.logExposure(page, source, pageId, click, tab, item,
                session, remaining, null, null, null, 0, null);
    }

    public static void reportStart(String page, String source, String click) {
        app.display.hdr.device.analytics.EventTracker.logExposure(page, source, click, null, null, null,
                null, null, null, null, null, 0, null);
    }

    /** A cut with how long it took (ms) and how long the page waited (ms). */
    public static void reportCutTimed(String page, String source, String pageId, String click, String mode,
                                      String item, String session, String remaining, long took, long waited) {
        app.display.hdr.device.analytics.EventTracker.logExposure(page, source, pageId, click, mode, item,
                session, remaining, String.valueOf(took), String.valueOf(waited), null, 0, null);
    }
}
