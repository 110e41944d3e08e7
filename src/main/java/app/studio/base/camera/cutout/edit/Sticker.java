package app.studio.base.camera.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import camera.focus.EdgeState;

/** A layer of the cutout edit page made from an element and its picture. */
public class Sticker extends LayerGroup {
    public Sticker(EdgeState edgeState, Bitmap bitmap) {
        super(edgeState, bitmap);
    }

    /** Brings the layer up to date with its element before it is shown. */
    public void prepare() {
        refresh();
    }

    public void setZOrder(int zOrder) {
        getEdgeState().order = zOrder;
    }

    @Override
    public int getZOrder() {
        return getEdgeState().order;
    }
}
