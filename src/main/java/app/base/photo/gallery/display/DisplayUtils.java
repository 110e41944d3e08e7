package app.base.photo.gallery.display;

import android.content.Context;

/** Screen measurements for the gallery's popups. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Screen width in pixels. */
    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
