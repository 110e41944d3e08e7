package app.photo.core.feature.stats;

/**
 * The template screens' page and click events, handed to the app's analytics event
 * (ads.consent.bridge.EventTracker) with the fields as compiled Kotlin passes them.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackPageEvent(Object... fields) {
        ads.consent.bridge.EventTracker.trackEvent(fields);
    }

    public static void trackItemClick(Object... fields) {
        ads.consent.bridge.EventTracker.trackEvent(fields);
    }
}
