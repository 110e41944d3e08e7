/*
 * Opens Camera1 id 0 on its own handler thread, starts the preview, and starts a capture whose
 * frame listener records the picture and shutter callbacks. The autofocus callback is then fired
 * by hand through the camera shadow. One test reports focus success and checks that the shot
 * happens once and the preview stops. The other reports failure and advances the thread's looper
 * clock to show that nothing fires at 1200 ms and that the shot arrives by 1400 ms.
 */
package app.camera.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.HandlerThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A shot waits for autofocus, but never longer than the 1300 ms focus timeout. */
@RunWith(RobolectricTestRunner.class)
public class CaptureFocusTest {

    /**
     * Callback names in arrival order; in both tests the picture callback is expected before the
     * shutter one.
     */
    private final List<String> events = new ArrayList<>();
    private HandlerThread thread;
    private Camera1Controller controller;

    @Before
    public void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        thread = new HandlerThread("camera");
        thread.start();
        // The tests advance this thread's looper, not the main one, to let the controller's
        // delayed capture work run.
        controller = new Camera1Controller(thread);
        controller.openCamera(0);
        controller.startPreview();
        controller.startCapture(new CameraController.FrameListener() {
            public void onFrame(byte[] data) { events.add("picture"); }
            public void onCaptureStart() { events.add("shutter"); }
        });
    }

    @After
    public void close() {
        thread.quit();
        ShadowCamera.clearCameraInfo();
    }

    /**
     * The shadow lets a test see whether autofocus was requested and fire its callback with a
     * chosen result.
     */
    private ShadowCamera camera() {
        return Shadow.extract(controller.camera);
    }

    private void waitMs(long ms) {
        shadowOf(thread.getLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void focusSuccessShootsOnceAndStopsThePreview() {
        assertTrue(camera().hasRequestedAutoFocus());
        assertTrue(events.isEmpty());

        camera().invokeAutoFocusCallback(true, controller.camera);
        // 3000 ms is far past the 1300 ms timeout, so a second shot from the timeout would show up
        // as extra events.
        waitMs(3000);

        assertEquals(List.of("picture", "shutter"), events);
        assertTrue(!camera().isPreviewing());
    }

    @Test
    public void withoutFocusTheShotFiresAtTheTimeout() {
        camera().invokeAutoFocusCallback(false, controller.camera);
        // 1200 ms is still before the 1300 ms timeout, and a failed focus alone does not shoot.
        waitMs(1200);
        assertTrue(events.isEmpty());

        // 1200 + 200 = 1400 ms passes the timeout, which takes the picture once.
        waitMs(200);
        assertEquals(List.of("picture", "shutter"), events);
    }
}
