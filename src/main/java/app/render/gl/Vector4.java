package app.render.gl;

/**
 * An RGBA colour of four floats, as the GL filters upload it.
 */
public final class Vector4 {
    public final float r;
    public final float g;
    public final float b;
    public final float a;

    public Vector4(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public float getR() {
        return r;
    }

    public float getG() {
        return g;
    }

    public float getB() {
        return b;
    }

    public float getA() {
        return a;
    }
}
