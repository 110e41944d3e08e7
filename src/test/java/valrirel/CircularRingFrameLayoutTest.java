package valrirel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shutter ring, inflated as its layout does (no background), draws its ring when its parent draws. */
@RunWith(RobolectricTestRunner.class)
public class CircularRingFrameLayoutTest {

    @Test
    public void theRingIsDrawnWithoutABackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        CircularRingFrameLayout ring = new CircularRingFrameLayout(activity, Robolectric.buildAttributeSet().build());
        parent.addView(ring, new FrameLayout.LayoutParams(100, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 100);

        final int[] circles = {0};
        parent.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        });

        assertEquals(1, circles[0]);
    }
}
