/*
 * Converts between a frame's sides and its width-to-height ratio. heightFor undoes widthFor, so a
 * height of 300 at a ratio of 4:3 gives a width of 400, and back.
 */
package app.photo.editor.common.util;

import android.graphics.RectF;

/** Width to height ratios of the crop frame. */
public final class AspectRatioUtil {

    private AspectRatioUtil() {
    }

    public static float ratioOf(RectF rect) {
        return rect.width() / rect.height();
    }

    public static float widthFor(float height, float ratio) {
        return height * ratio;
    }

    public static float heightFor(float width, float ratio) {
        return width / ratio;
    }
}
