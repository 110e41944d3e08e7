package app.screenshot.core.feature.config;

import app.cache.broadcast.AssetHelper;

/** The gallery's media tracker settings from the remote config. */
public final class AppConfig {
    private AppConfig() {
    }

    /** How many of the newest pictures the tracker keeps as the recent ones. */
    public static int getMaxCount() {
        return AssetHelper.getInt("gallery_recent_max_count", 40);
    }
}
