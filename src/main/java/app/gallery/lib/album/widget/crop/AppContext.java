package app.gallery.lib.album.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The crop frame drawn over the album crop image: the area outside the frame is dimmed, a drag
 * inside moves the frame, a drag near a corner resizes it (keeping the ratio when one is fixed).
 * The frame always stays on the shown image. {@link #crop()} cuts the frame's part out of the
 * listener's current image and hands it to {@link EventTracker#onEditResult}.
 */
public class AppContext extends View {
    private static final float TOUCH_SLOP_DP = 24f;
    private static final float MIN_SIZE_DP = 40f;

    public EventTracker mIAlbumEditResultListener;
    public ImageView mImageView;
    public boolean fixedAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;

    public final RectF cropRect = new RectF();
    private final RectF imageBounds = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private int dragCorner = -1;
    private boolean dragging;
    private float lastX;
    private float lastY;

    // Default-argument constructor: bit 2 of the mask defaults attrs, bit 4 defaults defStyleAttr.
    public AppContext(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AppContext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setMIAlbumEditResultListener(EventTracker listener) {
        this.mIAlbumEditResultListener = listener;
    }

    public void setMImageView(ImageView imageView) {
        this.mImageView = imageView;
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        reset();
    }

    public void setAspectRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        this.aspectRatioX = ratioX;
        this.aspectRatioY = ratioY;
        reset();
    }

    /** Puts the frame back to the largest one (of the fixed ratio, if any) centred on the image. */
    public void reset() {
        if (!updateImageBounds()) {
            cropRect.setEmpty();
            invalidate();
            return;
        }
        float width = imageBounds.width();
        float height = imageBounds.height();
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = imageBounds.centerX() - width / 2f;
        float top = imageBounds.centerY() - height / 2f;
        cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    /** Cuts the framed part out of the current image and reports it; nothing when there is none. */
    public Bitmap crop() {
        EventTracker listener = mIAlbumEditResultListener;
        Bitmap source = listener == null ? null : listener.getCurrentImage();
        if (source == null || source.isRecycled() || cropRect.isEmpty() || imageBounds.isEmpty()) {
            return null;
        }
        float scale = source.getWidth() / imageBounds.width();
        int x = clamp(Math.round((cropRect.left - imageBounds.left) * scale), 0, source.getWidth() - 1);
        int y = clamp(Math.round((cropRect.top - imageBounds.top) * scale), 0, source.getHeight() - 1);
        int w = clamp(Math.round(cropRect.width() * scale), 1, source.getWidth() - x);
        int h = clamp(Math.round(cropRect.height() * scale), 1, source.getHeight() - y);
        if (fixedAspectRatio) {
            // Rounding may move one side by a pixel; the ratio asked for wins.
            int ratioH = Math.round(w * (float) aspectRatioY / aspectRatioX);
            if (ratioH <= source.getHeight() - y) {
                h = ratioH;
            } else {
                w = Math.round(h * (float) aspectRatioX / aspectRatioY);
            }
        }
        Bitmap result = Bitmap.createBitmap(source, x, y, w, h);
        listener.onEditResult(result);
        return result;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The shown image's rectangle in this view: the image view's drawable fitted to the centre. */
    private boolean updateImageBounds() {
        ImageView view = mImageView;
        Drawable drawable = view == null ? null : view.getDrawable();
        int viewW = view == null ? 0 : view.getWidth();
        int viewH = view == null ? 0 : view.getHeight();
        if (drawable == null || viewW <= 0 || viewH <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            imageBounds.setEmpty();
            return false;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float scale = Math.min(viewW / dw, viewH / dh);
        float left = view.getLeft() - getLeft() + (viewW - dw * scale) / 2f;
        float top = view.getTop() - getTop() + (viewH - dh * scale) / 2f;
        imageBounds.set(left, top, left + dw * scale, top + dh * scale);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                dragging = dragCorner >= 0 || cropRect.contains(x, y);
                lastX = x;
                lastY = y;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                if (dragCorner >= 0) {
                    resizeTo(dragCorner, x, y);
                } else {
                    moveBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragCorner = -1;
                return true;
            default:
                return dragging;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        float slop = TOUCH_SLOP_DP * getResources().getDisplayMetrics().density;
        float[][] corners = {
                {cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                return i;
            }
        }
        return -1;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(imageBounds.left - cropRect.left, Math.min(imageBounds.right - cropRect.right, dx));
        dy = Math.max(imageBounds.top - cropRect.top, Math.min(imageBounds.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    private void resizeTo(int corner, float x, float y) {
        float min = MIN_SIZE_DP * getResources().getDisplayMetrics().density;
        // The corner opposite the dragged one stays put.
        float fixedX = corner == 0 || corner == 3 ? cropRect.right : cropRect.left;
        float fixedY = corner == 0 || corner == 1 ? cropRect.bottom : cropRect.top;
        x = Math.max(imageBounds.left, Math.min(imageBounds.right, x));
        y = Math.max(imageBounds.top, Math.min(imageBounds.bottom, y));
        float width = Math.max(min, Math.abs(x - fixedX));
        float height = Math.max(min, Math.abs(y - fixedY));
        float maxW = corner == 0 || corner == 3 ? fixedX - imageBounds.left : imageBounds.right - fixedX;
        float maxH = corner == 0 || corner == 1 ? fixedY - imageBounds.top : imageBounds.bottom - fixedY;
        width = Math.min(width, maxW);
        height = Math.min(height, maxH);
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = corner == 0 || corner == 3 ? fixedX - width : fixedX;
        float top = corner == 0 || corner == 1 ? fixedY - height : fixedY;
        cropRect.set(left, top, left + width, top + height);
    }
}
