/*
 * Starts the local backend, clears AdError2's static state and calls start. This sets the state to
 * 1 at once and later to 2 on success or 3 on failure. waitFor polls for up to about 10 s,
 * draining the main looper between sleeps so posted results land. One test expects state 2 with a
 * template group whose resources are ready and not marked as from the server. The other empties
 * the page list and expects state 3, also reported to the listener.
 */
package app.cutout.core.feature.template.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;

/**
 * The cutout screen's template preload (AdError2.start): the first page of cutout templates comes from the
 * backend stand-in and its first template's package is fetched and parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class CutoutTemplatePreloadTest {

    /**
     * After both tests, stops the backend and drops AppContext's stored entry for the host file,
     * reached by reflection, so later classes do not keep this class's host value.
     */
    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 tries of 25 ms give about 10 s; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startFetchesTheFirstTemplatePackage() throws Exception {
        LocalBackend.start();
        // AdError2 keeps its state in static members, so state left by the other test is cleared
        // first.
        AdError2.clearState();
        AdError2.start(RuntimeEnvironment.getApplication());
        // State 1 is read right after start returns, before any polling, so it is set
        // synchronously.
        assertEquals(1, AdError2.getState());

        waitFor(() -> AdError2.getState() != 1);
        assertEquals(2, AdError2.getState());
        assertNotNull(AdError2.getTemplateGroup());
        assertTrue(AdError2.getTemplateGroup().resourcesReady);
        assertFalse(AdError2.getTemplateGroup().fromServer);
    }

    @Test
    public void anEmptyPageListFailsAndTellsTheListener() throws Exception {
        LocalBackend.start();
        // setData returns the previous body, kept so the finally block can restore it for other
        // tests.
        String pages = LocalBackend.setData("cutout/template/pages", "{\"list\":[],\"isEnd\":1}");
        try {
            AdError2.clearState();
            // One-element array so the lambda can store the reported state; -1 means nothing was
            // reported.
            int[] reported = {-1};
            AdError2.setListener((state, errorCode, template) -> reported[0] = state);
            AdError2.start(RuntimeEnvironment.getApplication());
            waitFor(() -> AdError2.getState() != 1);
            assertEquals(3, AdError2.getState());
            assertEquals(3, reported[0]);
        } finally {
            LocalBackend.setData("cutout/template/pages", pages);
        }
    }
}
