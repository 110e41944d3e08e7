package android.app.wallpaper;

/**
 * Stands in for the API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in its fields;
 * the sdk=35 android-all jar lacks it, so WallpaperManager cannot load in tests without it.
 */
public final class WallpaperDescription {
}
