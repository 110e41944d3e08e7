/*
 * The picture on a preview page. It always fits the centre, hands a confirmed tap to a listener,
 * and follows a downward drag. Each move shifts the view by the distance dragged and reports an
 * alpha that falls with that distance. On release it either leaves through the transform-out
 * listener or springs back by way of reset().
 */
package com.bramerel.edit.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The preview page's picture: fitted to the screen, a tap reaches the single-tap listener, a
 * vertical drag fades the page (alpha 255 down to 0) and a drag past a quarter of the height
 * leaves through the transform-out listener. reset() puts a dragged picture back.
 */
public class SmoothImageView extends AppCompatImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    public interface AlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    public interface SingleTapListener {
        void onSingleTap();
    }

    public interface TransformOutListener {
        void onTransformOut();
    }

    public AlphaChangeListener alphaChangeListener;
    public SingleTapListener singleTapListener;
    public TransformOutListener transformOutListener;
    public final GestureDetector gestureDetector;
    /**
     * The touch Y from ACTION_DOWN, and every move and release is measured from it.
     */
    public float downY;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // If onDown did not return true, the detector would drop the rest of the gesture
                // and never confirm a single tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) singleTapListener.onSingleTap();
                return true;
            }
        });
    }

    public void setDisplayType(DisplayType type) {
        // Any type passed in gives FIT_CENTER.
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setAlphaChangeListener(AlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    public void setSingleTapListener(SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setTransformOutListener(TransformOutListener listener) {
        this.transformOutListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // An upward drag is clamped to 0, so the picture never moves above where it
                // started.
                float dy = Math.max(0f, event.getY() - downY);
                setTranslationY(dy);
                if (alphaChangeListener != null && getHeight() > 0) {
                    // For example, a height of 800 and a drag of 200 give 255 × 0.75, which is
                    // 191. A drag of 800 or more gives 0.
                    alphaChangeListener.onAlphaChange((int) (255 * Math.max(0f, 1f - dy / getHeight())));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The raw difference is used here, so an upward release resets. With a height of
                // 800, a release more than 200 below the down point leaves, but only if a
                // transform-out listener is set. Otherwise the picture resets.
                if (getHeight() > 0 && event.getY() - downY > getHeight() / 4f && transformOutListener != null) {
                    transformOutListener.onTransformOut();
                } else {
                    reset();
                }
                break;
        }
        // Every event is consumed, so the view keeps getting the whole gesture.
        return true;
    }

    public void reset() {
        // Puts back the starting position and full opacity (255).
        setTranslationY(0f);
        if (alphaChangeListener != null) alphaChangeListener.onAlphaChange(255);
    }
}
