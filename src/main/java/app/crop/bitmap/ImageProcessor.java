package app.crop.bitmap;

import android.graphics.Bitmap;

import app.imaging.render.engine.core.filter.base.ProgressCallback;

/**
 * Renderer stand-in (no GPU here): holds the filter a crop step draws and the picture it draws it
 * over; a RenderBuffer reads the picture back from it.
 */
public class ImageProcessor {

    public ProgressCallback filter;
    public Bitmap bitmap;
    public boolean recycle;

    public ImageProcessor(ProgressCallback filter) {
        this.filter = filter;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap;
        this.recycle = recycle;
    }

    /** Drops the picture; it is recycled only when it was handed over for that. */
    public void setCircle() {
        if (recycle && bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
