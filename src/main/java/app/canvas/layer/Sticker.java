/*
 * Extends StickerView with an active flag and two FlagSet objects, one for the touch rect and one
 * for the show rect. The FlagSet fields have getters but no setters, so callers change their flags
 * in place through FlagSet's own setters.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Sticker extends StickerView {
    public boolean active;
    public FlagSet showRectUpdateLabel;
    public FlagSet touchRectUpdateLabel;

    public Sticker(boolean baseFlag, boolean active, FlagSet touchRectUpdateLabel, FlagSet showRectUpdateLabel) {
        super(baseFlag);
        // Both FlagSet arguments are null-checked before assignment, so the two label fields are
        // never null once the constructor returns.
        Intrinsics.checkNotNullParameter(touchRectUpdateLabel, "touchRectUpdateLabel");
        Intrinsics.checkNotNullParameter(showRectUpdateLabel, "showRectUpdateLabel");
        this.active = active;
        this.touchRectUpdateLabel = touchRectUpdateLabel;
        this.showRectUpdateLabel = showRectUpdateLabel;
    }

    public final FlagSet getShowRectUpdateLabel() {
        return this.showRectUpdateLabel;
    }

    public final FlagSet getTouchRectUpdateLabel() {
        return this.touchRectUpdateLabel;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    // Each bit set in i replaces the matching argument with its default.
    public Sticker(boolean baseFlag, boolean active, FlagSet touchRectUpdateLabel, FlagSet showRectUpdateLabel, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 4 and 8 each build a new all-false FlagSet with mask 15, so two Sticker objects
        // made with defaults never share a FlagSet. Mask 12 with active true keeps baseFlag and
        // active as given and creates both labels fresh.
        this((i & 1) != 0 ? false : baseFlag, (i & 2) != 0 ? false : active, (i & 4) != 0 ? new FlagSet(false, false, false, false, 15, null) : touchRectUpdateLabel, (i & 8) != 0 ? new FlagSet(false, false, false, false, 15, null) : showRectUpdateLabel);
    }
}
