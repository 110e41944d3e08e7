package app2.common;

/**
 * Settings read from the app's asset property files.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /** Values of the asset property files (e.g. "function_play_type.prop"), read through the app's config loader. */
    public static final class AssetHelper {
        private AssetHelper() {
        }

        /** The int under key in the given property file, or def when it is missing. */
        public static int getIntValue(String file, String key, int def) {
            return app.cache.broadcast.AssetHelper.getInt(file, key, def);
        }
    }
}
