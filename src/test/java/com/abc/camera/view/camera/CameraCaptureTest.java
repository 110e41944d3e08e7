package com.abc.camera.view.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.camera.core.common.crop.data.CropType;

/** The camera preview: open, capture to the save path, switch lens, tap to focus. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraCaptureTest.FrameCamera.class)
public class CameraCaptureTest {

    /** The device camera: Robolectric's camera, whose shots deliver a 400x300 JPEG frame. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private final List<String> events = new ArrayList<>();

    @After
    public void noCameras() {
        ShadowCamera.clearCameraInfo();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private CameraView cameraView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraView view = new CameraView(activity);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        view.init(activity, new CameraView.CameraControlCallback() {
            public void onPreviewReady() { events.add("preview"); }
            public void onPhotoTaken(int width, int height) { events.add("taken " + width + "x" + height); }
            public void onPhotoPath(String path) { }
            public void onLastImageChanged(String imagePath, int width, int height) { events.add("saved " + imagePath); }
            public void onCameraSwitched(boolean front) { events.add("switched " + front); }
            public void onCameraClosed() { events.add("closed"); }
            public void onCameraReleased() { }
            public void onFocusTouch(int x, int y) { events.add("focus " + x + "," + y); }
            public void onScroll(float x, float y) { }
            public void onScaleEvent(int type, ScaleGestureDetector detector) { }
            public boolean onTouchEvent(MotionEvent event) { return false; }
        }, null);
        return view;
    }

    @Test
    public void shotIsCroppedToTheRatioSavedAndThePreviewGoesOn() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraView view = cameraView();
        view.startPreview();
        assertEquals(CameraView.STATE_PREVIEW, view.getCameraState());

        view.setCropType2(CropType.CROP_TYPE_1_1);
        view.takePicture(null);

        assertEquals("taken 300x300", events.get(1));
        String path = events.get(2).substring("saved ".length());
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(300, saved.getWidth());
        assertEquals(300, saved.getHeight());
        assertTrue(new File(path).getParentFile().getPath().endsWith("Pictures"));
        assertTrue(((ShadowCamera) Shadow.extract(view.camera)).isPreviewing());
        assertEquals(CameraView.STATE_PREVIEW, view.getCameraState());
    }

    @Test
    public void withOpenGlTheShotIsTheFilteredFrameTheRendererCaptures() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        CameraView view = cameraView();
        view.startPreview();
        view.setCropType2(CropType.CROP_TYPE_1_1);

        view.takePicture(null);
        // The GL thread takes the request; the camera's own JPEG is not taken.
        for (int i = 0; i < 200 && !view.renderer.capturePending; i++) {
            Thread.sleep(10);
        }
        assertTrue(view.renderer.capturePending);
        assertEquals(CropType.CROP_TYPE_1_1, view.renderer.getCropType());
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("taken")));

        // The GL thread's capture of the next frame (CaptureTask reads the filtered pixels back, which
        // needs a device's GL) saves it and tells where: the screen hears it as the shot.
        view.renderer.viewWidth = 200;
        view.renderer.viewHeight = 100;
        view.renderer.getConfig().saveFile("/photos/filtered.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("taken 200x100", events.get(1));
        assertEquals("saved /photos/filtered.jpg", events.get(2));
        ((ViewGroup) view.getParent()).removeView(view);
    }

    @Test
    public void theFlashChosenInTheMenuGoesWithTheShot() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraView view = cameraView();
        view.startPreview();

        view.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        view.takePicture(null);

        assertEquals(Camera.Parameters.FLASH_MODE_ON, view.camera.getParameters().getFlashMode());
    }

    @Test
    public void switchingLensReopensTheOtherCamera() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        CameraView view = cameraView();
        view.startPreview();
        Camera back = view.camera;

        view.setActiveCamera(true);

        assertTrue(((ShadowCamera) Shadow.extract(back)).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(events.contains("switched true"));
        assertEquals(CameraView.STATE_PREVIEW, view.getCameraState());
    }

    @Test
    public void withoutThatCameraNothingOpensAndShutterDoesNothing() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraView view = cameraView();
        view.setActiveCamera(true);
        view.startPreview();
        view.takePicture(null);

        assertNull(view.camera);
        assertEquals(CameraView.STATE_CLOSED, view.getCameraState());
        assertTrue(events.isEmpty());
    }

    @Test
    public void tapFocusesTheCameraOnThatPoint() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraView view = cameraView();
        view.startPreview();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 750, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 750, 250, 0));

        assertTrue(events.contains("focus 750,250"));
        List<Camera.Area> areas = view.camera.getParameters().getFocusAreas();
        assertNotNull(areas);
        assertEquals(new android.graphics.Rect(400, -600, 600, -400), areas.get(0).rect);
        assertTrue(((ShadowCamera) Shadow.extract(view.camera)).hasRequestedAutoFocus());
        assertFalse(events.contains("closed"));
    }
}
