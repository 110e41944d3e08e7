/*
 * Checks ShareTask's save and apply steps against Robolectric's wallpaper manager. A bitmap saved
 * under a name becomes a .jpg file, and applying it sets both the home and lock screens.
 * setWallpaper sets the lock screen only, and returns false when it is called before anything has
 * been saved.
 */
package app.wallpaper.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class StillWallpaperTest {

    @Test
    public void savedPictureIsSetOnHomeAndLockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ShareTask task = new ShareTask();

        task.saveWallpaper(app, "sunset", bitmap);
        // The saved file takes the given name plus .jpg, so sunset becomes sunset.jpg.
        assertTrue(task.getResult().getName().equals("sunset.jpg") && task.getResult().exists());
        assertTrue(task.applyWallpaper(app, "sunset", task.getResult()));

        ShadowWallpaperManager shadow = Shadows.shadowOf(WallpaperManager.getInstance(app));
        assertNotNull(shadow.getBitmap(WallpaperManager.FLAG_SYSTEM));
        // A width of 40 matches the source bitmap, which shows the lock screen got the same
        // picture.
        assertEquals(40, shadow.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
    }

    @Test
    public void lockScreenOnlyAndMissingFileFails() {
        Application app = RuntimeEnvironment.getApplication();
        ShareTask task = new ShareTask();
        // Before any save, getResult holds no saved file, and setWallpaper reports false.
        assertFalse(task.setWallpaper(app, "none", task.getResult()));

        // The name lock.png is passed as the file name for this save.
        task.saveWallpaper(app, "lock.png", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertTrue(task.setWallpaper(app, "lock.png", task.getResult()));
        ShadowWallpaperManager shadow = Shadows.shadowOf(WallpaperManager.getInstance(app));
        assertNotNull(shadow.getBitmap(WallpaperManager.FLAG_LOCK));
        // Only the lock screen is set, so the home screen flag stays empty.
        assertNull(shadow.getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
