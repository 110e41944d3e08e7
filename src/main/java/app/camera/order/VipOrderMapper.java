package app.camera.order;

import com.filter.camera.lite.utils.VipOrder;

import app.net.http.PagedResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Converts a raw response value into a page of VipOrder through VipApi. INSTANCE is shared
 * and holds no state.
 */
public final class VipOrderMapper extends Lambda<PagedResult<VipOrder>>
        implements Function1<Object, PagedResult<VipOrder>> {
    public static final VipOrderMapper INSTANCE = new VipOrderMapper();

    public VipOrderMapper() {
        super(1);
    }

    @Override
    public final PagedResult<VipOrder> invoke(Object it) {
        return VipApi.toVipOrderPage(VipApi.INSTANCE, it);
    }
}
