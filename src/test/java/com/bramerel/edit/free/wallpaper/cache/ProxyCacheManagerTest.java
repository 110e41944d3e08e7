package com.bramerel.edit.free.wallpaper.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.video.cache.Layer;

/** The wallpaper videos' proxy urls: the cache tasks of the oldest of more than five videos are released. */
@RunWith(RobolectricTestRunner.class)
public class ProxyCacheManagerTest {

    @Test
    public void theSixthVideoReleasesTheFirstOnesCache() throws Exception {
        ProxyCacheManager manager = new ProxyCacheManager();
        // The stand-in cache server has no clients to close; a lookup by url that the release can call stands in.
        manager.attemptCount = Layer.class.getMethod("isCached", String.class);
        manager.faceFusionResultLive = Boolean.class;
        manager.closeMethod = Boolean.class.getMethod("booleanValue");
        for (int i = 0; i < 6; i++) {
            manager.getProxyUrl("file:///sdcard/wallpaper_" + i + ".mp4");
        }
        long end = System.currentTimeMillis() + 3000;
        while (manager.registeredUrls.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(Boolean.FALSE, manager.registeredUrls.get("file:///sdcard/wallpaper_0.mp4"));
        assertNull(manager.registeredUrls.get("file:///sdcard/wallpaper_1.mp4"));
    }
}
