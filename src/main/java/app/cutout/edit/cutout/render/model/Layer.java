package app.cutout.edit.cutout.render.model;

import android.graphics.Bitmap;

import app.drawing.layers.BitmapLayer;
import camera.focus.EdgeState;

/** A rendered head on the canvas: its picture and the info it was rendered with. */
public class Layer extends BitmapLayer {
    public final Info info = new Info();

    public Layer(EdgeState params, Bitmap bitmap) {
        super(params, bitmap);
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        /** The render level; level 1 with an edge of mode 1 shows no selected label. */
        public int level;
    }
}
