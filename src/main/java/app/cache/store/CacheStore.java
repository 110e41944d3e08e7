package app.cache.store;

import androidx.annotation.NonNull;

import ad.cache.AdNetworkLoader;

public interface CacheStore {
    AdNetworkLoader getAdLoader(String eventKey);

    void loadAd(@NonNull String eventKey, @NonNull String param,@NonNull AdNetworkLoader cacheListener);
}
