package app.camera.order;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a raw response value to an ItemMenu through VipApi.toItemMenu. INSTANCE holds no
 * state.
 */
public final class SignatureMapper extends Lambda<ItemMenu> implements Function1<Object, ItemMenu> {
    public static final SignatureMapper INSTANCE = new SignatureMapper();

    public SignatureMapper() {
        super(1);
    }

    @Override
    public final ItemMenu invoke(Object it) {
        return VipApi.toItemMenu(VipApi.INSTANCE, it);
    }
}
