package app.ui.camera.feature.edit.sticker;

import android.graphics.Bitmap;

/**
 * The cutout editor's off-screen sticker canvas, handed to its page: the page draws its result
 * into the bitmap; the mode says whether the editor was opened from the edit page. The editor
 * recycles the bitmap destroyView hands back.
 */
public class StickerView {
    public boolean fromEditPage;
    public boolean attached = true;
    public Bitmap bitmap;

    public void setMode(boolean fromEditPage) {
        this.fromEditPage = fromEditPage;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void detach() {
        attached = false;
    }

    /** Hands back the canvas bitmap and forgets it. */
    public Bitmap destroyView() {
        Bitmap result = getBitmap();
        bitmap = null;
        return result;
    }
}
