/*
 * Returns a Point whose sides are displayLength capped by the screen's width and height in pixels,
 * or the whole screen when displayLength is zero or negative.
 */
package app.album.media.bucket.image;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Sizes a local picture's preview: its longer side, kept within the screen. */
public final class Sticker {

    private Sticker() {
    }

    public static Point calcSize(int displayLength, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (displayLength <= 0) {
            return new Point(metrics.widthPixels, metrics.heightPixels);
        }
        // For example, 2000 on a 1080x2340 screen gives (1080, 2000).
        return new Point(Math.min(displayLength, metrics.widthPixels), Math.min(displayLength, metrics.heightPixels));
    }
}
