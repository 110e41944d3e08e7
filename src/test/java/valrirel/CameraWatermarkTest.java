/*
 * Opens the camera screen through CameraScreenCaptureTest with the FrameCamera shadow standing in
 * for the device camera, then walks the watermark flow end to end. The test opens the watermark
 * page from its button, waits for the page's list to fill, lays the screen out so list rows exist,
 * and taps one entry. It then closes the page, presses the shutter and reads pixels from the saved
 * photo file. ScanThrottle's static times are zeroed before opening the screen and again before
 * the shutter, so times stored earlier do not carry into those steps.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.view.camera.CameraCaptureTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import com.lanlevel.cameraaccts.R;

import app.camera.order.ScanThrottle;
import app.mitetix.CameraFragment;

/**
 * The camera screen's watermark: its button opens the watermark page, a watermark chosen there
 * shows on the screen, and the next photo taken carries it in its lower right corner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraCaptureTest.FrameCamera.class)
public class CameraWatermarkTest {

    @After
    public void noCameras() {
        // Removes the camera info that ShadowCamera holds statically, so the next test starts with
        // no cameras registered.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void chosenWatermarkShowsOnTheCameraAndIsDrawnIntoThePhoto() throws Exception {
        ScanThrottle.lastAllowTime = 0;
        ScanThrottle.lastTimedAllowTime = 0;
        CameraFragment fragment = CameraScreenCaptureTest.openCameraScreen();

        fragment.getView().findViewById(R.id.camera_watermark).performClick();
        View page = fragment.watermarkHost.pageView;
        assertNotNull(page);
        RecyclerView list = page.findViewById(R.id.anc);
        // Polls on wall time for up to 5 s, idling the main looper, until the list has items; if
        // it never fills, the lookup of position 2 below finds no holder and the test fails there.
        long deadline = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = fragment.getView();
        // A RecyclerView only creates view holders after measure and layout, so without this
        // findViewHolderForAdapterPosition would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        // entry 2 is the official watermark
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        View mark = root.findViewById(R.id.camera_watermark_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("official_1", fragment.watermarkHost.page.getState().title);

        // the close button takes the page away; the watermark stays
        page.findViewById(R.id.jf).performClick();
        assertEquals(null, page.getParent());

        ScanThrottle.lastAllowTime = 0;
        ScanThrottle.lastTimedAllowTime = 0;
        fragment.bottomLayout.shutterButton.performClick();
        // One simulated second lets the capture work posted to the main looper finish and set
        // currentImagePath.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String path = fragment.currentImagePath;
        assertNotNull(path);
        Bitmap photo = BitmapFactory.decodeFile(path);
        // Samples 20 px in from the lower right corner, where the watermark sits, and expects
        // near-white; the centre pixel's low red shows the brightness is confined to the corner.
        int corner = photo.getPixel(photo.getWidth() - 20, photo.getHeight() - 20);
        assertTrue(Color.red(corner) > 200 && Color.green(corner) > 200 && Color.blue(corner) > 200);
        int middle = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        assertTrue(Color.red(middle) < 50);
    }
}
