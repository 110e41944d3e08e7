/*
 * Runs AdPresenter.show through a small subclass whose only variable is whether the ad reports
 * loaded. Both outcomes go into one events list: "shown" when showAd runs and "done" when the
 * listener's onDone fires. A placement is switched on or off by setting "1" or "0" under its key
 * through AppInfo.updateConfig. tearDown puts the placement back to "1" so the next test sees it
 * switched on.
 */
package ad.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.bridge.AdLoadRequest;
import app.channel.AppInfo;

/**
 * Showing a splash ad through AdPresenter: a loaded ad of a switched-on placement is shown;
 * a switched-off placement or an ad that did not load is skipped and the splash moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdShowTest {

    /**
     * The same placement key is carried by the request and used as the switch in the config map.
     */
    static final String PLACEMENT = "splash_placement";

    final List<String> events = new ArrayList<>();

    /**
     * Only isLoaded varies. showAd and onDone both record into events, so each test can assert
     * exactly which path show took.
     */
    final class Presenter extends AdPresenter<AdLoadRequest> {
        final boolean loaded;

        Presenter(boolean loaded) {
            super(new AdLoadRequest("splash", PLACEMENT, "imp", 3000L, null, 0L));
            this.loaded = loaded;
            // Only onDone records, so a skipped ad must leave exactly "done" and no "shown".
            setListener(new Callback2() {
                @Override public void onDone() { events.add("done"); }
                @Override public void onAdClicked() { }
                @Override public void onAdDismissed() { }
                @Override public void onAdImpression() { }
                @Override public void onAdLoaded() { }
            });
        }

        @Override public String getTag() { return "splash"; }
        @Override public void showAd(ViewGroup parent) { events.add("shown"); }
        @Override public Double getPrice() { return 1.0; }
        @Override public String getRegion() { return ""; }
        @Override public void getTimestamp() { }
        @Override public boolean isLoaded() { return loaded; }
    }

    final ViewGroup container = new FrameLayout(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        // The config is held outside the test instance, so it is restored here rather than left
        // switched off.
        AppInfo.updateConfig("", Collections.singletonMap(PLACEMENT, "1"));
    }

    @Test
    public void loadedAdOfSwitchedOnPlacementIsShown() {
        new Presenter(true).show(container);
        assertEquals(Collections.singletonList("shown"), events);
    }

    @Test
    public void switchedOffPlacementIsSkipped() {
        // "0" switches the placement off before show is called.
        AppInfo.updateConfig("", Collections.singletonMap(PLACEMENT, "0"));
        new Presenter(true).show(container);
        assertEquals(Collections.singletonList("done"), events);
    }

    @Test
    public void adThatDidNotLoadIsSkipped() {
        // The placement is on but isLoaded is false, so show reports done without calling showAd.
        new Presenter(false).show(container);
        assertEquals(Collections.singletonList("done"), events);
    }
}
