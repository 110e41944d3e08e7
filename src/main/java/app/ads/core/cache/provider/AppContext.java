package app.ads.core.cache.provider;

import androidx.annotation.NonNull;

import ad.cache.AdNetworkLoader;

/** A provider that hands out a cached ad loader for a scene and stores loaded ones. */
public interface AppContext {
    AdNetworkLoader getLoader(String scene);

    void cache(@NonNull String placement, @NonNull String scene, @NonNull AdNetworkLoader adLoader);
}
