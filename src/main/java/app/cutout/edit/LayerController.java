package app.cutout.edit;

import android.graphics.Bitmap;
import android.view.View;

import app.drawing.layers.Layer;

/** Draws a cutout layer: the layer it was made from, the picture it shows and its view. */
public class LayerController {
    public Layer sourceLayer;
    public Bitmap bitmap;
    public View view;

    public Layer getSourceLayer() {
        return sourceLayer;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void refresh() {
        if (sourceLayer != null) {
            sourceLayer.refresh();
        }
    }

    public void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }
}
