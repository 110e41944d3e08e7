package app.ads.portrait.launcher;

import app.cache.remote.RemoteConfig;

/**
 * The values the app answers to the shared modules' lookups (hosts and the like), read by key from
 * the remote config; null when the config holds none.
 */
public final class ValueProvider {

    public static final ValueProvider INSTANCE = new ValueProvider();

    private ValueProvider() {
    }

    public String getValue(String key) {
        return RemoteConfig.getString(key, null);
    }
}
