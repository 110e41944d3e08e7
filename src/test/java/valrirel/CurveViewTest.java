/*
 * Lays a CurveView out at 400x400 and drives one drag through dispatchTouchEvent: down at
 * (200,150), move to (200,160), then up. An anonymous BaseFragment records the point array from
 * the last dragging callback and from the changed callback. The test expects three points after
 * the lift, with the first at x 0 and the last at x 255.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.filter.math.CGPoint;
import app.ui.editor.adjust.tone.curve.base.BaseFragment;

/**
 * The tone curve: dragging inside the grid adds a control point between the two fixed ends, and
 * the listener hears the points while dragging and once the finger is lifted.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveViewTest {

    /**
     * Builds an event whose down time and event time are both the current uptime.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void dragAddsAControlPointAndReportsTheCurve() {
        CurveView curve = new CurveView(RuntimeEnvironment.getApplication(), null);
        // Exact 400x400 measure and layout give the view a size, so the touches at x 200 fall
        // inside its grid.
        curve.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        curve.layout(0, 0, 400, 400);
        // Slot 0 keeps the last array heard while dragging, and slot 1 the array heard on change.
        CGPoint[][] heard = new CGPoint[2][];
        curve.setTouchToneListener(new BaseFragment() {
            @Override public void onCurveDragging(CGPoint[] points) { heard[0] = points; }
            @Override public void onCurveChanged(CGPoint[] points) { heard[1] = points; }
        });

        curve.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 150));
        curve.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 160));
        curve.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 160));

        assertNotNull(heard[0]);
        // The two fixed ends plus the one added point give three.
        assertEquals(3, heard[1].length);
        assertEquals(0f, heard[1][0].getX(), 0.001f);
        // The last point's x of 255 means the ends span 0 to 255, with the added point between
        // them.
        assertEquals(255f, heard[1][2].getX(), 0.001f);
    }
}
