package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.abc.camera.view.camera.CameraCaptureTest;
import com.camera.core.feature.util.ClickThrottle;
import com.filter.camera.lite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import app.camera.capture2.PhotoCompleteFragment;
import app.mitetix.CameraFragment;

/**
 * The photo page after a shot as a user meets it: Edit, Share and Back show on the page, and a
 * finger's tap where each shows reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraCaptureTest.FrameCamera.class)
public class CameraPhotoPageTest {

    @After
    public void noCameras() {
        ShadowCamera.clearCameraInfo();
        ClickThrottle.lastClick = -ClickThrottle.INTERVAL;
    }

    /** A finger's tap at the middle of where the view shows on the window, after the page's half-second tap guard. */
    static void tap(Activity activity, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth()
                && at[1] + view.getHeight() <= window.getHeight());
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterAShotEditShareAndBackShowAndATapOnEachWorks() {
        CameraFragment fragment = CameraScreenCaptureTest.openCameraScreen();
        CameraActivity activity = (CameraActivity) fragment.requireActivity();
        // A user looks at the camera a moment before the shot (which closes the first start's hand tip).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.bottomLayout.shutterButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String path = fragment.currentImagePath;
        assertTrue(activity.currentFragment instanceof PhotoCompleteFragment);
        View page = activity.currentFragment.getView();

        TextView edit = page.findViewById(R.id.tvEdit);
        TextView share = page.findViewById(R.id.tvShare);
        assertEquals("Edit", edit.getText().toString());
        assertEquals("Share", share.getText().toString());

        tap(activity, edit);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals(CameraEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("image_path"));

        tap(activity, share);
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sheet);
        assertEquals(ShareActivity.class.getName(), sheet.getComponent().getClassName());

        // Back leaves the page for the camera.
        tap(activity, page.findViewById(R.id.ivBack));
        assertTrue(activity.cameraFragment instanceof CameraFragment);
        assertNull(activity.currentFragment);
        assertTrue(activity.cameraFragment.isAdded());
    }
}
