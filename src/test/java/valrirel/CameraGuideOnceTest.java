package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The camera guide shows the first time only: once closed with back it stays away. */
@RunWith(RobolectricTestRunner.class)
public class CameraGuideOnceTest {

    @Test
    public void guideShowsOnceAndBackClosesItForGood() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> shown = new ArrayList<>();
        CameraGuideLayout guide = new CameraGuideLayout(activity, null);
        guide.setVisibility(View.GONE);
        activity.setContentView(guide);
        guide.setOnVisibilityChange(visible -> {
            shown.add(visible);
            return kotlin.Unit.INSTANCE;
        });

        guide.showIfFirstTime();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, guide.getVisibility());

        assertFalse(guide.handleBackPress());
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(guide.handleBackPress());
        assertEquals(List.of(true, false), shown);

        CameraGuideLayout again = new CameraGuideLayout(activity, null);
        again.setVisibility(View.GONE);
        activity.setContentView(again);
        again.showIfFirstTime();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, again.getVisibility());
    }
}
