package noncommercial.camerax.graffiti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.view.MotionEvent;

import noncommercial.camerax.graffiti.pen.PenType;
import valrirel.DrawView;

/**
 * Free-hand graffiti on a photo. A finger drag stamps the pen's shape along its path into a copy
 * of the photo: the watercolour pen in its colour, the eraser with the photo's own pixels. The
 * painted copy is shown in the view and handed out by getBitmap.
 */
public final class CasualWaterUtil {

    public final Context context;
    public final DrawView view;
    public final Bitmap original;
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public PenType penType = PenType.PEN_WATER;
    public Bitmap pen;
    public int color;
    public float lastX = Float.NaN;
    public float lastY = Float.NaN;

    @SuppressLint("ClickableViewAccessibility")
    public CasualWaterUtil(Context context, DrawView view, Bitmap source) {
        this.context = context;
        this.view = view;
        this.original = source;
        this.bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        this.canvas = new Canvas(bitmap);
        view.setImageBitmap(bitmap);
        view.setOnTouchListener((v, event) -> {
            float[] p = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            view.getImageMatrix().invert(inverse);
            p[0] -= view.getPaddingLeft();
            p[1] -= view.getPaddingTop();
            inverse.mapPoints(p);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = Float.NaN;
                    drawTo(p[0], p[1]);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    drawTo(p[0], p[1]);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastX = Float.NaN;
                    return true;
                default:
                    return false;
            }
        });
    }

    /**
     * Picks the pen: its shape, and for the watercolour pen its colour.
     */
    public void setPen(PenType type, Bitmap penBitmap, int color) {
        this.penType = type;
        this.pen = penBitmap;
        this.color = color;
    }

    /**
     * Stamps the pen from the last point to (x, y) in the photo's pixels, a quarter of the pen's
     * width apart.
     */
    public void drawTo(float x, float y) {
        if (pen == null) return;
        if (Float.isNaN(lastX)) {
            stamp(x, y);
        } else {
            float step = Math.max(1f, pen.getWidth() / 4f);
            float dx = x - lastX;
            float dy = y - lastY;
            int n = (int) Math.ceil(Math.hypot(dx, dy) / step);
            for (int i = 1; i <= n; i++) {
                stamp(lastX + dx * i / n, lastY + dy * i / n);
            }
        }
        lastX = x;
        lastY = y;
        view.invalidate();
    }

    private void stamp(float x, float y) {
        float left = x - pen.getWidth() / 2f;
        float top = y - pen.getHeight() / 2f;
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (penType == PenType.PEN_ERASER) {
            // The pen's alpha shapes a patch of the untouched photo taken from the same place.
            BitmapShader shader = new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            m.setTranslate(-left, -top);
            shader.setLocalMatrix(m);
            paint.setShader(shader);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawBitmap(pen.extractAlpha(), 0, 0, paint);
            canvas.restore();
        } else {
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(pen, left, top, paint);
        }
    }

    /**
     * The painted photo.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
