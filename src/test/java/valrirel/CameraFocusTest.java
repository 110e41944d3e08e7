/*
 * Checks tap-to-focus on CameraPreviewView, inflated from the camera activity's layout into a
 * plain activity. It is laid out at 1000x1000, so pixel positions convert to normalized ones by
 * dividing by 1000. camera builds a Camera whose getCameraControl returns a CameraControl proxy;
 * the proxy appends each startFocusAndMetering action to focusRequests. tap sends a down and an up
 * at the same point, 50 ms apart. JUnit makes a new instance per test, so focusRequests starts
 * empty in each.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.camera.databinding.CameraActivityBinding;

/** Tap to focus on the camera screen's preview. */
@RunWith(RobolectricTestRunner.class)
public class CameraFocusTest {

    private final List<FocusMeteringAction> focusRequests = new ArrayList<>();

    private CameraPreviewView preview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivityBinding binding = CameraActivityBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        CameraPreviewView preview = binding.preview;
        preview.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        preview.layout(0, 0, 1000, 1000);
        return preview;
    }

    /** The device's camera: it records the focus requests it gets. */
    private Camera camera() {
        // Every call, startFocusAndMetering included, returns null; only that method's action
        // argument is kept.
        CameraControl control = (CameraControl) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CameraControl.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startFocusAndMetering")) {
                        focusRequests.add((FocusMeteringAction) args[0]);
                    }
                    return null;
                });
        // The Camera proxy answers only getCameraControl, with the recording control; every other
        // method returns null.
        return (Camera) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Camera.class},
                (proxy, method, args) -> method.getName().equals("getCameraControl") ? control : null);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapShowsTheMarkerThereAndFocusesTheCameraOnThatPoint() {
        CameraPreviewView preview = preview();
        // With a camera attached, a tap also sends a focus request; the second test leaves it out.
        preview.setCamera$camera_matrix_wp_common_camerax_release(camera());

        tap(preview, 300, 400);

        View marker = preview.focusMarkerBinding.getRoot();
        assertEquals(View.VISIBLE, marker.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) marker.getLayoutParams();
        // The marker's top-left lands 60 pixels up and left of the tap: x 300 gives 240 and y 400
        // gives 340.
        assertEquals(240, params.leftMargin);
        assertEquals(340, params.topMargin);

        assertEquals(1, focusRequests.size());
        FocusMeteringAction action = focusRequests.get(0);
        MeteringPoint point = action.getMeteringPointsAf().get(0);
        // The tap divided by the 1000-pixel view size: 300/1000 = 0.3 and 400/1000 = 0.4.
        assertEquals(0.3f, point.getX(), 0.001f);
        assertEquals(0.4f, point.getY(), 0.001f);
        // The action carries only an autofocus point, with no exposure point, and does not cancel
        // itself.
        assertTrue(action.getMeteringPointsAe().isEmpty());
        assertTrue(!action.isAutoCancelEnabled());

        // After 800 ms of looper time the marker is hidden again.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, marker.getVisibility());
    }

    @Test
    public void tapBeforeTheCameraIsReadyOnlyShowsTheMarker() {
        CameraPreviewView preview = preview();

        tap(preview, 300, 400);

        assertEquals(View.VISIBLE, preview.focusMarkerBinding.getRoot().getVisibility());
        // Without a camera the tap still shows the marker, but nothing reaches the proxy.
        assertTrue(focusRequests.isEmpty());
    }
}
