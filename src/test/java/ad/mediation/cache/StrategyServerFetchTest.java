package ad.mediation.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.core.ErrorCode;
import app.backend.LocalBackend;
import app.channel.AppInfo;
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
    }

    @Test
    public void unknownStrategyIsAskedOfTheServerAndEndsInAnError() throws Exception {
        LocalBackend.start();
        // Strategies other tests loaded stay in memory for the process.
        app.ad.mediation.base.cache.EventTracker.strategies.clear();
        // So are loads other tests left in flight under the same key.
        PageLoader.inFlight.clear();
        PageLoader.refsByKey.clear();
        // Other tests leave cloud values under the hidden (empty) config file and key, which the loader's wait
        // is read from; a wait of 0 or 1 ms ends the load as a cache miss before the server answers.
        AppInfo.evictConfigs(Collections.singleton(""));
        PageLoader.delay = 0;
        EventData event = new EventData("home_native", false);
        event.setName("layer_1");
        AtomicReference<ErrorCode> error = new AtomicReference<>();
        PageLoader.load(event, new ResolveCallback() {
            @Override
            public void onLoaded(Map<String, CacheEntry> entries) {
                throw new AssertionError("no strategy expected");
            }

            @Override
            public void onError(ErrorCode code) {
                error.set(code);
            }
        });
        for (int i = 0; i < 100 && error.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(error.get());
        // The server answered 404: the HTTP layer's code for an HTTP error.
        assertEquals("-2", error.get().message);
        boolean asked = false;
        for (String request : LocalBackend.requests()) {
            asked |= request.startsWith("GET /api/ad/strategy");
        }
        assertTrue(asked);
    }
}
