/*
 * An immutable record of a data type, an icon resource, a preview resource and an unlock type,
 * passed to BaseBean with fixed base values. Equality, hash code and text form use only these four
 * fields, so two beans differing only in base state compare equal. A second constructor takes a
 * bit mask that replaces chosen arguments with their defaults.
 */
package app.camera.module.feature.watermark.view.list;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.camera.module.feature.data.model.common.bean.BaseBean;
import app.camera.module.feature.data.model.common.bean.Layer;

public final class WatermarkBean extends BaseBean {
    private final Unit dataType;
    private final int iconResId;
    private final int iconPreviewResId;
    private final AdEventObserver unlockType;

    // Uses the default value for every argument whose bit is set in the mask.
    public WatermarkBean(Unit dataType, int iconResId, int iconPreviewResId, AdEventObserver unlockType, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 zeroes iconResId, bit 4 zeroes iconPreviewResId and bit 8 substitutes
        // AdEventObserver.NONE. dataType is always taken as given. For example, mask 12 keeps
        // iconResId but yields preview 0 and NONE.
        this(dataType, (defaultsMask & 2) != 0 ? 0 : iconResId, (defaultsMask & 4) != 0 ? 0 : iconPreviewResId, (defaultsMask & 8) != 0 ? AdEventObserver.NONE : unlockType);
    }

    public final int getIconPreviewResId() {
        return this.iconPreviewResId;
    }

    public final AdEventObserver getUnlockType() {
        return this.unlockType;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final Unit getDataType() {
        return this.dataType;
    }

    public WatermarkBean(Unit dataType, int iconResId, int iconPreviewResId, AdEventObserver unlockType) {
        super("", "", Layer.NORMAL);
        this.dataType = dataType;
        this.iconResId = iconResId;
        this.iconPreviewResId = iconPreviewResId;
        this.unlockType = unlockType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WatermarkBean)) {
            return false;
        }
        WatermarkBean watermarkBean = (WatermarkBean) other;
        // dataType and unlockType are compared by reference with !=, not with equals.
        if (this.dataType != watermarkBean.dataType || this.iconResId != watermarkBean.iconResId || this.iconPreviewResId != watermarkBean.iconPreviewResId || this.unlockType != watermarkBean.unlockType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31. Both dataType and unlockType must be non-null, since
        // hashCode is called on each of them.
        return ((((((this.dataType.hashCode() * 31) + this.iconResId) * 31) + this.iconPreviewResId) * 31) + this.unlockType.hashCode());
    }

    @Override
    public String toString() {
        return "WatermarkBean(dataType=" + this.dataType + ", iconResId=" + this.iconResId + ", iconPreviewResId=" + this.iconPreviewResId + ", unlockType=" + this.unlockType + ')';
    }
}
