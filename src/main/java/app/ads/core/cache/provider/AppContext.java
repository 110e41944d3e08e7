package app.ads.core.cache.provider;

import androidx.annotation.NonNull;

import ad.cache.AdNetworkLoader;
import app.cache.store.CacheStore;

/** A provider that hands out a cached ad loader for a scene and stores loaded ones; a CacheStore by its own names. */
public interface AppContext extends CacheStore {
    AdNetworkLoader getLoader(String scene);

    void cache(@NonNull String placement, @NonNull String scene, @NonNull AdNetworkLoader adLoader);

    @Override
    default AdNetworkLoader getAdLoader(String eventKey) {
        return getLoader(eventKey);
    }

    @Override
    default void loadAd(@NonNull String eventKey, @NonNull String param, @NonNull AdNetworkLoader cacheListener) {
        cache(eventKey, param, cacheListener);
    }
}
