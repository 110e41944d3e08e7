/*
 * Provides a shared function object whose invoke builds, through RangeMapKt.map, a mapping from 0
 * to 100 onto 4250 to 5750, a span centered on setTemperature's 5000 pivot.
 */
package app.filter3;

import app.filter.math.Matrix1D;
import app.filter.math.RangeMapKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TemperatureRange extends Lambda<Matrix1D> implements Function0<Matrix1D> {
    public static final TemperatureRange INSTANCE = new TemperatureRange();

    @Override
    public final Matrix1D invoke() {
        return RangeMapKt.map(0.0F,
                100.0F, 4250.0F, 5750.0F);
    }

    public TemperatureRange() {
        super(0);
    }
}
