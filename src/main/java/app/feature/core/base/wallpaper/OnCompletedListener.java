package app.feature.core.base.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;

/** Hears that a still wallpaper's picture is ready to be set. */
public interface OnCompletedListener {

    void onReady(Activity activity, int wallpaperId, Bitmap bitmap, String itemPath, boolean fromDeepLink, String groupName);
}
