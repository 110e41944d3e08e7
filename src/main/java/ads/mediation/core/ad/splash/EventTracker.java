package ads.mediation.core.ad.splash;

import ad.event.AdRequestListener;
import app.ads.core.TextPair;
import app.cache.entry.ContentItem;

/**
 * Told how a splash ad source's load ended: the loaded ad, or the error.
 */
public interface EventTracker extends AdRequestListener<SplashAd> {

    void onAdSucceed(SplashAd ad, boolean fromCache);

    void onAdFail(TextPair error, ContentItem config);
}
