package app.cache4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import app.cache.expiry.TimedCache;

/** The two-level bitmap cache (memory over disk) and the time stamps of TimedCache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCacheTest {

    @After
    public void tearDown() {
        BitmapCache.delete();
        // As the app's ListUtils.clear does: its holder, made by an earlier test, goes with the caches.
        app.cutout.core.editor.panel.menu.ListUtils.instance = null;
    }

    static Bitmap red() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void aBitmapSurvivesTheMemoryCacheOnDisk() {
        BitmapCache.init(RuntimeEnvironment.getApplication());
        String url = "http://localhost:18080/cloud/cover_101.png";
        BitmapCache.putBitmap(url, red());
        assertTrue(BitmapCache.contains(url));

        BitmapCache.memoryCache.remove(url);
        Bitmap fromDisk = BitmapCache.getBitmap(url);
        assertNotNull(fromDisk);
        assertEquals(Color.RED, fromDisk.getPixel(1, 1));
        // Read back from disk, it is in memory again.
        assertNotNull(BitmapCache.memoryCache.get(url));

        BitmapCache.remove(url);
        assertFalse(BitmapCache.contains(url));
        assertNull(BitmapCache.getBitmap(url));
    }

    @Test
    public void readingACachedBitmapLeavesNoFileOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCache cache = new DiskCache(context, "open-files");
        String url = "http://localhost:18080/cloud/cover_102.png";
        assertTrue(cache.putBitmap(url, red()));
        Path dir = DiskCache.getCacheDir(context, "open-files").toPath().toRealPath();
        int open = openFilesIn(dir);
        assertNotNull(cache.getBitmap(url));
        assertTrue(cache.putBitmap(url, red()));
        assertEquals(open, openFilesIn(dir));
        cache.delete();
    }

    static int openFilesIn(Path dir) {
        int count = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).startsWith(dir)) {
                    count++;
                }
            } catch (Exception closedMeanwhile) {
            }
        }
        return count;
    }

    @Test
    public void timedCacheTellsTheAgeOfAStampOrMinusOne() throws Exception {
        assertEquals(-1, TimedCache.elapsedSince("not-stamped"));
        TimedCache.put("stamped");
        Thread.sleep(5);
        assertTrue(TimedCache.elapsedSince("stamped") >= 5);
        // A stamp ahead of the clock counts as absent.
        TimedCache.getCache().put("ahead", System.currentTimeMillis() + 60_000L);
        assertEquals(-1, TimedCache.elapsedSince("ahead"));
    }
}
