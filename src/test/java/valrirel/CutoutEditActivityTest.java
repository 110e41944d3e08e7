package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.display.hdr.device.ShareContext;
import app.drawing.layers.LayerGroup;
import upload.dialog.UploadDialog;

/**
 * The cutout editor as the app opens it (launchEdit with a picture path): the picture is cut onto
 * the page's canvas, and a saved canvas hands on to the result page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutEditActivityTest {

    @Test
    public void launchedPictureReachesTheCanvas() throws Exception {
        CutoutEditActivity activity = launchedWithSubject("subject.png").get();
        LayerGroup cut = activity.page.selectedSticker;
        assertNotNull(cut);
        assertTrue(activity.page.stickerEditView.getStickerView().getLayersList().contains(cut));
        assertEquals(30, cut.getBitmap().getWidth());
        assertEquals(Color.RED, cut.getBitmap().getPixel(15, 15));
    }

    @Test
    public void pictureWithoutSubjectShowsTheFailedDialog() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Not the first failure: that one only opens the guide.
        application.getSharedPreferences("crop_failed_sp", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("first_failed", false).commit();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap plain = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.BLUE);
        File file = new File(application.getCacheDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            plain.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CutoutEditActivity.lastClickTime = 0;
        CutoutEditActivity.launchEdit(caller, new ShareContext(), file.getPath(), 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.getSupportFragmentManager().findFragmentByTag("CropFailedDialog") == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CropFailedDialog"));
        // Nothing was cut onto the canvas; the cut page stays open for the brush.
        assertEquals(null, activity.page.selectedSticker);
        assertNotNull(activity.page.cutPage);
    }

    @Test
    public void customWatermarkTakesANewPictureFromThePicker() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        File file = new File(application.getCacheDir(), "mark.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = CutoutEditActivity.createEditIntent(application, new ShareContext(), file.getPath());
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, intent).setup().get();
        WatermarkLayer watermark = new WatermarkLayer();
        watermark.source = new app.studio.core.feature.cutout.edit.StickerSource(
                app.studio.core.feature.cutout.edit.source.SourceType.CUSTOM_IMAGE, "old.png");
        ((StickerView) activity.page.stickerEditView.getStickerView()).watermark = watermark;

        // The canvas reports the custom watermark's change: the picker opens for it.
        activity.page.layerListener.onLayerModeChanged(watermark);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick =
                shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(1013, pick.requestCode);

        activity.onActivityResult(1013, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
        assertEquals(20, watermark.getBitmap().getWidth());
        assertEquals(Color.YELLOW, watermark.getBitmap().getPixel(3, 3));
        assertEquals(file.getPath(), watermark.getSource().getPath());
        // The cut page's own picture load ends before the next test starts.
        long end = System.currentTimeMillis() + 20000;
        while (activity.page.cutPage != null && activity.page.cutPage.firstLoad && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void theEditedCanvasIsSavedToAFileForTheResultPage() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        new Canvas(picture).drawRect(25, 25, 55, 55, redPaint());
        File file = new File(application.getCacheDir(), "save.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = CutoutEditActivity.createEditIntent(application, new ShareContext(), file.getPath());
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, intent).setup().visible().get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.page.selectedSticker == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        LayerGroup cut = activity.page.selectedSticker;
        assertNotNull(cut);
        // The cut is moved, then a VIP member (the cutout save is locked for others) taps Save.
        application.getSharedPreferences("vip_status_sp", android.content.Context.MODE_PRIVATE).edit()
                .putInt("key_vip_status", 1)
                .putLong("key_vip_end_time", System.currentTimeMillis() + 3_600_000L).commit();
        android.graphics.Matrix moved = new android.graphics.Matrix(cut.getMatrix());
        moved.postTranslate(-20, -20);
        cut.setMatrix(moved);
        app.camera.order.ScanThrottle.lastTimedAllowTime = 0;
        activity.findViewById(com.lanlevel.cameraaccts.R.id.cutout_edit_save).performClick();

        end = System.currentTimeMillis() + 20000;
        Intent done = null;
        while (done == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
            done = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(done);
        String saved = done.getStringExtra("image_path");
        assertEquals(activity.page.taskResult, saved);
        Bitmap written = android.graphics.BitmapFactory.decodeFile(saved);
        assertNotNull(written);
        assertEquals(80, written.getWidth());
        // The saved picture is the canvas at the photo's size: the photo is drawn under its layers.
        assertTrue(Color.green(written.getPixel(10, 10)) > 240);
        assertTrue(Color.red(written.getPixel(40, 40)) > 240);
        assertTrue(Color.green(written.getPixel(40, 40)) < 20);
        // The no-watermark copy for the result page is written too.
        assertTrue(new File(activity.page.tempFile).length() > 0);
        assertTrue(activity.page.saved);
    }

    @Test
    public void destroyingThePageDismissesTheUploadDialog() throws Exception {
        ActivityController<CutoutEditActivity> controller = launchedWithSubject("upload.png");
        CutoutEditActivity activity = controller.get();

        activity.startDownload();
        UploadDialog dialog = activity.uploadDialog;
        assertTrue(dialog.isShowing());

        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    private static android.graphics.Paint redPaint() {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.RED);
        return paint;
    }

    /** Opens the editor as the app does, on a white picture with a red square, and waits for the cut. */
    private static ActivityController<CutoutEditActivity> launchedWithSubject(String fileName) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        new Canvas(picture).drawBitmap(subject, 25, 25, null);
        File file = new File(application.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CutoutEditActivity.lastClickTime = 0;
        CutoutEditActivity.launchEdit(caller, new ShareContext(), file.getPath(), 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CutoutEditActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<CutoutEditActivity> controller =
                Robolectric.buildActivity(CutoutEditActivity.class, intent).setup();
        CutoutEditActivity activity = controller.get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.page.selectedSticker == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return controller;
    }
}
