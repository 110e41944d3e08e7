package app.camera.common.feature.cutout.edit.panel;

import android.graphics.Bitmap;

/** The picture the cutout menu's panel decoded, let go when the page is reset. */
public class PanelDecoder {
    public Bitmap bitmap;

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
