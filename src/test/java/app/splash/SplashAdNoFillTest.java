/*
 * Loads the splash ad with no ad position set up in this test. It expects the miss callback to run
 * once and the loader to end Unavailable. After cancel, a second load must not reach the miss
 * callback again.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** The splash ad's miss paths: without a splash ad the launch goes on; after cancel nothing more runs. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdNoFillTest {

    @Test
    public void missingAdLetsTheLaunchGoOnAndCancelStopsIt() {
        AtomicInteger shown = new AtomicInteger();
        AtomicInteger goneOn = new AtomicInteger();
        SplashAdLoader loader = new SplashAdLoader();

        loader.load(CacheTier.values()[0], ad -> { shown.incrementAndGet(); return Unit.INSTANCE; },
                () -> { goneOn.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(0, shown.get());
        assertEquals(1, goneOn.get());
        assertTrue(loader.state instanceof SplashAdLoader.Unavailable);

        // After cancel, the second load below must leave goneOn at one.
        loader.cancel();
        loader.load(CacheTier.values()[0], ad -> { shown.incrementAndGet(); return Unit.INSTANCE; },
                () -> { goneOn.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(1, goneOn.get());
    }
}
