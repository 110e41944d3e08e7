package app.display.hdr.device.editor.model;

import android.graphics.Bitmap;

/** A layer of the edited picture: the bitmap it shows. */
public class Layer {

    public Bitmap bitmap;

    public Layer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
