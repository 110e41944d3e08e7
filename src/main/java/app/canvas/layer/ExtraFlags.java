/*
 * Adds a mutable highlight flag to BaseFlags, and always passes mask 8 to the super constructor so
 * that the inherited shadow flag starts false, with the fourth argument feeding highlight instead.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExtraFlags extends BaseFlags {
    public boolean highlight;

    public ExtraFlags(boolean baseFlag, boolean outline, boolean glow, boolean highlight) {
        // Mask 8 replaces only the fourth argument, so the literal false given for shadow is
        // overridden by the same default, while baseFlag, outline and glow pass through.
        super(baseFlag, outline, glow, false, 8, null);
        this.highlight = highlight;
    }

    public final boolean isHighlight() {
        return this.highlight;
    }

    public final void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    // Each bit set in i replaces the matching argument with its default.
    public ExtraFlags(boolean baseFlag, boolean outline, boolean glow, boolean highlight, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4 and 8 cover baseFlag, outline, glow and highlight in turn; mask 15 gives
        // all four false.
        this((i & 1) != 0 ? false : baseFlag, (i & 2) != 0 ? false : outline, (i & 4) != 0 ? false : glow, (i & 8) != 0 ? false : highlight);
    }
}
