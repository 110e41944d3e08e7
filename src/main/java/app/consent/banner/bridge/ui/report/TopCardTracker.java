package app.consent.banner.bridge.ui.report;

import app.display.hdr.device.analytics.EventTracker;
import app.promotion.model2.AdData;

/** Reports the exposure of the template home page's top cards. */
public final class TopCardTracker {
    public static final TopCardTracker Companion = new TopCardTracker();

    public final void bindTopCard(AdData card, int index, String source) {
        EventTracker.logExposure(source, null, String.valueOf(index), null, null, null, null, null, null, null, null, 0, null);
    }
}
