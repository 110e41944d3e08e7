package app.feature.core.base.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import app.photo.core.feature.wallpaper.helper.AppConfig;

import com.filter.camera.lite.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class StillWallpaperSetterTest {

    @Test
    public void savedPictureIsSetOnHomeAndLockScreenFromTheSetPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File saved = savedSunset(app);
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // What the wallpaper detail screen does once the still picture is loaded.
        WallpaperCallbacks.INSTANCE.getListener().onReady(detail, 7,
                BitmapFactory.decodeFile(saved.getPath()), saved.getPath(), false, "sunset");
        ShadowLooper.idleMainLooper();
        detail.getSupportFragmentManager().findFragmentByTag("wallpaperSetting")
                .requireView().findViewById(R.id.tv_set_both).performClick();
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        ShadowWallpaperManager wallpaper = Shadows.shadowOf(WallpaperManager.getInstance(app));
        assertNotNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(wallpaper.getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aPictureThatIsGoneIsNotReportedAsSetAfterAnEarlierSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File saved = savedSunset(app);
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppConfig wallpaperHelper = new AppConfig();

        // What the set panel's home screen button runs, first for the saved picture, then for one no longer there.
        wallpaperHelper.runSetWallpaper(detail, saved.getPath(), null, "sunset");
        waitUntilTheLoadingDialogCloses();
        assertEquals(1, ShadowToast.shownToastCount());
        wallpaperHelper.runSetWallpaper(detail, new File(app.getFilesDir(), "gone.png").getPath(), null, "gone");
        waitUntilTheLoadingDialogCloses();

        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static void waitUntilTheLoadingDialogCloses() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A red picture saved in the app's files, as the wallpaper screen leaves it. */
    private static File savedSunset(Application app) throws Exception {
        File saved = new File(app.getFilesDir(), "sunset.png");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return saved;
    }
}
