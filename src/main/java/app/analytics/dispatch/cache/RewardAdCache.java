/*
 * Provides one shared AdCache of AdNetworkLoader entries, created lazily by a synchronized
 * getInstance so concurrent first calls build one.
 */
package app.analytics.dispatch.cache;

import ad.cache.AdNetworkLoader;

public class RewardAdCache extends AdCache<AdNetworkLoader> {

    public static RewardAdCache instance;

    public static synchronized RewardAdCache getInstance() {
        if (instance == null) {
            instance = new RewardAdCache();
        }
        return instance;
    }
}
