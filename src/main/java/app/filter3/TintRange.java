/*
 * Provides a shared function object whose invoke builds, through RangeMapKt.map, a mapping from
 * the 0 to 100 range onto 0 to 1.
 */
package app.filter3;

import app.filter.math.Matrix1D;
import app.filter.math.RangeMapKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TintRange extends Lambda<Matrix1D> implements Function0<Matrix1D> {
    public static final TintRange INSTANCE = new TintRange();

    @Override
    public final Matrix1D invoke() {
        return RangeMapKt.map(0.0F,
                100.0F, 0.0F, 1.0F);
    }

    public TintRange() {
        super(0);
    }
}
