package app.core.common.module.overlay;

import app.core.common.module.analytics.EventTracker;
import app.prinelia.OverlayInfo;

/**
 * Reports an overlay once it is shown: one "pg_pull" page event carrying the overlay's title and
 * link, the fields the overlay page's own events carry.
 */
public final class ImageLoader2 {

    public static final ImageLoader2 INSTANCE = new ImageLoader2();

    private ImageLoader2() {
    }

    public void reportImpression(OverlayInfo overlayInfo) {
        EventTracker.trackDefault("pg_pull", null, null, null, overlayInfo.getTitle(), null,
                overlayInfo.getDeepLink(), null, null, null, null, 2046, null);
    }
}
