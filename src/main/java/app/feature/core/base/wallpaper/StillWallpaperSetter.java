package app.feature.core.base.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;

import app.photo.core.feature.wallpaper.helper.AppConfig;

/**
 * Sets a still wallpaper's picture through the wallpaper helper: it asks lock screen, home screen or both, sets
 * it through WallpaperManager off the main thread, and tells the user when it is set.
 */
public final class StillWallpaperSetter implements OnCompletedListener {

    private final AppConfig wallpaperHelper = new AppConfig();

    @Override
    public void onReady(Activity activity, int wallpaperId, Bitmap bitmap, String itemPath, boolean fromDeepLink, String groupName) {
        wallpaperHelper.setWallpaper(activity, itemPath, bitmap, null, true, groupName);
    }
}
