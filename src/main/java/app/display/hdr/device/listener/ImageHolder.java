/*
 * Contract for a holder whose bitmap is set directly or loaded from a path.
 */
package app.display.hdr.device.listener;

import android.graphics.Bitmap;

import app.imaging.ShapeBase;

public interface ImageHolder {
    void setImage(Bitmap bitmap, ShapeBase mShapeCropHelper);
    void loadImage(String path);
    Bitmap getCurrentImage();
}
