/*
 * Registers AlbumMediaGridTest.Photos under the MediaStore authority, with its static paths list
 * filled first, then drives ImageLoader2. The first phase waits until the loader reports the album
 * set and checks that there is a single Camera album. The second prepends a screenshot path,
 * notifies the images URI and waits for a started activity, expecting ScreenshotPreviewActivity
 * with that path. EventTracker.instance is a static singleton that is cleared before the test and
 * torn down after it.
 */
package app.screenshot.core.feature.notify.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.album.bucket.ui.AlbumMediaGridTest;
import app.gallery.picture.model.PictureSource;
import app.screenshot.main.module.home.notify.ImageLoader2;
import valrirel.ScreenshotPreviewActivity;

/**
 * The gallery's media manager (ImageLoader2 over the MediaStore tracker): it lists the albums to
 * whoever listens, and a screenshot that lands in the MediaStore opens the screenshot preview.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopTracker() {
        // The tracker is static and outlives a test, so its content observer is unregistered, its
        // worker thread quit and the instance cleared; otherwise a later test would inherit a live
        // observer.
        if (EventTracker.instance != null) {
            app.getContentResolver().unregisterContentObserver(EventTracker.instance.observer);
            EventTracker.instance.thread.quit();
            EventTracker.instance = null;
        }
    }

    /** Lets the tracker's worker and the main thread run until the condition holds. */
    private static boolean runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 100 ms sleep plus 100 ms of main-looper time, roughly ten seconds,
        // checking the condition before each round.
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return false;
    }

    @Test
    public void albumsReachTheListenerAndANewScreenshotOpensThePreview() throws Exception {
        List<String> paths = AlbumMediaGridTest.Photos.paths;
        // The static list is shared with the provider, so it is cleared before use and entries
        // from other tests add no albums.
        paths.clear();
        paths.add(new File(app.getCacheDir(), "Camera/IMG_1.jpg").getAbsolutePath());
        // Registers the provider under MediaStore.AUTHORITY, so queries on MediaStore URIs in this
        // process reach it.
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);
        // Cleared before loading so no tracker left from another test is reused.
        EventTracker.instance = null;

        ImageLoader2 loader = new ImageLoader2();
        List<PictureSource> heard = new ArrayList<>();
        // Every PictureSource reported is collected; the wait below only needs ALBUMSET to be
        // among them.
        loader.load("test", heard::add);
        assertTrue(runUntil(() -> heard.contains(PictureSource.ALBUMSET)));
        // The single Camera/IMG_1.jpg path yields one album, named Camera.
        assertEquals(1, loader.getAlbumItems().size());
        assertEquals("Camera", loader.getAlbumItems().get(0).getName());

        // A screenshot is saved: the MediaStore lists it first (newest) and tells its observers.
        paths.add(0, new File(app.getCacheDir(), "Screenshots/Screenshot_2.png").getAbsolutePath());
        // notifyChange on the images URI reaches the tracker's observer; without it the new row
        // would go unnoticed.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

        Intent[] preview = new Intent[1];
        // Polls getNextStartedActivity and keeps the intent once one is found.
        assertTrue(runUntil(() -> (preview[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(ScreenshotPreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        // The preview receives the screenshot's path, now at index 0, under the img_path extra.
        assertEquals(paths.get(0), preview[0].getStringExtra("img_path"));
    }
}
