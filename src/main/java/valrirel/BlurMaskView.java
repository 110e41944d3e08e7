/*
 * Draws an overlay bitmap scaled into a work rectangle and erases a transparent shape from it,
 * either a circle or a rotated band, which follows touch gestures. Touch input moves centerX and
 * centerY through updateTouch, which accepts only points inside workRect. Two-finger moves also
 * rotate the shape and scale its radius or band height by the change in finger spacing, within
 * minRadius and maxRadius. onDraw reads this shared state and paints only while enabled, which
 * touch handling and applyBlurType switch on and later off through delayed callbacks.
 * setImageScale builds workRect and the radius limits from the view's current size, and
 * onTouchEvent relies on workRect having been built.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;

public class BlurMaskView extends FrameLayout {
    /**
     * Chooses what onDraw paints: 101 a circular hole, 102 a rotated band, 1 the bitmap alone. In
     * modes 0 and 1, onTouchEvent ignores touches.
     */
    public int mode;
    public Bitmap bitmap;
    public float centerX;
    public float centerY;
    public float angle;
    /**
     * Finger-pair angle in degrees, captured when a second pointer goes down; angle is the current
     * pair angle minus this value.
     */
    public float angleBase;
    /**
     * Finger spacing at the previous two-finger event; each move's scale factor is the new spacing
     * divided by this.
     */
    public double lastDistance;
    public int defaultRadius;
    public float scale = 1;
    /**
     * Area the bitmap is scaled into, and the only area where a touch can move the center. Built
     * by updateWorkRect.
     */
    public Rect workRect;
    public Rect srcRect = new Rect();
    public Rect lineRect = new Rect();
    public OnMoveListener listener;
    public int radius = 0;
    public int minRadius;
    public int maxRadius;
    public int lineHeight = 100;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Counts move events that jumped more than 80 px since the last accepted update.
     */
    public int moveCount = 0;
    public boolean enabled = false;
    /**
     * Set by setImageScale so that the next updateWorkRect recomputes the default radius, center
     * and limits.
     */
    public boolean pendingInit = false;
    /**
     * Latest masked action, read by the delayed callback after ACTION_UP to see whether a new
     * touch arrived in the meantime.
     */
    public int action;
    /**
     * DST_OUT erases the destination wherever the shape is drawn, which cuts the hole out of the
     * bitmap.
     */
    public PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public Paint paint = new Paint();

    public interface OnMoveListener {
        void onMove();
    }

    public float getAngle() {
        return angle;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getRadius() {
        return radius;
    }

    public Rect getWorkRect() {
        return workRect;
    }

    public BlurMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // A FrameLayout skips onDraw by default when it has no background; this makes onDraw run.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (mode) {
            case 101: {
                if (enabled) {
                    drawCircle(canvas);
                }
                break;
            }
            case 102: {
                if (enabled) {
                    drawLine(canvas);
                }
                break;
            }
            case 1: {
                if (enabled) {
                    paint.setXfermode(null);
                    drawBitmap(canvas, paint);
                }
                break;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == 0 || mode == 1) {
            return false;
        }

        // Stored for the delayed ACTION_UP callback.
        action = event.getActionMasked();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Only records the position; the center does not move until an ACTION_MOVE event.
                enabled = true;

                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (event.getPointerCount() > 1) {
                    lastTouchX = (event.getX(0) + event.getX(1)) / 2;
                    lastTouchY = (event.getY(0) + event.getY(1)) / 2;

                    if (updateTouch(lastTouchX, lastTouchY)) {
                        // After the first gesture, the current angle is subtracted so rotation
                        // continues from it. For example, with angle 30 and a pair angle of 50,
                        // angleBase becomes 20, and the angle stays 30 until the fingers turn.
                        if (angleBase == 0) {
                            angleBase = calcAngle(event);
                        } else {
                            angleBase = calcAngle(event) - angle;
                        }
                        lastDistance = calcDistance(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() == 1) {
                    // Large jumps are only followed after several consecutive move events
                    boolean touch = Math.abs(lastTouchY - event.getY()) > 80 || Math.abs(lastTouchX - event.getX()) > 80;
                    // moveCount resets only after an accepted update, so a jump counts up to 1, 2
                    // and 3 and is followed on the fourth such event.
                    if (!touch || ++moveCount > 3) {
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();

                        if (updateTouch(lastTouchX, lastTouchY)) {
                            invalidate();
                            moveCount = 0;
                        }
                    }
                } else if (event.getPointerCount() >= 2) {
                    double distance = calcDistance(event);

                    lastTouchX = (event.getX(0) + event.getX(1)) / 2;
                    lastTouchY = (event.getY(0) + event.getY(1)) / 2;

                    if (updateTouch(lastTouchX, lastTouchY)) {
                        angle = calcAngle(event) - angleBase;
                        // For example, a spacing of 300 after 200 gives 1.5, so a radius of 100
                        // becomes 150 before clamping.
                        float factor = (float) (distance / lastDistance);
                        switch (mode) {
                            case 101:
                                setRadius((int) (getRadius() * factor));
                                break;
                            case 102:
                                setLineHeight((int) (getLineHeight() * factor));
                                break;
                        }
                        lastDistance = distance;

                        invalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (listener != null) {
                    listener.onMove();
                }
                // After 300 ms the overlay hides unless another event has changed action since the
                // release.
                postDelayed(() -> {
                    enabled = action != MotionEvent.ACTION_UP;
                    invalidate();
                }, 300);
                break;
            }
        }
        return true;
    }

    public void setBlurType(int mode) {
        applyBlurType(mode, true);
    }

    public void setDefaultRadius(int defaultRadius) {
        this.defaultRadius = defaultRadius;
        this.radius = defaultRadius;
        // The band starts twice as thick as the radius.
        this.lineHeight = defaultRadius * 2;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setLineHeight(int lineHeight) {
        if (lineHeight < minRadius) {
            this.lineHeight = minRadius;
        } else if (lineHeight > maxRadius * 2) {
            this.lineHeight = maxRadius * 2;
        } else {
            this.lineHeight = lineHeight;
        }
        invalidate();
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.listener = listener;
    }

    public void setRadius(int radius) {
        if (radius < minRadius) {
            this.radius = minRadius;
        } else if (radius > maxRadius) {
            this.radius = maxRadius;
        } else {
            this.radius = radius;
        }
        invalidate();
    }

    public void setParams(int centerX, int centerY, int radius, int lineHeight, float angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        // A zero argument keeps the current radius or band height.
        if (radius != 0) {
            this.radius = radius;
        }
        if (lineHeight != 0) {
            this.lineHeight = lineHeight;
        }
        this.angle = angle;
    }

    public void setImageScale(float scale) {
        // resetState sets mode to 0, so touches are ignored until setBlurType is called. Clearing
        // workRect forces updateWorkRect to rebuild it.
        this.pendingInit = true;
        this.scale = scale;
        resetState();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a5u);
        }
        workRect = null;
        updateWorkRect();
    }

    public final void drawCircle(Canvas canvas) {
        // The offscreen layer keeps DST_OUT from erasing anything but the bitmap drawn into it;
        // restoreToCount composites the result onto the view.
        int saveFlag = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        paint.setXfermode(null);
        drawBitmap(canvas, paint);
        paint.setXfermode(clearMode);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restoreToCount(saveFlag);
    }

    public final void drawLine(Canvas canvas) {
        int rectWidth;
        // The band's ends extend to twice the longer side on each side, so the rotated rectangle
        // still crosses the whole view.
        if (getWidth() > getHeight()) {
            rectWidth = getWidth();
        } else {
            rectWidth = getHeight();
        }

        int saveFlag = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        paint.setXfermode(null);
        drawBitmap(canvas, paint);
        canvas.rotate(angle, centerX, centerY);
        paint.setXfermode(clearMode);
        // lineHeight / 2 uses integer division, so an odd height loses one pixel.
        lineRect.set(-2 * rectWidth, (int) (centerY - lineHeight / 2), 2 * rectWidth, (int) (centerY + lineHeight / 2));
        canvas.drawRect(lineRect, paint);
        canvas.restoreToCount(saveFlag);
    }

    public final double calcDistance(MotionEvent event) {
        // Uses only pointers 0 and 1, even when more fingers are down.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * With animate, the overlay shows for 500 ms and then hides.
     */
    public void applyBlurType(int mode, boolean animate) {
        this.mode = mode;
        if (animate) {
            this.enabled = true;
            invalidate();
            postDelayed(() -> {
                this.enabled = false;
                invalidate();
            }, 500);
        }
    }

    public void resetState() {
        // Uses the current view size, so values before layout are zero.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        lastTouchX = centerX;
        lastTouchY = centerY;
        radius = defaultRadius;
        lineHeight = radius * 2;
        angle = 0;
        angleBase = 0;
        moveCount = 0;
        mode = 0;
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final boolean updateTouch(float x, float y) {
        // Coordinates are truncated to int before the containment test.
        if (workRect.contains((int) x, (int) y)) {
            centerX = x;
            centerY = y;
            return true;
        }
        return false;
    }

    public final void drawBitmap(Canvas canvas, Paint paint) {
        if (bitmap == null) {
            return;
        }
        // The whole bitmap is stretched into workRect, so the aspect ratio comes from workRect.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, srcRect, workRect, paint);
    }

    public final void updateWorkRect() {
        if (workRect == null) {
            workRect = new Rect();
            // showScale is height over width. If it is no larger than scale, the rect fills the
            // height and has a width of height / scale, centered. For example, a 1000x1500 view
            // with scale 2 gives a width of 750, left 125 and right 875. Otherwise it fills the
            // width with a height of width * scale. For example, a 1000x2000 view with scale 1.5
            // gives top 250 and bottom 1750.
            float showScale = (getBottom() - getTop()) / (float) (getRight() - getLeft());
            if (showScale <= scale) {
                workRect.left = (int) ((getRight() - getLeft() - (getBottom() - getTop()) / scale) / 2);
                workRect.right = (int) (getWidth() - (getRight() - getLeft() - (getBottom() - getTop()) / scale) / 2);
                workRect.top = 0;
                workRect.bottom = getHeight();
            } else {
                workRect.top = (int) ((getBottom() - getTop() - (getRight() - getLeft()) * scale) / 2);
                workRect.bottom = (int) (getHeight() - (getBottom() - getTop() - (getRight() - getLeft()) * scale) / 2);
                workRect.left = 0;
                workRect.right = getWidth();
            }
        }
        if (pendingInit) {
            // For a width of 1080, this gives radius 360, lineHeight 720, minRadius 108 and
            // maxRadius 540.
            setDefaultRadius(getWidth() / 3);
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            lastTouchX = centerX;
            lastTouchY = centerY;
            minRadius = getWidth() / 10;
            maxRadius = getWidth() / 2;
            pendingInit = false;
        }
    }

    public final float calcAngle(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        // atan2 gives the direction from pointer 1 to pointer 0, in degrees from -180 to 180.
        double rad = Math.atan2(dy, dx);
        return (float) Math.toDegrees(rad);
    }
}
