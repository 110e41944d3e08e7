package app.store;

import java.util.Set;

import app.channel.AppInfo;

/** The module values kept in memory: a finished experiment's modules drop theirs. */
public final class PropertyCache {
    private PropertyCache() {
    }

    public static void evict(Set<String> names) {
        AppInfo.evictConfigs(names);
    }
}
