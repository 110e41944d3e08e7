package app.cache.config;

/** Where CacheConfig's settings read their values by key; the default comes back for a missing key. */
public interface ConfigSource {
    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);
}
