package app.camera;

import android.graphics.Bitmap;

/**
 * The camera module's name for an editor page of the photo editor: its result is captured with
 * captureBitmap, which is also the bitmap the editor's save button reads.
 */
public interface Layer extends noncommercial.camerax.ImageEditor {

    Bitmap captureBitmap();

    @Override
    default Bitmap getBitmap() {
        return captureBitmap();
    }
}
