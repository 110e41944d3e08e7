/*
 * Mutable holder for four edge coordinates plus one extra float, read back through getters.
 */
package app.ui.preview.popup;

public final class Bounds {

    public float right;
    public float left;
    public float top;
    public float bottom;
    public float extra;

    /**
     * Arguments come in right, left, top, bottom order rather than left-first, so callers must
     * match that order.
     */
    public Bounds(float right, float left, float top, float bottom, int flags, float extra) {
        this.right = right;
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.extra = extra;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getExtra() {
        return this.extra;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final float getTop() {
        return this.top;
    }

}
