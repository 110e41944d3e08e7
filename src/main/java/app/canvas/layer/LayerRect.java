package app.canvas.layer;

import android.graphics.Rect;

/**
 * A rectangle of a canvas layer in pixels: the part of the texture it shows (transform) or the
 * canvas it lies on. Center, width and height come from the box.
 */
public class LayerRect {
    public Rect box = new Rect();

    public final Rect getBox() {
        return this.box;
    }

    public final int getCenterX() {
        return this.box.centerX();
    }

    public final int getCenterY() {
        return this.box.centerY();
    }

    public final int getWidth() {
        return this.box.width();
    }

    public final int getHeight() {
        return this.box.height();
    }
}
