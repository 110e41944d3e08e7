/*
 * Holds three mutable render options, glow, outline and shadow, on top of the flag passed to
 * StickerView, each with a plain getter and setter. The masked constructor lets callers such as
 * ExtraFlags force chosen arguments to false before the main constructor runs.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseFlags extends StickerView {
    public boolean glow;
    public boolean outline;
    public boolean shadow;

    public BaseFlags(boolean baseFlag, boolean outline, boolean glow, boolean shadow) {
        super(baseFlag);
        this.outline = outline;
        this.glow = glow;
        this.shadow = shadow;
    }

    public final boolean isGlow() {
        return this.glow;
    }

    public final boolean isOutline() {
        return this.outline;
    }

    public final boolean isShadow() {
        return this.shadow;
    }

    public final void setGlow(boolean glow) {
        this.glow = glow;
    }

    public final void setOutline(boolean outline) {
        this.outline = outline;
    }

    public final void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    // Each bit set in i replaces the matching argument with its default.
    public BaseFlags(boolean baseFlag, boolean outline, boolean glow, boolean shadow, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 is baseFlag, 2 outline, 4 glow and 8 shadow. For example, mask 8 (binary 1000)
        // keeps the first three arguments as given and sets only shadow to false.
        this((i & 1) != 0 ? false : baseFlag, (i & 2) != 0 ? false : outline, (i & 4) != 0 ? false : glow, (i & 8) != 0 ? false : shadow);
    }
}
