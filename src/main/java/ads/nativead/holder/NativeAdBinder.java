package ads.nativead.holder;

import app.ads.core.TextPair;
import ad.event.AdRequestListener;
import app.cache.entry.ContentItem;

public interface NativeAdBinder extends AdRequestListener<AdCallback> {

    void bind(TextPair titleDesc, ContentItem contentItem);

    void load(AdCallback callback, boolean ad);

}
