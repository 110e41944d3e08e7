/*
 * Groups a layer's display state: combo data, an ARGB color, an opacity that starts at 100, and a
 * LayerInfo and canvas rectangle that every instance creates for itself. The mask constructor
 * fills in omitted arguments, so the no-argument form uses all defaults.
 */
package app.layer.state;

import app.canvas.layer.LayerInfo;
import app.canvas.layer.LayerRect;
import app.image.crop.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LayerState {
    public Unit comboData;
    public int argb;
    /**
     * Starts at 100, which is fully opaque on the percent scale that setAlpha documents.
     */
    public int alpha = 100;
    public LayerInfo info = new LayerInfo();
    public LayerRect canvas = new LayerRect();
    public LayerState(String layerName, int argb, Unit comboData) {
        Intrinsics.checkNotNullParameter(layerName, "layerName");
        Intrinsics.checkNotNullParameter(comboData, "comboData");
        this.argb = argb;
        this.comboData = comboData;
    }
    
    public final void setComboData(Unit value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.comboData = value;
    }
    
    public final LayerInfo getInfo() {
        return this.info;
    }

    public final LayerRect getCanvas() {
        return this.canvas;
    }

    public final int getArgb() {
        return this.argb;
    }
    
    public final Unit getComboData() {
        return this.comboData;
    }
    
    public final void setArgb(int i) {
        this.argb = i;
    }
    
    /** The layer's opacity in percent (100: opaque). */
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }
    
    public LayerState(String str, int i, Unit crop, int i2, DefaultConstructorMarker obj) {
        // Bit 4 selects a new Unit that is built with its own default mask 3.
        this((i2 & 1) != 0 ? "name0" : str, (i2 & 2) != 0 ? -1 : i, (i2 & 4) != 0 ? new Unit(null, null, 3, null) : crop);
    }
    
    public LayerState() {
        // Mask 7 sets all three bits: the name becomes "name0", argb becomes -1 and the combo data
        // becomes a default Unit.
        this(null, 0, null, 7, null);
    }
}
