package app.canvas.layer;

/**
 * Where a canvas layer is drawn, with the color and alpha of the border around it.
 */
public final class LayerBounds extends LayerRect {
    public int argb;
    public float alpha = 1.0f;

    public final int getArgb() {
        return this.argb;
    }

    public final float getAlpha() {
        return this.alpha;
    }
}
