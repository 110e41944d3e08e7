package app.camera.common.feature.cutout.edit;

import android.graphics.Bitmap;

/** Decodes a cutout layer's picture; once finished it holds the picture it ended with. */
public class DecoderStrategy {
    /** Holds the picture the decoder hands on. */
    public static class BitmapHolder {
        public Bitmap bitmap;

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public final BitmapHolder holder = new BitmapHolder();
    public Bitmap bitmap;
    public boolean pending;
    public boolean finished;

    public BitmapHolder getBitmapHolder() {
        return holder;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        pending = true;
    }

    /** Drops the decode still pending. */
    public void clear() {
        pending = false;
    }

    public void finish() {
        finished = true;
    }
}
