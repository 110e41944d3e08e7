package app.studio.template.editor.history.common;

import android.graphics.Bitmap;

import camera.focus.EdgeState;

/** The template picture at one point of the edit, with the layer info it had then. */
public class ImageSnapshot {
    public final Bitmap bitmap;
    public EdgeState layerInfo;

    public ImageSnapshot(Bitmap bitmap, EdgeState layerInfo) {
        this.bitmap = bitmap;
        this.layerInfo = layerInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
