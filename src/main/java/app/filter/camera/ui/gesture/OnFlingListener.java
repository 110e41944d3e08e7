/*
 * Fling callback given the start and end events and both velocities, returning a boolean.
 */
package app.filter.camera.ui.gesture;

import android.view.MotionEvent;

public interface OnFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
