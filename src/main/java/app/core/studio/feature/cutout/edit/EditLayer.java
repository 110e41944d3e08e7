package app.core.studio.feature.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.BitmapLayer;
import camera.focus.EdgeState;

/** A foreground layer of the cutout page, picked by its menu bar tab. */
public class EditLayer extends BitmapLayer {
    public EditLayer(EdgeState params, Bitmap bitmap) {
        super(params, bitmap);
    }
}
