/*
 * Callback receiving a request's key, content item and preload flag.
 */
package ad.event;

import app.ads.core.TextPair;
import app.cache.entry.ContentItem;

public interface AdRequestListener<Ad extends BaseAd> {
    void onRequest(TextPair key, ContentItem item, boolean isPreload);
}
