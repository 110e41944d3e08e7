/*
 * An open StickerView subclass holding mutable toggled and locked flags. ExtendedToggles extends
 * it without adding anything.
 */
package app.canvas.layer;

public class ToggleBase extends StickerView {
    public boolean locked;
    public boolean toggled;

    /**
     * Argument order is baseFlag, toggled, locked, and the base flag goes to StickerView first.
     */
    public ToggleBase(boolean baseFlag, boolean toggled, boolean locked) {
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
}
