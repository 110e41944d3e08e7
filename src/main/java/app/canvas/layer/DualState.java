/*
 * Pairs two DimenUtils values, one for the normal view and one for the zoomed view, each created
 * with mask 1023, which sets all ten low bits, one for each of its ten arguments; setters replace
 * either rect.
 */
package app.canvas.layer;

import kotlin.jvm.internal.Intrinsics;

public final class DualState {
    public DimenUtils normalRect = new DimenUtils(false, null, null, null, null, null, null, null, null, null, 1023, null);
    public DimenUtils zoomedRect = new DimenUtils(false, null, null, null, null, null, null, null, null, null, 1023, null);

    public final DimenUtils getNormalRect() {
        return this.normalRect;
    }

    public final DimenUtils getZoomedRect() {
        return this.zoomedRect;
    }

    public final void setNormalRect(DimenUtils rect) {
        // Kotlin's checkNotNullParameter throws on null, so neither rect can become null through a
        // setter.
        Intrinsics.checkNotNullParameter(rect, "<set-?>");
        this.normalRect = rect;
    }

    public final void setZoomedRect(DimenUtils rect) {
        Intrinsics.checkNotNullParameter(rect, "<set-?>");
        this.zoomedRect = rect;
    }
}
