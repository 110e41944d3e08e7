/*
 * Computes a default padding in pixels from fractions of the screen width plus a fixed 39 dp.
 */
package app.filter.media.ui.filter.loader;

import android.content.Context;

import com.bramerel.edit.free.CameraApp;

import app.ui.base.DisplayUtils;

public final class LayoutMetrics {
    public static final int getDefaultPadding() {
        Context context = CameraApp.Companion.getAppContext();
        float width = app.base.photo.gallery.display.DisplayUtils.getScreenWidth(context);
        int height = (int) (app.base.photo.gallery.display.DisplayUtils.getScreenWidth(context) * 0.12f);
        // Each term is truncated before summing, and the one named height also comes from the
        // width; width 1080 gives 216 + 86 + 129 plus 39 dp in px.
        return ((int) (width * 0.2f)) + ((int) (width * 0.08f)) + ((int) DisplayUtils.dpToPx(context, 39.0f)) + height;
    }
}
