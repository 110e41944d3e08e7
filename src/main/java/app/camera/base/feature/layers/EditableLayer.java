package app.camera.base.feature.layers;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import camera.focus.EdgeState;

/** A canvas layer whose state can be put back. */
public class EditableLayer extends LayerGroup {
    public EditableLayer(EdgeState state, Bitmap bitmap) {
        super(state, bitmap);
    }

    /** The layer takes the given state; null leaves it as it is. */
    public void setState(EdgeState state) {
        if (state != null) {
            params = state.copy();
        }
    }
}
