package app.imaging.render.engine.core.output;

import android.graphics.Bitmap;

import app.crop.bitmap.ImageProcessor;

/**
 * Offscreen render target stand-in (no GPU here): a width x height buffer that an ImageProcessor
 * draws into; getResult hands back the processor's picture at the buffer's size.
 */
public class RenderBuffer {

    public final int width;
    public final int height;
    public ImageProcessor processor;

    public RenderBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBitmap(ImageProcessor processor) {
        this.processor = processor;
    }

    public Bitmap getResult() {
        Bitmap source = processor == null ? null : processor.getBitmap();
        if (source == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public void release() {
        processor = null;
    }
}
