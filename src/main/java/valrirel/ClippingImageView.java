package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a photo with a crop frame of the chosen aspect ratio, the largest that fits the photo,
 * centred on it; getCroppedBitmap cuts the photo to that frame.
 */
public class ClippingImageView extends AppCompatImageView {

    public enum CropMode {
        RATIO_1_1(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        public final int w;
        public final int h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public Bitmap bitmap;
    public CropMode cropMode = CropMode.RATIO_1_1;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClippingImageView(Context context) {
        this(context, null);
    }

    public ClippingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    /** The crop frame in the photo's pixels. */
    public Rect getCropRect() {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int w = bw;
        int h = bw * cropMode.h / cropMode.w;
        if (h > bh) {
            h = bh;
            w = bh * cropMode.w / cropMode.h;
        }
        int left = (bw - w) / 2;
        int top = (bh - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** The photo cut to the crop frame, or null when no photo is shown. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect r = getCropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF frame = new RectF(getCropRect());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
