/*
 * A Function0 that captures nothing and whose invoke builds a Matrix1D by calling RangeMapKt.map
 * with the bounds 0, 100, -2.0 and 2.0; SharpnessFilter passes its single INSTANCE to
 * kotlin.LazyKt.lazy.
 */
package app.filter3;

public final class SharpnessFilter$1
        extends kotlin.jvm.internal.Lambda<app.filter.math.Matrix1D>
        implements kotlin.jvm.functions.Function0<app.filter.math.Matrix1D> {
    public static final SharpnessFilter$1 INSTANCE = new SharpnessFilter$1();

    @Override
    public final app.filter.math.Matrix1D invoke() {
        return app.filter.math.RangeMapKt.map((float) 0, (float) 100, -2.0F, 2.0F);
    }

    public SharpnessFilter$1() {
        // Arity 0 matches the Function0 interface.
        super(0);
    }
}
