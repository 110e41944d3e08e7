package app.promotion.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.backend.LocalBackend;

/** The promotions come from the backend by banner type, filtered, and are cached to a file. */
@RunWith(RobolectricTestRunner.class)
public class PromotionLoadTest {

    @Before
    public void setUp() throws Exception {
        LocalBackend.start();
    }

    @After
    public void tearDown() {
        LocalBackend.stop();
    }

    @Test
    public void promotionsAreLoadedFromTheBackendAndCached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch done = new CountDownLatch(1);
        MaterialRepository.INSTANCE.load(app, ok -> {
            done.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<AdData> home = MaterialRepository.INSTANCE.getMaterials(0);
        // The grow_old promotion is filtered out.
        assertEquals(1, home.size());
        assertEquals("Summer frames", home.get(0).getTitle());
        assertTrue(LocalBackend.requests().stream().anyMatch(r ->
                r.startsWith("POST /camera/api/activity/banner/types/list {") && r.contains("\"bannerTypeList\":[0,3,4")));
        File cache = new File(app.getFilesDir(), "promotion_cache_file.json");
        assertTrue(cache.isFile());
        assertNotNull(BaseFragment.getTimestamp("0_3_4_5_6_7_8_9_10_12_11cache_key_all"));
        assertTrue(BaseFragment.getTimestamp("0_3_4_5_6_7_8_9_10_12_11cache_key_all") > 0);
    }

    @Test
    public void aCacheFileCutOffMidWriteCountsAsNoCacheAndTheBackendIsAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cache = new File(app.getFilesDir(), "promotion_cache_file.json");
        // An earlier write to the cache was interrupted.
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write("[{\"bannerType\":0,\"list\":[".getBytes(StandardCharsets.UTF_8));
        }
        // The last load was two hours ago, so the list is due a refresh.
        BaseFragment.instance.putTime("0_6cache_key_all", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        CountDownLatch done = new CountDownLatch(1);

        EventTracker.INSTANCE.loadPromotionsByTypes(app, Arrays.asList(0, 6), done::countDown);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("Summer frames", MaterialRepository.INSTANCE.getMaterials(0).get(0).getTitle());
        assertTrue(LocalBackend.requests().stream().anyMatch(r ->
                r.startsWith("POST /camera/api/activity/banner/types/list {") && r.contains("\"bannerTypeList\":[0,6]")));
    }
}
