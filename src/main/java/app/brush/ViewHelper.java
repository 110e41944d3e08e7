/*
 * Static helpers that each take a StickerView first. Only clearCurrentLayer calls into the view.
 * The other methods have empty bodies or return a fixed value: false, null, or the view they were
 * given.
 */
package app.brush;

import android.graphics.ColorFilter;
import android.widget.ImageView;

import app.drawing.layers.Layer;

public final class ViewHelper {
    public static void setMode(StickerView imageView, int value) {
    }

    public static void setEditable(StickerView imageView, boolean value) {
    }

    /**
     * Returns false for every point, padding and offset, without calling
     * StickerView.containsPoint.
     */
    public static boolean isInRange(StickerView imageView, int touchX, int touchY, int padding, int offset) {
        return false;
    }

    public static void setEnabled(StickerView imageView, boolean value) {
    }

    public static void resetClip(StickerView imageView) {

    }

    public static void refreshLayers(StickerView imageView, boolean b) {

    }

    public static void faceFusionResultLive(StickerView imageView, ImageView.ScaleType scaleType) {

    }

    public static ColorFilter getColorFilter(StickerView imageView) {
        return null;
    }

    public static void setLayerSelectable(StickerView imageView, boolean b) {

    }

    /**
     * Returns the same view for chaining and does not apply value.
     */
    public static StickerView setVisible(StickerView imageView, boolean value) {
        return imageView;
    }

    // Clearing the current layer means setting it to null.
    public static void clearCurrentLayer(StickerView imageView) {
        // setCurrentLayer has no @Nullable mark, so any StickerView implementation used here must
        // accept null.
        imageView.setCurrentLayer(null);
    }

    public static void transformLayer(StickerView imageView, int value) {

    }

    public static void setLayerMode(StickerView imageView, Layer layer) {

    }
}
