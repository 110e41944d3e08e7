/*
 * Holds a drawable as a touch handle with a stored centre point, angle, offset, radius and mode.
 * It draws through the base class and passes touch down, move and up events to an optional
 * delegate listener.
 */
package app.drawing.layers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.bramerel.edit.free.CameraApp;

import app.brush.StickerContainer;
import app.layer.touch.TouchListener;
import app.common.face.util.screen.StringDecoder;

public class TouchableDrawable extends BaseFragment implements TouchListener {

    /**
     * Delegate for the forwarded touch events; while it is null those events do nothing.
     */
    public TouchListener listener;
    public float angle;
    public float offset;
    public float radius;
    public int mode = 0;

    public TouchableDrawable(Drawable drawable, int i) {
        super(drawable);
        // The radius is kept in pixels, converted from 12 dp with the global context, so it scales
        // with screen density.
        this.radius = StringDecoder.dpToPx(CameraApp.getGlobalContext(), 12.0F);
        // Result is not used.
        Color.parseColor("#33000000");
        // The constructor's int becomes the starting mode, which setMode can replace later.
        this.mode = i;
    }

    /** Where the canvas placed the point's centre. */
    public float x;
    public float y;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * The centre comes from the x and y fields set through setX and setY, not from the drawable's
     * size; both read 0 until set.
     */
    public float getCenterX() {
        return x;
    }

    public float getCenterY() {
        return y;
    }

    public float getHalfWidth() {
        // Float division keeps odd sizes exact, so a width of 41 gives 20.5.
        return getWidth() / 2f;
    }

    public float getHalfHeight() {
        return getHeight() / 2f;
    }

    public float getRadius() {
        return radius;
    }

    public void setAngle(float f) {
        this.angle = f;
    }

    public void setMode(int i) {
        this.mode = i;
    }

    public void draw(Canvas canvas, Paint paint) {
        // The paint argument is ignored; drawing always goes to drawWithAlpha with 0.
        super.drawWithAlpha(canvas, 0);
    }

    @Override
    public int getType() {
        // Every instance reports the fixed type code 3.
        return 3;
    }

    public int getMode() {
        return this.mode;
    }

    public float getOffset() {
        return this.offset;
    }

    public void setOffset(float f) {
        this.offset = f;
    }

    public void setListener(TouchListener touchListener) {
        this.listener = touchListener;
    }

    public TouchListener getListener() {
        return this.listener;
    }

    @Override
    public void onTouchDown(StickerContainer stickerContainer, MotionEvent motionEvent) {
        // Each touch method checks for null first, so a handle with no listener ignores the event.
        if (this.listener != null) {
            this.listener.onTouchDown(stickerContainer, motionEvent);
        }
    }

    @Override
    public void onTouchMove(StickerContainer stickerContainer, MotionEvent motionEvent) {
        if (this.listener != null) {
            this.listener.onTouchMove(stickerContainer, motionEvent);
        }
    }

    @Override
    public void onTouchUp(StickerContainer stickerContainer, MotionEvent motionEvent) {
        if (this.listener != null) {
            this.listener.onTouchUp(stickerContainer, motionEvent);
        }
    }

    public float getAngle() {
        return this.angle;
    }

    /** The layer this handle belongs to; null when it belongs to none. */
    public Layer layer;

    public Layer getLayer() {
        return layer;
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
    }
}
