package app.display.hdr.device.ui.banner;

import app.display.hdr.device.analytics.EventTracker;
import app.promotion.model2.AdData;

/** Reports a banner shown or clicked: its key, the page it is on and its place in the banner, if given. */
public final class BannerReporter {
    public static final BannerReporter INSTANCE = new BannerReporter();

    public void reportShow(AdData banner, Integer position, String source) {
        EventTracker.trackEvent("banner_show", banner.getKey(), source, position == null ? null : String.valueOf(position));
    }

    public void reportClick(AdData banner, Integer position, String source) {
        EventTracker.trackClick("banner_click", banner.getKey(), source, position == null ? null : String.valueOf(position));
    }
}
