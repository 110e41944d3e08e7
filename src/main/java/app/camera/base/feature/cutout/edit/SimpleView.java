package app.camera.base.feature.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import camera.focus.EdgeState;

/** A layer whose page submits it: prepared, then started. */
public abstract class SimpleView extends LayerGroup {
    public SimpleView(EdgeState state, Bitmap bitmap) {
        super(state, bitmap);
    }

    public abstract void prepare();

    public abstract void start();
}
