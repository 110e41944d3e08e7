package app.camera.core.feature.log;

import ads.consent.bridge.EventTracker;

/**
 * The camera screen's event log: page, function, element, two free fields and the guide id, in
 * that order.
 */
public final class AdLogHelper {
    private AdLogHelper() {
    }

    public static void trackEvent(String page, String function, String element, String extra1, String extra2, String guideId) {
        EventTracker.trackEvent(page, function, element, extra1, extra2, guideId);
    }
}
