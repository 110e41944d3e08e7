/*
 * Provides one shared AdCache of AdNetworkLoader entries, built on the first getInstance call,
 * which is synchronized against duplicate creation.
 */
package app.analytics.dispatch.cache;

import ad.cache.AdNetworkLoader;

public class InterstitialAdCache extends AdCache<AdNetworkLoader> {

    public static InterstitialAdCache instance;

    public static synchronized InterstitialAdCache getInstance() {
        if (instance == null) {
            instance = new InterstitialAdCache();
        }
        return instance;
    }
}
