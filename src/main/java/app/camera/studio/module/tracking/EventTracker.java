package app.camera.studio.module.tracking;

/** The studio pages' event log, reported through the app's event log. */
public class EventTracker {
    public static void log(String page, String id, String price, String action, String from) {
        app.display.hdr.device.analytics.EventTracker.track(page, id, price, action, from);
    }
}
