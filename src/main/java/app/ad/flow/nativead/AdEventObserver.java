package app.ad.flow.nativead;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.ads.util.AdSdkManager;
import sdk.ads.flow.error.base.AdError;
import sdk.ads.flow.event.nativead.EventTracker;
import sdk.ads.flow.listener.AdContent;
import ad.event.AdCacheItem;
import ads.config.AdConfigAdapter;
import ads.config.AdRequest;
import sdk.ads.flow.type.AdType;
import sdk.runtime.flow.AppContext;

public class AdEventObserver {

    /**
     * Keyed by placement id. Entries that go invalid are kept, and get only filters them out.
     */
    public static final Map<String, AdCacheItem> cache = new HashMap<>();

    /**
     * An item counts only when present, unexpired, not loading and not released.
     */
    public static boolean isValid(AdCacheItem adCacheItem) {
        if (adCacheItem == null) return false;
        if (adCacheItem.isExpired()) return false;
        if (adCacheItem.isLoading()) return false;
        if (adCacheItem.isReleased()) return false;
        return true;
    }

    public static AdCacheItem get(String key) {
        // An invalid entry gives null here but stays in the map until put replaces it.
        AdCacheItem ad = cache.get(key);
        if (isValid(ad)) {
            return ad;
        }
        return null;
    }

    public static void put(String key, AdCacheItem adCacheItem) {
        // Releases the item being replaced so it is not left unreleased. An item that is already
        // released is left alone.
        AdCacheItem ad = cache.get(key);
        if (ad != null && !ad.isReleased()) {
            ad.release();
        }
        cache.put(key, adCacheItem);
    }

    // Requests an ad for the given source and caches the result under its placement id.
    public static void load(String source) {
        String placementId = AdSdkManager.getSettings().getPlacementId(source);
        String adUnit = AdSdkManager.getSettings().getAdUnit(source);
        // With no placement id there is no request and the cache is unchanged. An empty adUnit
        // still goes ahead.
        if (TextUtils.isEmpty(placementId)) return;
        AdConfigAdapter.AdConfigBuilder builder = new AdConfigAdapter.AdConfigBuilder(AdType.NATIVE);
        // Asks for a single native ad.
        builder.setLimit(1);
        builder.setTimeout(40);
        AdConfigAdapter config = builder.build();
        AdRequest request = new AdRequest(AppContext.getContext(),
                placementId, adUnit, config);
        request.load(new AdContent() {
            @Override
            public void onLoaded(@NonNull AdCacheItem adCacheItem, boolean fromCache) {
                // Stores under placementId, not source, so two sources with the same placement
                // replace and release each other's ad. Cached and fresh results are stored alike.
                AdEventObserver.put(placementId, adCacheItem);
            }

            // A failure leaves any existing entry for this placement in place.
            @Override
            public void onFailed(@Nullable AdError error) {

            }

            @Override
            public void onEvent(@NonNull EventTracker eventTracker, @Nullable AdError error) {

            }
        });
        request.execute();
    }
}
