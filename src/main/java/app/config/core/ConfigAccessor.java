/*
 * Static shortcuts to the primary values stored under key 1 in AppConfig. Each getter asks for the
 * stats again, so it sees the result of the latest reload or DEFAULT.
 */
package app.config.core;

import androidx.annotation.NonNull;

import app.cache.policy.stats.CacheStats;

public class ConfigAccessor {

    public static int getMaxAge() {
        return getStats().primary.maxAge;
    }

    public static int getTtl() {
        return getStats().primary.ttl;
    }

    public static int getMaxSize() {
        return getStats().primary.maxSize;
    }

    public static int getCount() {
        return getStats().primary.count;
    }

    @NonNull
    public static CacheStats getStats() {
        return AppConfig.getInstance().getStats(1);
    }

    public static int getSize() {
        return getStats().primary.size;
    }
}
