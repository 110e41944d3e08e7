/*
 * Adds methods that bind text and content and load an ad to a BaseNativeAd request listener.
 */
package ads.nativead.holder;

import app.ads.core.TextPair;
import ad.event.AdRequestListener;
import app.cache.entry.ContentItem;

public interface NativeAdBinder extends AdRequestListener<BaseNativeAd> {

    void bind(TextPair titleDesc, ContentItem contentItem);

    void load(BaseNativeAd callback, boolean ad);

}
