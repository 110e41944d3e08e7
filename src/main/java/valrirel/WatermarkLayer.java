package valrirel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.drawing.layers.Layer;
import app.studio.core.feature.cutout.edit.StickerSource;

/**
 * The watermark drawn over the sticker canvas. Each draw of the canvas hands it the id of the
 * picture underneath (updateWatermark); a new id marks the watermark dirty so it is placed again.
 */
public class WatermarkLayer extends Layer {

    public Bitmap bitmap;
    public int bitmapId = -1;
    /** Where a custom watermark's picture came from; null for the app's own. */
    public StickerSource source;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public void updateWatermark(int bitmapId) {
        if (this.bitmapId != bitmapId) {
            this.bitmapId = bitmapId;
            dirty(true);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, int alpha) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, getMatrix(), paint);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public StickerSource getSource() {
        return source;
    }
}
