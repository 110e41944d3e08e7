/*
 * Provides one shared AdCache of AdNetworkLoader entries, created lazily by a synchronized
 * getInstance so concurrent first calls build one.
 */
package app.analytics.dispatch.cache;

import ad.cache.AdNetworkLoader;

public class NativeAdCache extends AdCache<AdNetworkLoader> {

    public static NativeAdCache instance;

    public static synchronized NativeAdCache getInstance() {
        if (instance == null) {
            instance = new NativeAdCache();
        }
        return instance;
    }
}
