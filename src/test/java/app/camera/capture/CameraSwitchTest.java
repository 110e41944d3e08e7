/*
 * Registers two legacy-level cameras, ids 0 and 1, with both the camera2 manager shadow and the
 * Camera1 info shadow. It then builds a CameraController whose listener records its callbacks, and
 * switches to the front lens and back again. It checks the ids the controller resolved from lens
 * facing, and that the front switch mirrors while the back switch does not. It also checks that
 * the controller stays on the Camera1 path with an open camera, and that once the camera thread's
 * looper runs, the recorded callbacks are exactly two ready-then-session pairs.
 */
package app.camera.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The lens switch picks the camera by its facing and opens a legacy one on the Camera1 path. */
@RunWith(RobolectricTestRunner.class)
public class CameraSwitchTest {

    /**
     * Kept in a field so the teardown can quit the camera thread of whatever controller a test
     * built.
     */
    private CameraController controller;

    @After
    public void close() {
        // Null when the test failed before constructing a controller; without the check the
        // teardown would throw and hide that failure.
        if (controller != null) {
            controller.cameraThread.quit();
        }
        // Removes the Camera1 infos the test added, so ids 0 and 1 are not seen by a later test.
        ShadowCamera.clearCameraInfo();
    }

    /**
     * Makes one camera visible through both APIs under the same id: camera2 sees its lens facing
     * and a legacy hardware level, Camera1 sees its facing. The two facing arguments use each
     * API's own constants, so callers pass both.
     */
    private static void addLegacyCamera(Context context, int id, int lensFacing, int cameraInfoFacing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, lensFacing);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // The camera2 id is the decimal string of the Camera1 index, so index 0 becomes "0", which
        // the backCameraId and frontCameraId asserts rely on.
        shadowOf(manager).addCamera(String.valueOf(id), characteristics);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = cameraInfoFacing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void switchingToTheBackLensOpensTheBackCameraUnmirrored() {
        Context context = RuntimeEnvironment.getApplication();
        addLegacyCamera(context, 0, CameraCharacteristics.LENS_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        addLegacyCamera(context, 1, CameraCharacteristics.LENS_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT);
        List<String> events = new ArrayList<>();
        controller = new CameraController(context, null, new CameraController.CaptureListener() {
            public void onReady() { events.add("ready"); }
            public void onSessionReady() { events.add("session"); }
        });

        assertEquals("0", controller.backCameraId);
        assertEquals("1", controller.frontCameraId);

        // Going to the front first makes the later back switch a real change, so the mirror flag
        // is seen going from true to false.
        controller.switchCamera(false);
        assertTrue(controller.camera1.mirror);
        controller.switchCamera(true);

        assertFalse(controller.isCamera2);
        assertTrue(controller.isBackSelected());
        assertFalse(controller.camera1.mirror);
        assertNotNull(controller.camera1.camera);
        // Runs 10 ms of the camera thread's queued work, so callbacks delivered through that
        // looper reach the listener before the events are compared.
        shadowOf(controller.cameraThread.getLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(List.of("ready", "session", "ready", "session"), events);
    }
}
