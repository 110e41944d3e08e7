package app.feature.core.base.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lanlevel.cameraaccts.R;

import app.ui.util.ToastUtils;

/**
 * Sets a still wallpaper's picture as the home and lock screen wallpaper through WallpaperManager, off the main
 * thread, and tells the user when it is set.
 */
public final class StillWallpaperSetter implements OnCompletedListener {

    @Override
    public void onReady(Activity activity, int wallpaperId, Bitmap bitmap, String itemPath, boolean fromDeepLink, String groupName) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean set;
            try {
                WallpaperManager.getInstance(activity).setBitmap(bitmap, null, true,
                        WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                set = true;
            } catch (Exception e) {
                set = false;
            }
            final boolean result = set;
            handler.post(() -> ToastUtils.showToast(activity, result ? R.string.wallpaper_set_success : R.string.wallpaper_set_failed));
        }).start();
    }
}
