/*
 * Receives interstitial load results: the loaded ad with a from-cache flag, or an error pair with
 * its request item.
 */
package ad.base2;

import app.ads.core.TextPair;
import app.cache.entry.ContentItem;
import ad.event.AdRequestListener;

public interface AdLoadListener extends AdRequestListener<InterstitialAdBase> {
	void onAdLoaded(InterstitialAdBase baseAd, boolean fromCache);

	void onAdLoadFailed(TextPair error, ContentItem adParameter);
}
