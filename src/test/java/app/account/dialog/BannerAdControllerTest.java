package app.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.frequency.AdRecordPrefs;
import app.ad.flow.feed.nativead.base.HostContext;
import app.ad.flow.nativead.CacheLimits;
import app.ad.flow.nativead.CacheManager;

/**
 * The screenshot banner of slot 74: asked for in a screen's container until it was shown 3 times
 * today or shown within the configured interval.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    /** How often the ad layer asked the host whether ads are on, which each ad load does. */
    int asked;

    @Before
    public void setUp() {
        CacheManager.getInstanceSync().limits(new CacheLimits() {
            @Override public boolean isEnabled() { asked++; return true; }
            @Override public int getResId() { return 0; }
            @Override public HostContext getAppContext() { return null; }
        });
    }

    @After
    public void tearDown() {
        CacheManager.getInstanceSync().limits(null);
    }

    @Test
    public void asksForTheAdInTheScreensContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdController controller = new BannerAdController();
        controller.show(activity, new FrameLayout(activity));
        assertTrue(asked > 0);
    }

    @Test
    public void skipsTheSlotOnceShownThreeTimesToday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdController controller = new BannerAdController();
        for (int i = 0; i < 3; i++) {
            AdRecordPrefs.recordAdShown(activity, controller.countKey);
        }
        controller.show(activity, new FrameLayout(activity));
        assertEquals(0, asked);
    }

    @Test
    public void skipsTheSlotWithinTheIntervalAfterAShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdController controller = new BannerAdController();
        AdRecordPrefs.recordAdShownAt(activity, controller.countKey, controller.timeKey);
        controller.show(activity, new FrameLayout(activity));
        assertEquals(0, asked);
    }
}
