package ad.mediation.cache;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.core.ErrorCode;
import app.backend.LocalBackend;
import app.cache.entry.CacheEntry;
import app.cache.listener.ResolveCallback;

/**
 * A strategy that is neither stored nor held in memory is asked of the strategy server through the app's HTTP
 * layer; the server has none to give, so the caller gets the error with the answer's code.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyServerFetchTest {

    @After
    public void tearDown() {
        LocalBackend.stop();
        PageLoader.delay = 0;
    }

    @Test
    public void unknownStrategyIsAskedOfTheServerAndEndsInAnError() throws Exception {
        LocalBackend.start();
        // Strategies other tests loaded stay in memory for the process.
        app.ad.mediation.base.cache.EventTracker.strategies.clear();
        // So are loads other tests left in flight under the same key.
        PageLoader.inFlight.clear();
        PageLoader.refsByKey.clear();
        // The loader ends a load as a cache miss once its wait is over, and drops the answer that comes later.
        // The wait is read from the hidden (empty) config key, where other tests leave values of 0 or 1 ms.
        PageLoader.delay = 24L * 60 * 60 * 1000;
        EventData event = new EventData("home_native", false);
        event.setName("layer_1");
        // The answer's error, and the loader's cache miss that follows its finished load, come in either order.
        List<String> errors = new CopyOnWriteArrayList<>();
        PageLoader.load(event, new ResolveCallback() {
            @Override
            public void onLoaded(Map<String, CacheEntry> entries) {
                throw new AssertionError("no strategy expected");
            }

            @Override
            public void onError(ErrorCode code) {
                errors.add(code.message);
            }
        });
        for (int i = 0; i < 100 && !errors.contains("-2"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The server answered 404: the HTTP layer's code for an HTTP error.
        assertTrue(errors.toString(), errors.contains("-2"));
        boolean asked = false;
        for (String request : LocalBackend.requests()) {
            asked |= request.startsWith("GET /api/ad/strategy");
        }
        assertTrue(asked);
    }
}
