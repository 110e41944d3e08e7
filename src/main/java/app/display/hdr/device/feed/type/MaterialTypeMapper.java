/*
 * Maps a material to a type label by its material id. Four fixed ids are recognised, and id 900000
 * is split by subtype. Any other id gives an empty string.
 */
package app.display.hdr.device.feed.type;

import kotlin.jvm.internal.Intrinsics;

import app.module.square.material.bean.MaterialBean;

public final class MaterialTypeMapper {

    public static final MaterialTypeMapper INSTANCE;

    static {
        MaterialTypeMapper materialTypeMapper = new MaterialTypeMapper();
        INSTANCE = materialTypeMapper;
    }

    public final String getType(MaterialBean materialBean) {
        Intrinsics.checkNotNullParameter(materialBean, "materialBean");
        long materialId = materialBean.getMaterialId();
        if (materialId == 800000) {
            return "cutout";
        }
        // Subtype 9007 means status text; any other subtype, such as 12, gives "sticker".
        if (materialId == 900000) {
            long subType = materialBean.getSubType();
            return subType == 9007L ? "status_text" : "sticker";
        } else if (materialId == 1000000) {
            return "status_bg";
        } else {
            return materialId == 1100000 ? "faceswap" : "";
        }
    }
}
