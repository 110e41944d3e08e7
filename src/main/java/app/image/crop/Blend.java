/*
 * Holds a switchable blend setting, a BlendMode and an opacity, on top of the enabled state kept
 * by Switchable. The defaults constructor fills omitted arguments and then delegates to the main
 * one, so the non-null mode check runs on both paths.
 */
package app.image.crop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.filter.blend.node.BlendMode;

public final class Blend extends Switchable {
    public float opacity;
    public BlendMode mode;

    // Each set bit in defaults replaces the matching argument with true, Normal or 1.0.
    public Blend(boolean enabled, BlendMode mode, float opacity, int defaults, DefaultConstructorMarker marker) {
        // Defaults 6 keeps only enabled and yields mode Normal with opacity 1.0.
        this((defaults & 1) != 0 ? true : enabled, (defaults & 2) != 0 ? BlendMode.Normal : mode, (defaults & 4) != 0 ? 1.0f : opacity);
    }

    public Blend(boolean enabled, BlendMode mode, float opacity) {
        super(enabled);
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.mode = mode;
        this.opacity = opacity;
    }

    public final BlendMode getMode() {
        return this.mode;
    }

    public final void setMode(BlendMode blendMode) {
        // Rejecting null here as well keeps mode non-null after construction.
        Intrinsics.checkNotNullParameter(blendMode, "<set-?>");
        this.mode = blendMode;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
