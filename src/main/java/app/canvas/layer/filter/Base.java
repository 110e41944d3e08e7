package app.canvas.layer.filter;

import app.image.crop.Unit;

/**
 * Base of a canvas layer (LayerInfo, BaseAdapter): the layer's edit data, its origin and mask
 * params (Unit), which the layer's debug text prints through describe.
 */
public class Base {
    public Unit flags = new Unit(null, null, 3, null);

    public final Unit getFlags() {
        return flags;
    }
}
