/*
 * Declares the lookup and store contract for ad loaders keyed by event, plus a static helper that
 * returns the shared CacheConfig for a context.
 */
package app.cache.store;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.cache.AdNetworkLoader;

public interface CacheStore {
    static CacheConfig getConfig(Context context) {
        return CacheConfig.getInstance(context);
    }

    AdNetworkLoader getAdLoader(String eventKey);

    void loadAd(@NonNull String eventKey, @NonNull String param,@NonNull AdNetworkLoader cacheListener);
}
