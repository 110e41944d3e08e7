/*
 * Holds a 2D affine transform as the six free entries of the 3x3 matrix drawn in the header. The
 * translation sits in the bottom row, so points are multiplied as row vectors. Instances come from
 * the plain constructor, from the mask constructor that fills in identity entries, or from the
 * companion's translate and scale factories, and times combines two of them into a new one.
 */
package app.filter.math;

/*
 * | a  b  0 |
 * | c  d  0 |
 * | x  y  1 |
 */
public final class Matrix2D {
    public static final Companion Companion = new Companion(null);
    /**
     * Mask 63 sets all six bits, so every argument is replaced and the result is a=1, b=0, c=0,
     * d=1, x=0, y=0.
     */
    public static final Matrix2D IDENTITY = new Matrix2D(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 63, null);
    public float a;
    public float b;
    public float c;
    public float d;
    public float x;
    public float y;

    public Matrix2D(float a, float b, float c, float d, float x, float y) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.x = x;
        this.y = y;
    }

    // Each set bit of the mask replaces the matching argument with its identity value.
    public Matrix2D(float a, float b, float c, float d, float x, float y, int mask,
            kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8, 16 and 32 map to a, b, c, d, x and y; for example mask 9 forces a and d
        // to 1 while b, c, x and y keep the values passed in.
        this((mask & 1) != 0 ? 1.0F : a, (mask & 2) != 0 ? 0.0F : b, (mask & 4) != 0 ? 0.0F : c,
                (mask & 8) == 0 ? d : 1.0F, (mask & 0x10) != 0 ? 0.0F : x, (mask & 0x20) != 0 ? 0.0F : y);
    }

    public Matrix2D() {
        this(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 63, null);
    }

    public final float getY() {
        return y;
    }

    /**
     * Flattens the full 3x3 matrix row by row as laid out in the header, so indices 2 and 5 always
     * hold 0 and index 8 holds 1.
     */
    public final float[] toArray() {
        return new float[]{a, b, 0.0F, c, d, 0.0F, x, y, 1.0F};
    }

    public final float getX() {
        return x;
    }

    public final float getC() {
        return c;
    }

    public final float getB() {
        return b;
    }

    public final float getA() {
        return a;
    }

    public final float getD() {
        return d;
    }

    /**
     * Returns this matrix times m2 in the row-vector layout, so a point mapped by the result is
     * mapped by this first and then by m2; for example translate(5, 0) times scale(2, 2) gives
     * a=2, d=2, x=10, y=0.
     */
    public final Matrix2D times(Matrix2D m2) {
        return new Matrix2D(
                a * m2.a + b * m2.c,
                a * m2.b + b * m2.d,
                d * m2.c + c * m2.a,
                c * m2.b + d * m2.d,
                m2.a * x + m2.c * y + m2.x,
                x * m2.b + y * m2.d + m2.y);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Matrix2D)) {
            return false;
        }
        Matrix2D other = (Matrix2D) o;
        // Boxing each float makes areEqual compare with Float.equals, so NaN equals NaN but 0.0
        // and -0.0 differ, which agrees with the bit-based hashCode.
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) a, other.a)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) b, other.b)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) c, other.c)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) d, other.d)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) x, other.x)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) y, other.y)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ((((Float.floatToIntBits(a) * 31 + Float.floatToIntBits(b)) * 31
                + Float.floatToIntBits(c)) * 31 + Float.floatToIntBits(d)) * 31
                + Float.floatToIntBits(x)) * 31 + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "Matrix2D(a=" + a + ", b=" + b + ", c=" + c
                + ", d=" + d + ", x=" + x + ", y=" + y + ")";
    }

    public static final class Companion {
        public Companion() {}

        public final Matrix2D translate(float tx, float ty) {
            return new Matrix2D(1.0F, 0.0F, 0.0F, 1.0F, tx, ty);
        }

        public final Matrix2D scale(float sx, float sy) {
            return new Matrix2D(sx, 0.0F, 0.0F, sy, 0.0F, 0.0F);
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
