/*
 * Takes a photo on the camera screen and follows the result page's Share to the share screen. A
 * single front camera is registered with ShadowCamera, the camera and storage permissions are
 * granted, and capture runs on CameraCaptureTest's FrameCamera shadow. After the shutter click and
 * one second of looper time the result page shows. Share then starts ShareActivity, built from
 * that intent to check the path, form source and sheet layout. @After clears the registered
 * cameras and the static ClickThrottle, so the next test starts without them.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.abc.camera.view.camera.CameraCaptureTest;
import com.camera.core.feature.util.ClickThrottle;
import com.filter.camera.lite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import app.camera.capture2.PhotoCompleteFragment;
import app.mitetix.CameraFragment;

/** The camera result page's Share opens the share screen with the shot, laid out as the page asks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraCaptureTest.FrameCamera.class)
public class CameraResultShareTest {

    @After
    public void noCameras() {
        ShadowCamera.clearCameraInfo();
        // The page's throttle is static: the next test's first tap must not count as a repeat.
        ClickThrottle.lastClick = -ClickThrottle.INTERVAL;
    }

    @Test
    public void shareOnTheResultPageOpensTheShareScreenWithTheShot() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reset before the taps too, so a click from an earlier test cannot make the shutter or
        // Share tap count as a repeat.
        ClickThrottle.lastClick = -ClickThrottle.INTERVAL;

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment fragment = activity.cameraFragment;
        Camera.Parameters parameters = fragment.cameraView.camera.getParameters();
        // The shadow camera reports no focal length, so one is set on the camera's parameters
        // before the shot.
        parameters.set("focal-length", "4.0");
        fragment.cameraView.camera.setParameters(parameters);
        fragment.bottomLayout.shutterButton.performClick();
        // One second of looper time lets the shot be saved and the result page replace the camera
        // fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String path = fragment.currentImagePath;
        assertNotNull(path);
        assertTrue(activity.currentFragment instanceof PhotoCompleteFragment);

        activity.currentFragment.getView().findViewById(R.id.tvShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        // Robolectric only records the started intent, so the share screen is built from it here.
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(path, sheet.imagePath);
        // camera_preview_page is the form source the result page passes along.
        assertEquals("camera_preview_page", sheet.formSource);
        // The page's sheet: four columns, the cancel row at the bottom instead of the close button.
        RecyclerView apps = sheet.findViewById(R.id.share_app_recycler_view);
        assertEquals(4, ((StaggeredGridLayoutManager) apps.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_cancel).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.share_close_btn).getVisibility());
    }
}
