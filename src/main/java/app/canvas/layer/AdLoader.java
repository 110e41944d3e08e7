/*
 * Two public, mutable fit flags for width and height, set by either constructor and read back
 * through the getters.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdLoader {
    public boolean fitHeight;
    public boolean fitWidth;

    public AdLoader(boolean fitWidth, boolean fitHeight) {
        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
    }

    public final boolean isFitWidth() {
        return this.fitWidth;
    }

    public final boolean isFitHeight() {
        return this.fitHeight;
    }

    // Defaults constructor: each set bit in i replaces the matching argument with false.
    public AdLoader(boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // DimenUtils passes mask 3, which sets both bits, so both flags come out false whatever
        // was passed.
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2);
    }
}
