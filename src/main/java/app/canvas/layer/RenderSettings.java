/*
 * Bundles render inputs for one layer: a LayerState, a DualState of normal and zoomed rects, a
 * Matrix, a click throttle, a quality value, an index and a depth. copy builds a new instance that
 * points at the same objects. getDepth and setDepth work on the index field, while getIndex and
 * setIndex work on the depth field.
 */
package app.canvas.layer;

import android.graphics.Matrix;
import app.layer.state.LayerState;
import kotlin.jvm.internal.Intrinsics;

public final class RenderSettings {
    public ClickThrottle clickThrottle;
    public int depth;
    public DualState dualState = new DualState();
    public int index;
    public LayerState layer;
    public Matrix matrix;
    public StringUtils quality;

    public RenderSettings() {
        // Index and depth both start at -1, clickThrottle at ClickThrottle.None and quality at
        // StringUtils.Common; layer and matrix stay null until they are set.
        ClickThrottle defaultThrottle = ClickThrottle.None;
        this.index = -1;
        this.clickThrottle = defaultThrottle;
        this.quality = StringUtils.Common;
        this.depth = -1;
    }

    // Shallow copy.
    public final RenderSettings copy() {
        // The new instance's fresh DualState is replaced by this one's, so both copies share the
        // same DualState, LayerState and Matrix objects. A rect changed through one copy is seen
        // by the other.
        RenderSettings renderSettings = new RenderSettings();
        LayerState layerState = this.layer;
        renderSettings.layer = layerState;
        renderSettings.dualState = this.dualState;
        renderSettings.index = this.index;
        renderSettings.depth = this.depth;
        renderSettings.clickThrottle = this.clickThrottle;
        renderSettings.quality = this.quality;
        renderSettings.matrix = this.matrix;
        return renderSettings;
    }

    /**
     * Returns the index field, which setDepth also writes, so a value set with setDepth comes back
     * here.
     */
    public final int getDepth() {
        return this.index;
    }

    public final ClickThrottle getClickThrottle() {
        return this.clickThrottle;
    }

    public final DualState getDualState() {
        return this.dualState;
    }

    /**
     * Returns the depth field, the one setIndex writes.
     */
    public final int getIndex() {
        return this.depth;
    }

    public final Matrix getMatrix() {
        return this.matrix;
    }

    public final StringUtils getQuality() {
        return this.quality;
    }

    public final void setIndex(int i) {
        this.depth = i;
    }

    public final void setClickThrottle(ClickThrottle clickThrottle) {
        // A null throttle throws here, so the field always holds a value.
        Intrinsics.checkNotNullParameter(clickThrottle, "<set-?>");
        this.clickThrottle = clickThrottle;
    }

    public final void setQuality(StringUtils quality) {
        Intrinsics.checkNotNullParameter(quality, "<set-?>");
        this.quality = quality;
    }

    public final LayerState getLayer() {
        return this.layer;
    }

    public final void setDepth(int i) {
        this.index = i;
    }

    public final void setLayer(LayerState layerState) {
        this.layer = layerState;
    }

    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}
