package app.instagram.share.display;

import android.content.Context;

/**
 * The screen's density figures.
 */
public class ScreenMetrics {

    /** Pixels per dp. */
    public static float computeDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Pixels per sp: the density with the user's font size. */
    public static float computeScale(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** How far a view must move up to leave the screen: the screen's height in pixels. */
    public static float getTopOffset(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
