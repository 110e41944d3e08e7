/*
 * Turns raw touch events into tap, drag, swipe and pinch-scale notifications for a Callback.
 * handleTouch is the entry point: it stores each event as currentEvent, lets the callback
 * intercept, then routes by action and scaleState. Pinch events go through a ScaleGestureDetector
 * whose listener methods here forward phase 0 (begin), 1 (scale) or 2 (end) to notifyScale. Copies
 * of earlier events in downEvent and lastEvent drive tap timing, drag deltas and swipe direction.
 * The listener methods read currentEvent, so handleTouch must have run first.
 */
package app.camera.guide;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.lanlevel.cameraaccts.R;

public class TouchGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Static, so it is shared by every instance and overwritten with the system tap timeout by
     * each constructor.
     */
    public static int tapTimeout;
    public Callback callback = null;
    public MotionEvent currentEvent;
    public MotionEvent downEvent;
    public MotionEvent lastEvent;
    public ScaleGestureDetector scaleDetector;
    // 0 = idle, 1 = scaling, 2 = dragging, 3 = scale finished until the next down
    public int scaleState;
    public int touchSlop;

    public interface Callback {
        boolean interceptTouch(MotionEvent motionEvent);

        void notifyScale(int i, ScaleGestureDetector scaleGestureDetector);

        void onDrag(float f, float f2);

        void onSwipe(int i);

        void onTap(int i, int i2);

        void onTouchDown();
    }

    public TouchGestureHandler(Context context, Callback callback) {
        this.callback = callback;
        // Pixel distance, truncated to int, that a finger must move from downEvent on either axis
        // before a swipe fires.
        this.touchSlop = (int) context.getResources().getDimension(R.dimen.oa);
        tapTimeout = ViewConfiguration.getTapTimeout();
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.scaleState = 0;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        this.callback.notifyScale(1, scaleGestureDetector);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        if (this.scaleState != 1) {
            this.scaleState = 1;
        }
        // Phase 0 is reported only when scaling starts on a non-move event; a begin detected
        // during a move is not reported.
        if (this.currentEvent.getActionMasked() != MotionEvent.ACTION_MOVE) {
            this.callback.notifyScale(0, scaleGestureDetector);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        if (this.currentEvent.getActionMasked() != MotionEvent.ACTION_MOVE) {
            this.callback.notifyScale(2, scaleGestureDetector);
        }
    }

    // 0 = left, 1 = right, 2 = up, 3 = down, relative to the down position
    public final int getDirection(MotionEvent motionEvent) {
        // Example: down at (100,200), event at (160,210) gives x = -60, y = -10; |x| wins and x is
        // negative, so 1 (right). Equal magnitudes take the vertical branch.
        float x = this.downEvent.getX() - motionEvent.getX();
        float y = this.downEvent.getY() - motionEvent.getY();
        if (Math.abs(x) > Math.abs(y)) {
            if (x < 0.0f) {
                return 1;
            }
            return 0;
        } else if (y < 0.0f) {
            return 3;
        } else {
            return 2;
        }
    }

    public boolean handleTouch(MotionEvent motionEvent) {
        this.currentEvent = motionEvent;
        // With no callback, every event is consumed and only currentEvent changes.
        if (this.callback == null) {
            return true;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.callback.onTouchDown();
        }
        // onTouchDown fires before this check, so even intercepted downs are announced; an
        // intercepted event skips all state updates, including lastEvent.
        if (this.callback.interceptTouch(motionEvent)) {
            return true;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.scaleState = 0;
            // obtain copies the event so it stays usable after the framework reuses the one passed
            // in.
            this.downEvent = MotionEvent.obtain(motionEvent);
            this.scaleDetector.onTouchEvent(motionEvent);
        } else if (this.scaleState == 3) {
            return false;
        } else {
            // While scaling, events go only to the detector. If the detector was not in progress
            // before this pointer-up, it never called onScaleEnd itself, so it is called here.
            if (this.scaleState == 1) {
                boolean wasInProgress = this.scaleDetector.isInProgress();
                this.scaleDetector.onTouchEvent(motionEvent);
                if (!this.scaleDetector.isInProgress() && MotionEvent.ACTION_POINTER_UP == motionEvent.getActionMasked()) {
                    this.scaleState = 3;
                    if (!wasInProgress) {
                        onScaleEnd(this.scaleDetector);
                    }
                }
                return true;
            }
            // Null until a down has passed the interceptor.
            if (this.downEvent == null) {
                return true;
            }
            if (MotionEvent.ACTION_POINTER_DOWN == motionEvent.getActionMasked()) {
                this.scaleDetector.onTouchEvent(motionEvent);
                onScaleBegin(this.scaleDetector);
            } else if (this.scaleState == 1 && !this.scaleDetector.isInProgress() && MotionEvent.ACTION_POINTER_UP == motionEvent.getActionMasked()) {
                this.scaleDetector.onTouchEvent(motionEvent);
                onScaleEnd(this.scaleDetector);
            } else if (MotionEvent.ACTION_UP == motionEvent.getActionMasked()) {
                // Example: with a tapTimeout of 100 ms, a down at 1000 ms and an up at 1080 ms
                // with no scale or swipe give onTap at the down coordinates.
                if (motionEvent.getEventTime() - this.downEvent.getEventTime() >= tapTimeout || this.scaleState != 0) {
                    this.scaleState = 0;
                    return false;
                }
                this.callback.onTap((int) this.downEvent.getX(), (int) this.downEvent.getY());
                return true;
            } else if (MotionEvent.ACTION_MOVE == motionEvent.getActionMasked()) {
                // Delta is measured from the previous stored event, not from the down.
                this.callback.onDrag(motionEvent.getX() - this.lastEvent.getX(), motionEvent.getY() - this.lastEvent.getY());
                if (((float) this.touchSlop) < Math.abs(motionEvent.getX() - this.downEvent.getX()) || ((float) this.touchSlop) < Math.abs(motionEvent.getY() - this.downEvent.getY())) {
                    int direction = getDirection(motionEvent);
                    this.callback.onSwipe(direction);
                    // Moving the origin here measures the next swipe from this point; state 2
                    // keeps the later up from counting as a tap.
                    this.downEvent = MotionEvent.obtain(motionEvent);
                    this.scaleState = 2;
                }
            }
        }
        // Early returns above skip this, so lastEvent keeps the last event that reached here.
        this.lastEvent = MotionEvent.obtain(motionEvent);
        return true;
    }
}
