/*
 * Each test builds a fresh activity and controller and calls show with a new container. A set
 * nativeAdView means the ad was asked for, and null means the slot was skipped. The skip cases
 * seed the show history through AdRecordPrefs under the controller's own countKey and timeKey.
 */
package app.account.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.frequency.AdRecordPrefs;

/**
 * The screenshot banner of slot 74: asked for in a screen's container until it was shown 3 times
 * today or shown within the configured interval.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    @Test
    public void asksForTheAdInTheScreensContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdController controller = new BannerAdController();
        controller.show(activity, new FrameLayout(activity));
        assertNotNull(controller.nativeAdView);
    }

    @Test
    public void skipsTheSlotOnceShownThreeTimesToday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdController controller = new BannerAdController();
        for (int i = 0; i < 3; i++) {
            // Three shows recorded today reach the daily limit, so the next show is skipped.
            AdRecordPrefs.recordAdShown(activity, controller.countKey);
        }
        controller.show(activity, new FrameLayout(activity));
        assertNull(controller.nativeAdView);
    }

    @Test
    public void skipsTheSlotWithinTheIntervalAfterAShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdController controller = new BannerAdController();
        // A single show is recorded now under both keys. A count of 1 stays below the daily limit,
        // so the skip comes from the interval alone.
        AdRecordPrefs.recordAdShownAt(activity, controller.countKey, controller.timeKey);
        controller.show(activity, new FrameLayout(activity));
        assertNull(controller.nativeAdView);
    }
}
