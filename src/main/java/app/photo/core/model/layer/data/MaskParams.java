package app.photo.core.model.layer.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.imaging.render.engine.core.filter.base.ProgressCallback;

/**
 * The mask a layer's picture is drawn through, and the filter and poster effect chosen for it.
 */
public class MaskParams {
    public boolean enabled;
    public Bitmap mask;
    public ProgressCallback selectedFilter;
    public ProgressCallback selectedPoster;

    public boolean isEnabled() {
        return enabled;
    }

    public ProgressCallback getSelectedFilter() {
        return selectedFilter;
    }

    public ProgressCallback getSelectedPoster() {
        return selectedPoster;
    }

    /**
     * Decodes the picture and keeps only what the mask's alpha covers (the mask is stretched over
     * the picture); without a mask the decoded picture is returned, null when the bytes don't decode.
     */
    public Bitmap applyMask(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (source == null || mask == null) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, null, new Rect(0, 0, source.getWidth(), source.getHeight()), paint);
        return result;
    }
}
