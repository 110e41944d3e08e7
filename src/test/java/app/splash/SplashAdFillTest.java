package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.AfterClass;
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
import kotlin.Unit;

/**
 * The splash ad of the cloud's GroMore position: the app's splash loader asks the repository,
 * which loads it through the GroMore splash loader; it is shown in the splash container, and
 * closing it lets the launch go on once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdFillTest {

    static final String POSITION = "gm-splash";

    // The splash's events go to the stats server: one is up, so none is left queued for a later test.
    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    @After
    public void tearDown() {
        setPositions("", "");
        SplashAdRepository.INSTANCE.getCacheSplashAd(POSITION);
    }

    static void setPositions(String groMore, String am) {
        Map<String, String> cloud = new HashMap<>();
        cloud.put("adPosId.groMore.splash", groMore);
        cloud.put("adPosId.am.splash", am);
        AppContext.INSTANCE.updateValues(cloud);
    }

    @Test
    public void theGroMoreSplashFillsIsShownAndItsCloseGoesOn() {
        setPositions(POSITION, "am-splash");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdLoader loader = new SplashAdLoader();
        List<AdPresenter<AdLoadRequest>> loaded = new ArrayList<>();
        AtomicInteger missed = new AtomicInteger();

        loader.load(CacheTier.values()[0], ad -> { loaded.add(ad); return Unit.INSTANCE; },
                () -> { missed.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(0, missed.get());
        assertEquals(1, loaded.size());
        assertEquals(POSITION, loaded.get(0).getArticle().getTitle());
        assertTrue(loader.state instanceof SplashAdLoader.Ready);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AtomicInteger wentOn = new AtomicInteger();
        loader.show(container, loaded.get(0), () -> { wentOn.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(1, container.getChildCount());
        // Shown: the next launch's ad is preloaded into the repository.
        assertTrue(SplashAdRepository.INSTANCE.hasCachedAd(POSITION));

        container.getChildAt(0).performClick();
        container.getChildAt(0).performClick();
        assertEquals(1, wentOn.get());
    }
}
