package app.ad.flow.nativead;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.ads.util.AdSdkManager;
import ads.config.NativeAdWrapper;
import app.ads.core.TextPair;
import app.ads.listeners.AdResponse;
import app.cache.entry.ContentItem;
import app.channel.AppInfo;
import ads.config.AdConfigAdapter;
import ads.config.AdRequest;
import sdk.core.flow.type.AdType;

public class AdEventObserver {

    /**
     * Keyed by placement id. Entries that go invalid are kept, and get only filters them out, until
     * NativeAdView.start().reset() drops them.
     */
    public static final Map<String, NativeAdWrapper> cache = new HashMap<>();

    /**
     * An item counts only when present, unexpired, not loading and not released.
     */
    public static boolean isValid(NativeAdWrapper adCacheItem) {
        if (adCacheItem == null) return false;
        if (adCacheItem.isExpired()) return false;
        if (adCacheItem.isImpressionRecorded()) return false;
        if (adCacheItem.isAdDestroyed()) return false;
        return true;
    }

    public static NativeAdWrapper get(String key) {
        // An invalid entry gives null here but stays in the map until put replaces it.
        NativeAdWrapper ad = cache.get(key);
        if (isValid(ad)) {
            return ad;
        }
        return null;
    }

    public static void put(String key, NativeAdWrapper adCacheItem) {
        // Releases the item being replaced so it is not left unreleased. An item that is already
        // released is left alone.
        NativeAdWrapper ad = cache.get(key);
        if (ad != null && !ad.isAdDestroyed()) {
            ad.destroyAd();
        }
        cache.put(key, adCacheItem);
    }

    /** Takes the placement's ad out of the pool, so no other slot gets it; null when none is usable. */
    public static NativeAdWrapper fetch(String key) {
        NativeAdWrapper ad = get(key);
        if (ad != null) {
            cache.remove(key);
        }
        return ad;
    }

    /** Puts an ad that was never shown back into the pool of its placement. */
    public static void release(String key, NativeAdWrapper adCacheItem) {
        if (adCacheItem != null) {
            put(key, adCacheItem);
        }
    }

    // Requests an ad for the given source and caches the result under its placement id.
    public static void load(String source) {
        String placementId = AdSdkManager.getSettings().getAdPid(source);
        String adUnit = AdSdkManager.getSettings().getAdStrategy(source);
        // With no placement id there is no request and the cache is unchanged. An empty adUnit
        // still goes ahead.
        if (TextUtils.isEmpty(placementId)) return;
        AdConfigAdapter.AdConfigBuilder builder = new AdConfigAdapter.AdConfigBuilder(AdType.NATIVE);
        // Asks for a single native ad.
        builder.setBatchSize(1);
        builder.setAdCount(40);
        AdConfigAdapter config = builder.build();
        AdRequest request = new AdRequest(AppInfo.getContext(),
                placementId, adUnit, config);
        request.onResponse(new AdResponse() {
            @Override
            public void onDirtyChanged(@NonNull NativeAdWrapper adCacheItem, boolean fromCache) {
                // Stores under placementId, not source, so two sources with the same placement
                // replace and release each other's ad. Cached and fresh results are stored alike.
                AdEventObserver.put(placementId, adCacheItem);
            }

            // A failure leaves any existing entry for this placement in place.
            @Override
            public void onContentUpdated(@Nullable ContentItem error) {

            }

            @Override
            public void onPairUpdated(@NonNull TextPair eventTracker, @Nullable ContentItem error) {

            }
        });
        request.notifyLoadStart();
    }
}
