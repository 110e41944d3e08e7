/*
 * When invoked, returns the Matrix1D that RangeMapKt.map builds from the range 0 to 100 and the
 * range 0.8 to 1.2; INSTANCE holds no state, so it can be shared.
 */
package app.filter3;

import app.filter.math.Matrix1D;
import app.filter.math.RangeMapKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissHandler extends Lambda<Matrix1D> implements Function0<Matrix1D> {
    public static final DismissHandler INSTANCE = new DismissHandler();

    @Override
    public final Matrix1D invoke() {
        return RangeMapKt.map(0.0f, 100.0f, 0.8f, 1.2f);
    }

    public DismissHandler() {
        super(0);
    }

}
