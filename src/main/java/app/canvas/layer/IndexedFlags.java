/*
 * Extends StickerView with one mutable indexed flag and a getter and setter for it.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IndexedFlags extends StickerView {
    public boolean indexed;

    public IndexedFlags(boolean baseFlag, boolean indexed) {
        super(baseFlag);
        this.indexed = indexed;
    }

    public final boolean isIndexed() {
        return this.indexed;
    }

    public final void setIndexed(boolean indexed) {
        this.indexed = indexed;
    }

    // Each bit set in i replaces the matching argument with its default.
    public IndexedFlags(boolean baseFlag, boolean indexed, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask 3 sets both baseFlag and indexed to false; mask 2 keeps baseFlag as passed and
        // clears only indexed.
        this((i & 1) != 0 ? false : baseFlag, (i & 2) != 0 ? false : indexed);
    }
}
