/*
 * Extends StickerView with two independent mutable flags, toggled and locked, each with a getter
 * and setter; setting one leaves the other unchanged.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ToggleFlags extends StickerView {
    public boolean locked;
    public boolean toggled;

    public ToggleFlags(boolean baseFlag, boolean toggled, boolean locked) {
        super(baseFlag);
        this.toggled = toggled;
        this.locked = locked;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isToggled() {
        return this.toggled;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    // Each bit set in i replaces the matching argument with its default.
    public ToggleFlags(boolean baseFlag, boolean toggled, boolean locked, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 is baseFlag, 2 toggled and 4 locked. Mask 7 makes all three false, while mask 4
        // keeps baseFlag and toggled as passed and clears only locked.
        this((i & 1) != 0 ? false : baseFlag, (i & 2) != 0 ? false : toggled, (i & 4) != 0 ? false : locked);
    }
}
