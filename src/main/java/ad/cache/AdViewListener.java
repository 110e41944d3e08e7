/*
 * Callback contract for network ad loads: loaded item, request result with error and cache flag,
 * and loader changes.
 */
package ad.cache;

import app.ads.core.TextPair;
import app.cache.entry.ContentItem;
import ad.event.AdRequestListener;

public interface AdViewListener extends AdRequestListener<AdNetworkLoader> {
	void onAdLoaded(ContentItem parameter);
	@Override
	void onRequest(TextPair error, ContentItem adParameter, boolean isCached);
	void onAdViewChanged(AdNetworkLoader adNetworkLoader, boolean isCached);
}
