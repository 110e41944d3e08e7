/*
 * Provides a shared function object whose invoke builds, through RangeMapKt.map, a mapping from
 * the 0 to 100 range onto -0.12 to 0.12.
 */
package app.filter3;

import app.filter.math.Matrix1D;
import app.filter.math.RangeMapKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HighlightRange extends Lambda<Matrix1D> implements Function0<Matrix1D> {
    public static final HighlightRange INSTANCE = new HighlightRange();

    @Override
    public final Matrix1D invoke() {
        return RangeMapKt.map(0.0F,
                100.0F, -0.12F, 0.12F);
    }

    public HighlightRange() {
        super(0);
    }
}
