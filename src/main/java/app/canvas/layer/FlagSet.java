/*
 * Holds four independent mutable booleans, visible, enabled, selected and highlighted, with
 * getters and setters, and unlike the other flag classes here it extends nothing. The masked
 * constructor gives callers such as Sticker a way to build an all-false set by passing mask 15.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FlagSet {
    public boolean enabled;
    public boolean highlighted;
    public boolean selected;
    public boolean visible;

    public FlagSet(boolean visible, boolean enabled, boolean selected, boolean highlighted) {
        this.visible = visible;
        this.enabled = enabled;
        this.selected = selected;
        this.highlighted = highlighted;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getHighlighted() {
        return this.highlighted;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    // Each bit set in i replaces the matching argument with its default.
    public FlagSet(boolean visible, boolean enabled, boolean selected, boolean highlighted, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 is visible, 2 enabled, 4 selected and 8 highlighted. Mask 15 sets all four bits,
        // so every flag becomes false; mask 6 would keep visible and highlighted as passed but
        // clear enabled and selected.
        this((i & 1) != 0 ? false : visible, (i & 2) != 0 ? false : enabled, (i & 4) != 0 ? false : selected, (i & 8) != 0 ? false : highlighted);
    }
}
