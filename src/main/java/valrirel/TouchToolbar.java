/*
 * Runs Toolbar's normal touch handling, then returns false from onTouchEvent, so the touch is
 * reported as unhandled and passes on to parent views.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar that never consumes touch events.
 */
public final class TouchToolbar extends Toolbar {

    public TouchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        return false;
    }
}
