package app.studio.core.cutout.drawing.layers;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import app.studio.core.cutout.params.MaskParams;

/** The effects sticker of the cutout background page: a layer group over its element, of a layer kind. */
public class Sticker extends LayerGroup {
    public int layerIndex;

    public Sticker(MaskParams params, Bitmap bitmap) {
        super(params, bitmap);
    }

    /** The sticker's element; a new one when the sticker was made from another element. */
    public MaskParams getData() {
        if (!(getEdgeState() instanceof MaskParams)) {
            return new MaskParams();
        }
        return (MaskParams) getEdgeState();
    }

    /** Makes the sticker ready to be drawn: its element is taken as it is now. */
    public void init() {
        getData().dirty = false;
        refresh();
    }

    /** The kind of layer the sticker is drawn as (3: the effects sticker), on the layer and its element. */
    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
        setType(layerIndex);
        getData().type = layerIndex;
    }

    public void setDirty(boolean dirty) {
        getData().dirty = dirty;
    }
}
