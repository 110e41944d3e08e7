/*
 * Holds one layer's identity, a name and a numeric id, together with a bounds object and a
 * transform rectangle that every instance creates for itself, and renders them as multi-line debug
 * text. The no-argument constructor goes through the mask constructor, so both arguments take
 * their defaults.
 */
package app.canvas.layer;

import app.canvas.layer.filter.Base;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LayerInfo extends Base {
    public String layerName;
    public int layerID;
    public LayerBounds bounds = new LayerBounds();
    public LayerRect transform = new LayerRect();
    
    public LayerInfo(String layerName, int layerID) {
        super();
        Intrinsics.checkNotNullParameter(layerName, "layerName");
        this.layerName = layerName;
        this.layerID = layerID;
    }
    
    // Default-argument constructor: each bit of the mask selects the default for one argument.
    public LayerInfo(String str, int i, int i2, DefaultConstructorMarker obj) {
        this((i2 & 1) != 0 ? "name0" : str, (i2 & 2) != 0 ? -1 : i);
    }
    
    /**
     * Mask 3 sets bits 1 and 2, so the name becomes "name0" and the id becomes -1.
     */
    public LayerInfo() {
        this(null, 0, 3, null);
    }
    
    public final String getLayerName() {
        return this.layerName;
    }
    
    public final int getLayerID() {
        return this.layerID;
    }

    public final LayerBounds getBounds() {
        return this.bounds;
    }

    public final LayerRect getTransform() {
        return this.transform;
    }
    
    /**
     * Builds the text between a start marker line and an end marker line; top and more are only
     * passed on to the inherited flags' describe call.
     */
    public final String toDebugString(boolean top, boolean more) {
        String log = "";
        log = Intrinsics.stringPlus(log, "layer print start:\n");
        log = log + "layerName=" + this.layerName + '\n';
        log = log + "," + "layerID=" + this.layerID + '\n' + ',' + "" + getFlags().describe(top, more);
        log = Intrinsics.stringPlus(log, "layer print end.\n");
        return log;
    }
}
