/*
 * Maps an AdStyle to a shared CacheStore singleton: faceFusionResultLive gives CacheManager,
 * BANNER gives EventTracker, and every other style gives null, so callers must null-check.
 */
package app.cache.store;

import androidx.annotation.Nullable;

import app.ads.core.style.AdStyle;
import app.ads.core.cache.provider.event.EventTracker;
import app.cache.store.impl.CacheManager;

public class CacheStoreFactory {
    @Nullable
    public static CacheStore create(AdStyle style){
        switch (style){
            case faceFusionResultLive:
                return CacheManager.getInstance();
            case BANNER:
                return EventTracker.getInstance();
            default:
                return null;
        }
    }
}
