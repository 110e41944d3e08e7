package app.common.core.util.config;

import java.io.File;

import app.surface.render.AdConfig2;

/**
 * Where the wallpaper preview reads its picture: the cached copy of the phone's wallpaper, "" while none is
 * cached.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static String getWallpaperUrl() {
        File cached = AdConfig2.INSTANCE.existingCacheFile();
        return cached == null ? "" : cached.getPath();
    }
}
