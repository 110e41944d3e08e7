package app.sdk.platform.config.defaults;

/** Values the config readers fall back on when the remote config holds no entry. */
public final class ConfigDefaults {
    /** No cache limits: every value of the cache config reads as -1. */
    public static final String CACHE_CONFIG = "{}";
}
