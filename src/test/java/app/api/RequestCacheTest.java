package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache5.DiskCacheManager;

/** A request's answer is kept on disk with the time it was stored, for the next request to reuse. */
@RunWith(RobolectricTestRunner.class)
public class RequestCacheTest {

    @Before
    public void openCacheOfThisApp() {
        if (DiskCacheManager.instance != null) {
            DiskCacheManager.instance.close();
        }
    }

    @Test
    public void savedAnswerIsReadBackWithItsTime() {
        Context context = RuntimeEnvironment.getApplication();
        long before = System.currentTimeMillis();

        RqIntervalStore.INSTANCE.save(context, "feed_home", "{\"list\":[1,2]}");

        assertEquals("{\"list\":[1,2]}", DiskCacheManager.getInstance(context).get("feed_home"));
        assertTrue(RqIntervalStore.INSTANCE.getLastTime(context, "feed_home") >= before);
    }

    @Test
    public void aCacheThatCouldNotOpenIsOpenedAgainBySavingInsteadOfCrashing() {
        Context context = RuntimeEnvironment.getApplication();
        // As left when opening the cache failed.
        DiskCacheManager.getInstance(context).diskLruCache = null;

        RqIntervalStore.INSTANCE.save(context, "feed_home", "{}");
        RqIntervalStore.INSTANCE.save(context, "feed_home", "{\"list\":[3]}");

        assertEquals("{\"list\":[3]}", DiskCacheManager.getInstance(context).get("feed_home"));
    }

    @Test
    public void nullKeyStoresNothingAndUnknownKeyHasNoTime() {
        Context context = RuntimeEnvironment.getApplication();

        RqIntervalStore.INSTANCE.save(context, null, "{}");

        assertEquals(-1L, RqIntervalStore.INSTANCE.getLastTime(context, "feed_other"));
        assertNull(DiskCacheManager.getInstance(context).get("feed_other"));
    }
}
