package valrirel;

import android.graphics.RectF;
import android.view.MotionEvent;

import app.drawing.layers.Layer;
import app.filter.camera.ui.gesture.OnTapListener;

/**
 * A picture sticker layer that handles its own touches. The canvas checks its handles before the
 * layer on a tap, tiles the background inside its bounds, frames it while it is editable and
 * scales it for face fusion.
 */
public abstract class ImageSticker extends Layer {

    /** The sticker's bounds on the canvas; null while it has none. */
    public abstract RectF getBounds();

    /** The frame drawn around the sticker while it is editable; null while it has none. */
    public abstract RectF getBoundRect();

    public abstract boolean isEditable();

    public abstract void applyScale(float scaleDelta, OnTapListener onTap);

    public abstract boolean onTouchEvent(MotionEvent event);
}
