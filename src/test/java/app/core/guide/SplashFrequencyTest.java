/*
 * Runs a local backend for the class, sets the cloud splash positions before each test and clears
 * them after, then launches SplashAdLoader three times. The first launch loads and shows an ad,
 * which leaves it cached for the position. A second launch 10 s later gets no ad and reports a
 * miss while the cache is kept. A third launch after 16 s in total is ready again, loads a second
 * ad and adds no miss. SystemClock.sleep advances Robolectric's clock, so the waits take no real
 * time.
 */
package app.core.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ad.view.AdPresenter;
import app.ads.bridge.AdLoadRequest;
import app.ads.repository.SplashAdRepository;
import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.splash.CacheTier;
import app.splash.SplashAdLoader;
import kotlin.Unit;

/**
 * Once a splash ad has been seen, the next launch shows none (the cached one stays) until the
 * splash interval (15 s without a cloud value) has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFrequencyTest {

    /**
     * The caching asserts look the ad up under this value, so it must match what setPositions puts
     * under the first key.
     */
    static final String POSITION = "gm-splash";

    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    @Before
    public void setUp() {
        // AdLoader keeps the preferences of the first context it saw.
        AdLoader.prefs = null;
        setPositions(POSITION, "am-splash");
    }

    @After
    public void tearDown() {
        // Empty values replace those set in setUp, so later tests do not see these positions.
        setPositions("", "");
        SplashAdRepository.INSTANCE.getCacheSplashAd(POSITION);
        AdLoader.prefs = null;
    }

    /**
     * Both keys go in one update through AppContext, the same path cloud values take.
     */
    static void setPositions(String groMore, String am) {
        Map<String, String> cloud = new HashMap<>();
        cloud.put("adPosId.groMore.splash", groMore);
        cloud.put("adPosId.am.splash", am);
        AppContext.INSTANCE.updateValues(cloud);
    }

    /**
     * Starts a loader on the first cache tier. A loaded ad is appended to loaded and a miss
     * increments missed; both are shared across launches, so the asserts count totals. The lambdas
     * return Unit because the callbacks are Kotlin functions.
     */
    static SplashAdLoader launch(List<AdPresenter<AdLoadRequest>> loaded, AtomicInteger missed) {
        SplashAdLoader loader = new SplashAdLoader();
        loader.load(CacheTier.values()[0], ad -> { loaded.add(ad); return Unit.INSTANCE; },
                () -> { missed.incrementAndGet(); return Unit.INSTANCE; });
        return loader;
    }

    @Test
    public void aSeenSplashAdKeepsTheNextLaunchesAdBackForTheInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdPresenter<AdLoadRequest>> loaded = new ArrayList<>();
        AtomicInteger missed = new AtomicInteger();
        SplashAdLoader first = launch(loaded, missed);
        assertEquals(1, loaded.size());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Showing the ad marks it as seen, which starts the interval the later launches are held
        // to.
        first.show(container, loaded.get(0), () -> Unit.INSTANCE);
        assertTrue(SplashAdRepository.INSTANCE.hasCachedAd(POSITION));

        // 10 s after the ad was seen is inside the 15 s default interval.
        SystemClock.sleep(10_000L);
        SplashAdLoader second = launch(loaded, missed);
        assertTrue(second.state instanceof SplashAdLoader.Unavailable);
        assertEquals(1, missed.get());
        assertTrue(SplashAdRepository.INSTANCE.hasCachedAd(POSITION));

        // 10 + 6 = 16 s, past the 15 s interval, so the next launch is allowed an ad.
        SystemClock.sleep(6_000L);
        SplashAdLoader third = launch(loaded, missed);
        assertTrue(third.state instanceof SplashAdLoader.Ready);
        assertEquals(2, loaded.size());
        assertEquals(1, missed.get());
    }
}
