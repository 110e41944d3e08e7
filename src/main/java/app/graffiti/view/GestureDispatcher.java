/*
 * Routes touch events to a pinch detector and a tap/scroll detector that share one listener, with
 * the scale detector fed first. The nested listener's no-op defaults return false, leaving onScale
 * and onScaleBegin to subclasses.
 */
package app.graffiti.view;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureDispatcher {
	public final GestureDetector gestureDetector;
	public final ScaleGestureDetector scaleDetector;

	public GestureDispatcher(Context context, SimpleGestureListener listener) {
		this.gestureDetector = new GestureDetector(context, listener);
		this.gestureDetector.setOnDoubleTapListener(listener);

		this.scaleDetector = new ScaleGestureDetector(context, listener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Disables double-tap-and-drag zoom so double taps reach the double-tap listener; this
			// method exists only from KitKat onward.
			this.scaleDetector.setQuickScaleEnabled(false);
		}
	}

	public boolean onTouch(MotionEvent event) {
		boolean scaled = scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			// The non-short-circuit | makes the gesture detector still see events the scale
			// detector consumed.
			return scaled | gestureDetector.onTouchEvent(event);
		}
		// Mid-pinch the gesture detector gets nothing, so no scroll or fling fires.
		return scaled;
	}

	public static abstract class SimpleGestureListener
	implements
			GestureDetector.OnGestureListener,
	        GestureDetector.OnDoubleTapListener,
	        ScaleGestureDetector.OnScaleGestureListener {

		/** Gesture Listener **/
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// These false defaults report gestures as unconsumed unless a subclass overrides them.
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		/** Scale Listener **/
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {

		}
	}
}
