/*
 * Request listener for AppConfig ads that also receives state changes, flagged on the first one,
 * and paired text-and-content updates.
 */
package splash.ad.base;

import app.cache.entry.ContentItem;
import ad.event.AdRequestListener;
import app.ads.core.TextPair;

public interface EventTracker extends AdRequestListener<AppConfig> {
    void onStateChanged(AppConfig param, boolean first);
    void update(TextPair s, ContentItem c);
}
