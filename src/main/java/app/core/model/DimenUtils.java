package app.core.model;

import app.cache.broadcast.AssetHelper;
import app.cache.config.ConfigSource;

/**
 * The reporting core's holder of its config source: the settings of CacheConfig read the app's
 * remote config (the cloud copy, else the bundled values) through it.
 */
public final class DimenUtils {
    private static final DimenUtils INSTANCE = new DimenUtils();

    private final ConfigSource configSource = new ConfigSource() {
        @Override
        public int getInt(String key, int defaultValue) {
            return AssetHelper.getInt(key, defaultValue);
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return AssetHelper.getLong(key, defaultValue);
        }
    };

    private DimenUtils() {
    }

    public static DimenUtils getInstance() {
        return INSTANCE;
    }

    public ConfigSource getConfigSource() {
        return configSource;
    }
}
