package app.camera.order;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a raw response value to a CoroutineScope through VipApi.toScope. INSTANCE holds no
 * state.
 */
public final class EquityOrderMapper extends Lambda<CoroutineScope> implements Function1<Object, CoroutineScope> {
    public static final EquityOrderMapper INSTANCE = new EquityOrderMapper();

    public EquityOrderMapper() {
        super(1);
    }

    @Override
    public final CoroutineScope invoke(Object it) {
        return VipApi.toScope(VipApi.INSTANCE, it);
    }
}
