/*
 * Reports whether the activity's navigation bar is shown and, if so, its height in pixels.
 * hasNavigationBar checks the platform's navigation bar background view, getNavigationBarHeight
 * reads a dimension resource looked up by name, and getNavigationBarHeightIfShown joins the two.
 */
package app.base.hdr.video.wallpaper.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.display.hdr.device.StringDecryptor;

public class DimenUtils {
    public static boolean hasNavigationBar(Activity activity) {
        final View navigationBarView = activity.findViewById(android.R.id.navigationBarBackground);
        // No such view in the window means no bar, so false.
        if (navigationBarView == null) {
            return false;
        }
        final int visibility = navigationBarView.getVisibility();
        // Only VISIBLE counts as shown; GONE and INVISIBLE both give false.
        return visibility != View.GONE && visibility != View.INVISIBLE;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // getIdentifier returns 0 when nothing matches, so the height falls back to 0.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
    public static int getNavigationBarHeightIfShown(Activity activity) {
        if (hasNavigationBar(activity)) {
            return getNavigationBarHeight(activity);
        }
        return 0;
    }
}
