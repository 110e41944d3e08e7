package app.camera.order;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a raw response value into a TryCyclePayDate through VipApi. The single INSTANCE
 * holds no state.
 */
public final class EquityItemMapper extends Lambda<TryCyclePayDate> implements Function1<Object, TryCyclePayDate> {
    public static final EquityItemMapper INSTANCE = new EquityItemMapper();

    public EquityItemMapper() {
        super(1);
    }

    @Override
    public final TryCyclePayDate invoke(Object it) {
        return VipApi.toTryCyclePayDate(VipApi.INSTANCE, it);
    }
}
