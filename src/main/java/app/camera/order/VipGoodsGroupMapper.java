/*
 * Parses raw response data into goods groups and stores them in the shared VipApi instance.
 */
package app.camera.order;

import com.filter.camera.lite.utils.VipGoodsGroup;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VipGoodsGroupMapper extends Lambda<List<? extends VipGoodsGroup>>
        implements Function1<Object, List<? extends VipGoodsGroup>> {
    public static final VipGoodsGroupMapper INSTANCE = new VipGoodsGroupMapper();

    public VipGoodsGroupMapper() {
        super(1);
    }

    @Override
    public final List<VipGoodsGroup> invoke(Object it) {
        List groups = VipApi.parseGroups(VipApi.INSTANCE, it);
        VipApi.INSTANCE.addGroups(groups);
        // Returns the groups VipApi holds after the add, not the freshly parsed list alone, so the
        // result depends on VipApi's shared state.
        return VipApi.INSTANCE.getGroups();
    }
}
