package app.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.Layer;

/** The sticker item a cutout sticker shows: its layer and the picture it keeps. */
public class StringDecoder {
    public Layer layer;
    public Bitmap bitmap;

    public Layer getBitmap() {
        return layer;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
