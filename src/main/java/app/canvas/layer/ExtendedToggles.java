/*
 * A final ToggleBase subclass that forwards its three flags and adds nothing.
 */
package app.canvas.layer;

public final class ExtendedToggles extends ToggleBase {
    public ExtendedToggles(boolean baseFlag, boolean toggled, boolean locked) {
        super(baseFlag, toggled, locked);
    }
}
