/*
 * Draws the attached config's source photo into a new width x height bitmap, scaled about the
 * centre, then passes its pixels through the config's renderer on the CPU. Each getBitmap call
 * allocates a fresh bitmap; release only detaches the config and frees nothing.
 */
package app.cartoon.filter.engine.core.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** The output of a filter render: width x height pixels of the attached source through its renderer. */
public class EventTracker {
    public final int width;
    public final int height;
    public AppConfig config;

    public EventTracker(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void attach(AppConfig config) {
        this.config = config;
    }

    /** The rendered picture, or null with nothing attached. */
    public Bitmap getBitmap() {
        if (config == null || config.source == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap source = config.source;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float scaleX = (float) width / source.getWidth();
        float scaleY = (float) height / source.getHeight();
        // From 200x100 into 100x100: CENTER_CROP takes scale 1 and shifts x by -50, cutting the
        // sides; CENTER_INSIDE takes 0.5 and shifts y by 25, leaving transparent bands.
        float scale = config.scaleType == AppConfig.EventTracker.CENTER_CROP
                ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        new Canvas(out).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        // The renderer works on an int array, so the pixels are copied out here and written back
        // after it runs.
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        config.renderer.apply(pixels);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    public void release() {
        config = null;
    }
}
