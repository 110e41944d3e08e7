package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.view.camera.CameraCaptureTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.backend.LocalBackend;
import app.filter.core.render.base.model.FilterRepository;
import app.filter.core.render.base.model.Sticker;
import app.camera.capture2.PhotoCompleteFragment;
import app.camera.core.common.crop.data.CropType;
import app.camera.order.CameraPrefs;
import app.camera.order.CameraUtils;
import app.camera.order.ScanThrottle;
import app.camera.ui2.ItemController;
import app.mitetix.CameraFragment;
import com.abc.camera.view.menu.CameraTopMenuLayout;
import com.filter.camera.lite.R;

/**
 * The camera screen as a user meets it: the shutter takes the photo on the device camera, it is
 * saved and the photo complete page opens, whose Edit opens the editor with it; a tap on the
 * album preview opens the album picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraCaptureTest.FrameCamera.class)
public class CameraScreenCaptureTest {

    @After
    public void noCameras() {
        ShadowCamera.clearCameraInfo();
        CameraPrefs.getInstance().setTimer(0);
        ShadowChoreographer.setPaused(false);
    }

    /** Opens the camera screen on a device with a back and a front lens and every permission it asks. */
    static CameraFragment openCameraScreen() {
        return openCameraScreen(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
    }

    /** The same, with the intent that opens the camera (as a home tile sends it). */
    static CameraFragment openCameraScreen(Intent intent) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // The screen opens on the front lens unless the user chose the back one (CameraPrefs).
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // A started process reads the camera settings of its own app, not of an earlier test's.
        app.camera.order.CameraPrefs.INSTANCE.prefs = null;
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment fragment = activity.cameraFragment;
        assertNotNull(fragment);

        // A device camera reports its lens's focal length; Robolectric's leaves it out.
        Camera.Parameters parameters = fragment.cameraView.camera.getParameters();
        parameters.set("focal-length", "4.0");
        fragment.cameraView.camera.setParameters(parameters);
        return fragment;
    }

    @Test
    public void shutterSavesThePhotoAndTheScreenShowsIt() throws Exception {
        CameraFragment fragment = openCameraScreen();
        CameraActivity activity = (CameraActivity) fragment.requireActivity();

        fragment.bottomLayout.shutterButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String path = fragment.currentImagePath;
        assertNotNull(path);
        assertTrue(new File(path).length() > 0);

        // The shot opens the photo complete page; its Edit opens the editor with the photo.
        assertTrue(activity.currentFragment instanceof PhotoCompleteFragment);
        View page = activity.currentFragment.getView();
        page.findViewById(R.id.tvEdit).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals(CameraEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("image_path"));
        assertEquals("camera_preview_page", editor.getStringExtra("form_source"));

        CameraEditActivity edit = Robolectric.buildActivity(CameraEditActivity.class, editor).setup().get();
        long deadline = System.currentTimeMillis() + 5000;
        while (edit.adConfig.stickerView.getBackgroundBitmap() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(edit.adConfig.stickerView.getBackgroundBitmap());
    }

    @Test
    public void aTapOnTheAlbumPreviewOpensThePicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment fragment = activity.cameraFragment;
        File last = File.createTempFile("last", ".jpg");
        fragment.loadAlbumPreview(last.getPath(), false);

        // A tap on the photo opens the album picker from the photograph page.
        fragment.albumPreview.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void theFilterChosenBeforeReachesTheCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Sticker chosen = new Sticker(7);
        FilterRepository.INSTANCE.saveFilter(chosen);
        try {
            CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            CameraFragment fragment = activity.cameraFragment;

            assertSame(chosen, fragment.getCurrentFilter());
            assertSame(chosen, fragment.cameraView.filter);
        } finally {
            FilterRepository.INSTANCE.saveFilter(null);
        }
    }

    @Test
    public void switchTurnsToTheOtherLensWithoutShooting() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment fragment = activity.cameraFragment;

        fragment.bottomLayout.switchButton.performClick();

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(false, fragment.cameraView.getActiveCamera());
        assertTrue(fragment.ready);
    }

    @Test
    public void flashAndRatioChosenOnTheScreenReachTheCamera() {
        // A device with a flash (the app reads the feature list once and keeps the answer).
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(flash);
        CameraUtils.flashFeature = null;
        ScanThrottle.lastAllowTime = 0;
        CameraFragment fragment = openCameraScreen();

        fragment.topMenu.flashButton.performClick();
        fragment.itemController.ratioPanel.onItemClick(1);
        Camera camera = fragment.cameraView.camera;
        fragment.bottomLayout.shutterButton.performClick();

        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        assertEquals(CropType.CROP_TYPE_1_1, fragment.cameraView.captureCropType);
        // On the front lens (where the screen opens) a second tap, after the top bar's half-second
        // guard, turns it off again: the flash cycles off, on.
        ScanThrottle.lastTimedAllowTime = 0;
        fragment.topMenu.flashButton.performClick();
        assertEquals(true, fragment.cameraView.getActiveCamera());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        CameraUtils.flashFeature = null;
    }

    /** The resource the icon of a menu in the camera screen's menu row shows. */
    static int menuIcon(CameraFragment fragment, Object menu) {
        CameraTopMenuLayout row = (CameraTopMenuLayout) fragment.bottomItemView;
        ImageView icon = row.itemViews.get(row.items.indexOf(menu)).findViewById(R.id.qv);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachMenuIconShowsTheChoiceMade() {
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(flash);
        CameraUtils.flashFeature = null;
        CameraFragment fragment = openCameraScreen();
        ItemController menus = fragment.itemController;
        CameraTopMenuLayout row = (CameraTopMenuLayout) fragment.bottomItemView;
        View flashIcon = row.itemViews.get(row.items.indexOf(menus.menuItem)).findViewById(R.id.qv);

        // The flash's two entries: a tap on its icon turns it on, the next off, and the icon follows.
        assertEquals(com.lanlevel.cameraaccts.R.drawable.a6g, menuIcon(fragment, menus.menuItem));
        flashIcon.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, fragment.cameraView.flashMode);
        assertEquals(com.lanlevel.cameraaccts.R.drawable.a6k, menuIcon(fragment, menus.menuItem));
        flashIcon.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, fragment.cameraView.flashMode);
        assertEquals(com.lanlevel.cameraaccts.R.drawable.a6g, menuIcon(fragment, menus.menuItem));

        // The timer's 5 s, chosen in its open row, shows on the open row and on the menu row after.
        chooseFiveSecondTimer(fragment);
        ShadowChoreographer.setPaused(false);
        assertEquals(com.lanlevel.cameraaccts.R.drawable.a6y,
                shadowOf(row.selectedIcon.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(com.lanlevel.cameraaccts.R.drawable.a6y, menuIcon(fragment, menus.timerPanel));

        // The ratio: 3:4 (its first entry) and back to 1:1.
        menus.ratioPanel.onItemClick(0);
        assertEquals(com.lanlevel.cameraaccts.R.drawable.a73, menuIcon(fragment, menus.ratioPanel));
        menus.ratioPanel.onItemClick(1);
        assertEquals(com.lanlevel.cameraaccts.R.drawable.a76, menuIcon(fragment, menus.ratioPanel));
        CameraUtils.flashFeature = null;
    }

    /** Chooses the five-second timer: the menu row's timer icon opens its choices, the third is 5 s. */
    static void chooseFiveSecondTimer(CameraFragment fragment) {
        CameraTopMenuLayout menu = (CameraTopMenuLayout) fragment.bottomItemView;
        menu.itemViews.get(menu.items.indexOf(fragment.itemController.timerPanel)).findViewById(R.id.qv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu.recyclerView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        menu.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.a8n).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The count's animation would ask for frames, each of which moves Robolectric's clock on.
        ShadowChoreographer.setPaused(true);
    }

    /** The looper's clock a second at a time, so that each second's tick runs in its second. */
    static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void theTimerCountsDownAndShootsAtTheRatioChosenBeforeComingBack() {
        CameraFragment fragment = openCameraScreen();
        CameraActivity activity = (CameraActivity) fragment.requireActivity();
        fragment.itemController.ratioPanel.onItemClick(1);
        fragment.bottomLayout.shutterButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment = activity.cameraFragment;
        chooseFiveSecondTimer(fragment);
        String before = fragment.currentImagePath;

        fragment.bottomLayout.shutterButton.performClick();
        assertEquals("5", fragment.countDownView.countText.getText().toString());
        seconds(2);
        assertEquals("3", fragment.countDownView.countText.getText().toString());
        assertEquals(before, fragment.currentImagePath);
        seconds(3);
        assertNotEquals(before, fragment.currentImagePath);
        BitmapFactory.Options shot = new BitmapFactory.Options();
        shot.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fragment.currentImagePath, shot);
        assertEquals(shot.outWidth, shot.outHeight);
    }

    @Test
    public void aTapDuringTheCountdownCancelsIt() {
        CameraFragment fragment = openCameraScreen();
        chooseFiveSecondTimer(fragment);
        String before = fragment.currentImagePath;

        fragment.bottomLayout.shutterButton.performClick();
        seconds(2);
        fragment.bottomLayout.shutterButton.performClick();

        assertEquals(View.INVISIBLE, fragment.countDownView.getVisibility());
        seconds(6);
        assertEquals(before, fragment.currentImagePath);
    }

    @Test
    public void twoFiltersChosenInTurnReachTheCameraAndTheLastIsKept() throws Exception {
        LocalBackend.start();
        try {
            CameraFragment fragment = openCameraScreen();
            RecyclerView list = fragment.bottomLayout.filterBar.recyclerView;
            // The list holds the original and the filter store's free filters (Kodak 2001, Fuji 2002).
            for (int i = 0; i < 300 && list.getAdapter().getItemCount() < 3; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            fragment.bottomLayout.filterBar.filterButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(2001, fragment.cameraView.filter.id);
            assertEquals(2001, FilterRepository.INSTANCE.getSavedFilter().id);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals(2002, fragment.cameraView.filter.id);
            assertEquals(2002, FilterRepository.INSTANCE.getSavedFilter().id);
        } finally {
            LocalBackend.stop();
            FilterRepository.INSTANCE.saveFilter(null);
            // The bar's load kept the store's filters in the repository; later camera screens load their own.
            Field categories = FilterRepository.class.getDeclaredField("categories");
            categories.setAccessible(true);
            ((List<?>) categories.get(FilterRepository.INSTANCE)).clear();
        }
    }
}
