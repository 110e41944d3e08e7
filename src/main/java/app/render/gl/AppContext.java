/*
 * Holds four mutable float bounds of a rectangle, set through a constructor taking left, top,
 * right, bottom in that order and read back through plain getters.
 */
package app.render.gl;

public final class AppContext {
    public float bottom;
    public float left;
    public float right;
    public float top;

    public AppContext(float left2, float top2, float right2, float bottom2) {
        this.left = left2;
        this.top = top2;
        this.right = right2;
        this.bottom = bottom2;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getTop() {
        return this.top;
    }
}
