package app.ad.mediation.base;

import ad.cache.AdNetworkLoader;
import app.ads.core.TextPair;
import app.cache.entry.ContentItem;

/**
 * What a layer's source loader reports: an ad loaded (from its cache or a network), shown, or the
 * load failed.
 */
public interface ThrottleListener {
    void onLoaded(AdNetworkLoader loadedAd, boolean fromCache);

    void onShown(AdNetworkLoader loadedAd);

    void onFailed(TextPair eventTracker, ContentItem failureDetail, boolean dispatchTyped);
}
