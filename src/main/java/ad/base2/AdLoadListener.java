package ad.base2;

import app.ads.core.TextPair;
import app.cache.entry.ContentItem;
import ad.event.AdRequestListener;

public interface AdLoadListener extends AdRequestListener<AdLoader> {
	void onAdLoaded(AdLoader baseAd, boolean fromCache);

	void onAdLoadFailed(TextPair error, ContentItem adParameter);
}
