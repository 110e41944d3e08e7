package ad.event;

import app.ads.core.TextPair;
import app.cache.entry.ContentItem;

public interface AdCacheListener<T extends AdCacheItem> {
    void onDirtyChanged(T item, boolean isDirty);
    void onContentUpdated(ContentItem contentItem);
    void onPairUpdated(TextPair key, ContentItem item);

    /** An ad of the layer was shown; listeners that don't track shows leave it. */
    default void onShown(ad.cache.AdNetworkLoader loadedAd) {
    }
}
