package app.studio.ui.editor.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import app.studio.ui.editor.params.MaskParams;

/** A sticker of the cutout editor made from a picture and its element. */
public class Sticker extends LayerGroup {

    public Sticker(MaskParams params, Bitmap bitmap) {
        super(params, bitmap);
    }

    /** Brings the element up to date with the picture before the sticker is placed. */
    public void prepareBitmap() {
        refresh();
    }

    public void setLayerIndex(int index) {
        getEdgeState().order = index;
    }
}
