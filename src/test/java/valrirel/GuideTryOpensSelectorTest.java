package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.camera.app.common.guide.ui.GuideHelper;
import com.common.core.app.util.ClickThrottle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import app.album.image.GuideManager;

/** The guide opened by GuideHelper sends a tap on "try" to the picture selector, once, and closes. */
@RunWith(RobolectricTestRunner.class)
public class GuideTryOpensSelectorTest {

    @After
    public void reset() {
        ClickThrottle.lastAllowed = -ClickThrottle.INTERVAL_MS;
        GuideManager.guideEnabled = false;
    }

    @Test
    public void tryOpensSelectorOnceAndFinishes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GuideHelper.openGuide(host);
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("valrirel.GuideActivity", opened.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, opened).setup().get();
        assertTrue(GuideManager.guideEnabled);
        View tryButton = guide.findViewById(com.lanlevel.cameraaccts.R.id.tvTry);
        tryButton.performClick();

        Intent selector = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), selector.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        tryButton.performClick();
        assertNull(Shadows.shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void aTapTheThrottleDropsLeavesTheNextTapToOpenTheSelector() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View tryButton = guide.findViewById(com.lanlevel.cameraaccts.R.id.tvTry);
        // An action let through just before: the throttle drops the first tap.
        ClickThrottle.lastAllowed = SystemClock.elapsedRealtime();
        tryButton.performClick();
        assertNull(Shadows.shadowOf(guide).getNextStartedActivity());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ClickThrottle.INTERVAL_MS));
        tryButton.performClick();

        Intent selector = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), selector.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
