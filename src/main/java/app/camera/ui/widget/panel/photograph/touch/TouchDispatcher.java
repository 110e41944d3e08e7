/*
 * Contract for handing a MotionEvent to an implementer, which returns a boolean.
 */
package app.camera.ui.widget.panel.photograph.touch;

import android.view.MotionEvent;

public interface TouchDispatcher {

    boolean dispatchTouchEvent(MotionEvent event);
}
