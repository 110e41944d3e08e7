package main.home;

import android.view.MotionEvent;

/**
 * A home page that wants the touches of its activity first: it answers how the activity goes on.
 */
public interface AdEventListener {
    DispatchResult dispatchTouchEvent(MotionEvent ev);

    enum DispatchResult {
        /** Consumed: the activity returns true without its own dispatch. */
        TRUE,
        /** Refused: the activity returns false without its own dispatch. */
        FALSE,
        /** The activity dispatches as usual. */
        SUPER
    }
}
