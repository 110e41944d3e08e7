/*
 * Holds two mutable booleans, visible and locked, on top of the archived flag handed to the
 * superclass. Plain getters and setters expose them, and a default-argument constructor falls back
 * to false.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LayerFlags extends StickerView {
    public boolean visible;
    public boolean locked;
    
    public LayerFlags(boolean archived, boolean visible, boolean locked) {
        super(archived);
        this.visible = visible;
        this.locked = locked;
    }
    
    public final void setVisible(boolean z) {
        this.visible = z;
    }
    
    public final void setLocked(boolean z) {
        this.locked = z;
    }
    
    public final boolean isVisible() {
        return this.visible;
    }
    
    public final boolean isLocked() {
        return this.locked;
    }
    
    public LayerFlags(boolean z, boolean z1, boolean z2, int i2, DefaultConstructorMarker obj) {
        // Bit 1 selects the default for the first argument, bit 2 for the second and bit 4 for the
        // third. Each default is false, so a mask of 7 makes all three false.
        this((i2 & 1) != 0 ? false : z, (i2 & 2) != 0 ? false : z1, (i2 & 4) != 0 ? false : z2);
    }
}
