/*
 * Singleton function object whose invoke calls RangeMapKt.map with the bounds 0, 100, -2.0 and 2.0
 * and returns the resulting Matrix1D. SharpnessFilter passes INSTANCE to a helper during
 * construction.
 */
package app.filter3;

public final class SharpnessFilter$1
        extends uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2<app.filter.math.Matrix1D>
        implements uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95<app.filter.math.Matrix1D> {
    public static final SharpnessFilter$1 INSTANCE = new SharpnessFilter$1();

    @Override
    public final app.filter.math.Matrix1D invoke() {
        return app.filter.math.RangeMapKt.map((float) 0, (float) 100, -2.0F, 2.0F);
    }

    public SharpnessFilter$1() {
        super(0);
    }
}
