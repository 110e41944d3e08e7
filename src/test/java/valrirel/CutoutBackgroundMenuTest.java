package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.lanlevel.cameraaccts.R;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.drawing.layers.LayerGroup;

/**
 * The cutout editor opened from its deep link: after the cut, the menu's background page lists the
 * template server's cutout templates; each one picked goes behind the subject, and Save keeps the last.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutBackgroundMenuTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        app.cutout.core.feature.template.menu.AdError2.clearState();
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void pickedBackgroundsGoBehindTheCutAndTheLastIsSaved() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        LocalBackend.start();
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        new Canvas(photo).drawBitmap(subject, 25, 25, null);
        File file = new File(application.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The deep link opens the picker; the picked photo is cut onto the canvas.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/cut_edit?cut_mode=group_photo"))
                .setClass(application, CutoutEditActivity.class);
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, link).setup().visible().get();
        assertEquals(1015, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).getNextStartedActivity();
        activity.onActivityResult(1015, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> activity.page.selectedSticker != null);
        LayerGroup cut = activity.page.selectedSticker;

        // The background tab lists the templates (once the editor's first-template preload is done);
        // each picked one becomes what is behind the cut.
        waitFor(() -> app.cutout.core.feature.template.menu.AdError2.getState() != 1);
        activity.page.menuTabs.getChildAt(activity.page.backgroundPage.getIndex()).performClick();
        java.util.List<app.photo.base.ui.template.list.data.model.AppContext> pages = activity.page.templateConfig.pages;
        waitFor(() -> pages.size() == 2 && pages.stream().allMatch(p -> p.path != null));
        ViewGroup entries = (ViewGroup) activity.page.backgroundPage.contentView;
        entries.getChildAt(0).performClick();
        int first = activity.page.stickerEditView.getBackgroundBitmap().getPixel(2, 2);
        assertEquals(BitmapFactory.decodeFile(pages.get(0).path).getPixel(2, 2), first);
        entries.getChildAt(1).performClick();
        int second = activity.page.stickerEditView.getBackgroundBitmap().getPixel(2, 2);
        assertEquals(BitmapFactory.decodeFile(pages.get(1).path).getPixel(2, 2), second);
        assertTrue(first != second);
        assertTrue(activity.page.stickerEditView.getStickerView().getLayersList().contains(cut));

        // Save of a VIP member (the cutout save is locked for others): the subject over the last one.
        application.getSharedPreferences("vip_status_sp", android.content.Context.MODE_PRIVATE).edit()
                .putInt("key_vip_status", 1)
                .putLong("key_vip_end_time", System.currentTimeMillis() + 3_600_000L).commit();
        app.camera.order.ScanThrottle.lastTimedAllowTime = 0;
        activity.findViewById(R.id.cutout_edit_save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("image_path"));
        assertClose(second, saved.getPixel(1, 1));
        assertClose(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }
}
