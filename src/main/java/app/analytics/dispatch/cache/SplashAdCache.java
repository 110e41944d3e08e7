/*
 * Provides one shared AdCache of AdNetworkLoader entries, created lazily by a synchronized
 * getInstance so concurrent first calls build one.
 */
package app.analytics.dispatch.cache;

import ad.cache.AdNetworkLoader;

public class SplashAdCache extends AdCache<AdNetworkLoader> {

    public static SplashAdCache instance;

    public static synchronized SplashAdCache getInstance() {
        if (instance == null) {
            instance = new SplashAdCache();
        }
        return instance;
    }
}
