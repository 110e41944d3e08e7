package valrirel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.drawing.layers.Layer;
import camera.focus.EdgeState;

/**
 * The border drawn around a sticker layer; the canvas scales it with the sticker it frames. It is a
 * layer of its own: the framed sticker is drawn first, the border bitmap over it with the border's
 * matrix.
 */
public class BorderSticker extends Layer {
    public Layer sticker;
    public Bitmap bitmap;
    public boolean editable = true;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BorderSticker(Layer sticker) {
        this(sticker, null, null);
    }

    public BorderSticker(Layer sticker, EdgeState params, Bitmap bitmap) {
        this.sticker = sticker;
        this.params = params;
        this.bitmap = bitmap;
    }

    public Layer getSticker() {
        return sticker;
    }

    /**
     * The id of the sticker this border frames; 0 when it frames none.
     */
    public int getOwnerId() {
        return sticker != null ? sticker.getLayerId() : 0;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int alpha) {
        if (sticker != null) {
            sticker.draw(canvas, alpha);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            paint.setAlpha(getAlpha());
            canvas.drawBitmap(bitmap, getMatrix(), paint);
        }
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    @Override
    public void setPaint(Paint paint) {
        super.setPaint(paint);
        if (paint != null) this.paint.set(paint);
    }
}
