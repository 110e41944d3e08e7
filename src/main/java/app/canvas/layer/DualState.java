/*
 * Holds two DimenUtils rectangles, a normal one and a zoomed one, that callers read and replace
 * through the accessors. RenderSettings.copy shares one DualState between copies.
 */
package app.canvas.layer;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;

public final class DualState {
    /**
     * The mask 1023 has its low ten bits set, one for each of the ten arguments before it.
     */
    public DimenUtils normalRect = new DimenUtils(false, null, null, null, null, null, null, null, null, null, 1023, null);
    /**
     * A separate instance from normalRect, so the two rectangles start unshared.
     */
    public DimenUtils zoomedRect = new DimenUtils(false, null, null, null, null, null, null, null, null, null, 1023, null);

    public final DimenUtils getNormalRect() {
        return this.normalRect;
    }

    public final DimenUtils getZoomedRect() {
        return this.zoomedRect;
    }

    public final void setNormalRect(DimenUtils rect) {
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஸமான்(rect, "<set-?>");
        this.normalRect = rect;
    }

    public final void setZoomedRect(DimenUtils rect) {
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஸமான்(rect, "<set-?>");
        this.zoomedRect = rect;
    }
}
