package com.abc.camera.view.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.abc.camera.view.camera.CameraView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import app.camera.core.common.crop.data.CropType;
import app.camera.order.CameraPrefs;
import app.camera.order.CameraUtils;
import app.camera.ui2.BaseItemView;
import app.camera.ui2.ItemController;
import app.ui.carousel.model.ItemGroup;

/**
 * The camera screen's menus as CameraFragment joins them: one ItemController over the menu row,
 * handed to the top bar and to the camera view. A choice in a menu reaches the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMenuChoicesTest {

    @After
    public void noCameras() {
        ShadowCamera.clearCameraInfo();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void flashLensAndRatioChoicesReachTheCamera() throws InterruptedException {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A device with a flash (the app reads the feature list once and keeps the answer).
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(activity.getPackageManager()).addSystemAvailableFeature(flash);
        CameraUtils.flashFeature = null;

        // The menu row the controller drives (in the app, the camera screen's bottom item view).
        BaseItemView row = new BaseItemView(activity, null) {
            public void attemptCount(ItemGroup data) { }
            public void bindTracker(ItemGroup viewModel) { }
            public void reset() { }
            public void attachController(ItemController controller) { }
            public void refresh() { }
        };
        ItemController controller = new ItemController(row);
        CameraView camera = new CameraView(activity);
        CameraTopMenuLayout2 topMenu = new CameraTopMenuLayout2(activity, null);
        camera.setMenuFunctioinManager(controller);
        topMenu.bind(controller, activity);

        // Flash: the top bar's flash button moves from off to on.
        topMenu.flashButton.performClick();
        assertEquals("on", camera.flashMode);
        assertEquals(2, CameraPrefs.getInstance().getFlashMode());

        // Lens: the top bar's flip button switches to the front camera.
        // A second tap more than half a second later (the top bar ignores quicker ones).
        Thread.sleep(600);
        topMenu.flipButton.performClick();
        assertTrue(camera.getActiveCamera());

        // Ratio: choosing 1:1 sets what the preview frames and what the shot is cropped to.
        controller.ratioPanel.onItemClick(1);
        assertEquals(CropType.CROP_TYPE_1_1, camera.getSelectedCrop());
        assertEquals(CropType.CROP_TYPE_1_1, camera.captureCropType);
    }
}
