package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlevel.cameraaccts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The common drag container: on the first entry it slides its content open once and marks that in
 * the preferences; a tap on the top area closes it again, and the top area hides while closed.
 */
@RunWith(RobolectricTestRunner.class)
public class DragViewLayoutTest {

    private Activity activity;

    @Before
    public void clearFirstEntry() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("sticker_page", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private DragViewLayout show(String initGravity) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drag_margin_top_percent_of_parent, "20")
                .addAttribute(R.attr.drag_min_height_percent_of_parent, "15")
                .addAttribute(R.attr.init_gravity, initGravity)
                .build();
        DragViewLayout drag = new DragViewLayout(activity, attrs);
        FrameLayout root = new FrameLayout(activity);
        root.addView(drag, new FrameLayout.LayoutParams(400, 1000));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        return drag;
    }

    @Test
    public void firstEntryOpensOnceAndATapOnTheTopCloses() {
        DragViewLayout drag = show("0");
        View dragLayout = drag.findViewById(R.id.drag_layout);
        View top = drag.findViewById(R.id.view_top);
        assertTrue(activity.getSharedPreferences("sticker_page", Context.MODE_PRIVATE)
                .getBoolean("first_in_sticker", false));

        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(0F, dragLayout.getTranslationY(), 0.01F);

        drag.setOnStateChangeListener(new StateChangeSource.OnStateChangeListener() {
            @Override
            public void onDragScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onStateChanged(int state) {
            }
        });
        top.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Closed: only the bottom anchor's 150 px of the 800 px drag layout shows.
        assertEquals(650F, dragLayout.getTranslationY(), 0.5F);
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void initGravityOneStaysClosed() {
        DragViewLayout drag = show("1");
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertEquals(650F, drag.findViewById(R.id.drag_layout).getTranslationY(), 0.5F);
        assertFalse(activity.getSharedPreferences("sticker_page", Context.MODE_PRIVATE)
                .getBoolean("first_in_sticker", false));
    }
}
