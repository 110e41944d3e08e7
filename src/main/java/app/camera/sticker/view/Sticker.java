package app.camera.sticker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo. It covers its parent and draws its bitmap through a matrix: a drag
 * on the bitmap moves it, a drag on the bottom-right handle scales and rotates it about its
 * centre, a tap on the top-left handle asks to delete it (action 1) and a touch on the bitmap
 * asks to select it (action 2). The handles and frame are drawn in edit mode only.
 */
public class Sticker extends View {

    /** Action ids passed to the listener. */
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_EDIT = 2;

    public interface OnStickerListener {
        void onStickerAction(int id, int actionId, Sticker sticker);
    }

    public final int stickerId;
    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public boolean editMode;
    public OnStickerListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float handleRadius;

    private static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_SCALE_ROTATE = 2;
    private int mode = MODE_NONE;
    private final PointF last = new PointF();
    private boolean placed;

    public Sticker(Context context, int id) {
        super(context);
        this.stickerId = id;
        this.handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        framePaint.setColor(Color.WHITE);
    }

    public int getStickerId() {
        return stickerId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOnStickerListener(OnStickerListener listener) {
        this.listener = listener;
    }

    public void setStickEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the room the parent offers, so the sticker can go anywhere over the photo.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    private void placeInCentre() {
        if (placed || bitmap == null || getWidth() == 0) return;
        matrix.reset();
        matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        placed = true;
    }

    /** The bitmap's four corners on screen: top-left, top-right, bottom-right, bottom-left. */
    public float[] getCorners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    public PointF getCentre() {
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        return new PointF(c[0], c[1]);
    }

    /** True when the point falls on the bitmap as it is now moved, scaled and turned. */
    public boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    private boolean isOnHandle(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        placeInCentre();
        canvas.drawBitmap(bitmap, matrix, paint);
        if (editMode) {
            float[] c = getCorners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], framePaint);
            }
            framePaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, framePaint);
            framePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, framePaint);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = getCorners();
                if (editMode && isOnHandle(x, y, c[0], c[1])) {
                    mode = MODE_NONE;
                    if (listener != null) listener.onStickerAction(stickerId, ACTION_DELETE, this);
                    return true;
                }
                if (editMode && isOnHandle(x, y, c[4], c[5])) {
                    mode = MODE_SCALE_ROTATE;
                } else if (isOnBitmap(x, y)) {
                    mode = MODE_MOVE;
                    if (listener != null) listener.onStickerAction(stickerId, ACTION_EDIT, this);
                } else {
                    // Touches beside the bitmap go on to the stickers and photo below.
                    return false;
                }
                last.set(x, y);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    matrix.postTranslate(x - last.x, y - last.y);
                } else if (mode == MODE_SCALE_ROTATE) {
                    PointF centre = getCentre();
                    double before = Math.hypot(last.x - centre.x, last.y - centre.y);
                    double after = Math.hypot(x - centre.x, y - centre.y);
                    if (before > 0 && after > 0) {
                        float scale = (float) (after / before);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - centre.y, x - centre.x)
                                - Math.atan2(last.y - centre.y, last.x - centre.x));
                        matrix.postScale(scale, scale, centre.x, centre.y);
                        matrix.postRotate(degrees, centre.x, centre.y);
                    }
                } else {
                    return false;
                }
                last.set(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return mode != MODE_NONE;
        }
    }
}
