package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.view.camera.CameraCaptureTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
 * shows on the screen, and the next photo taken carries it in its lower right corner; the page's
 * toggle switches it off and on again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraCaptureTest.FrameCamera.class)
public class CameraWatermarkTest {

    @After
    public void noCameras() {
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
        long deadline = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = fragment.getView();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String path = fragment.currentImagePath;
        assertNotNull(path);
        Bitmap photo = BitmapFactory.decodeFile(path);
        int corner = photo.getPixel(photo.getWidth() - 20, photo.getHeight() - 20);
        assertTrue(Color.red(corner) > 200 && Color.green(corner) > 200 && Color.blue(corner) > 200);
        int middle = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        assertTrue(Color.red(middle) < 50);
    }

    /** Opens the watermark page with a finger's taps and picks the official watermark (entry 2). */
    private static View chooseOfficial(CameraActivity activity, CameraFragment fragment) throws Exception {
        CameraPhotoPageTest.tap(activity, fragment.getView().findViewById(R.id.camera_watermark));
        View page = fragment.watermarkHost.pageView;
        RecyclerView list = page.findViewById(R.id.anc);
        long deadline = System.currentTimeMillis() + 5000;
        while (list.findViewHolderForAdapterPosition(2) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        CameraPhotoPageTest.tap(activity, list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("official_1", ((TextView) page.findViewById(R.id.b1_)).getText().toString());
        return page;
    }

    /** Closes the page with a tap beside it and takes a photo with the shutter; the red of its lower right corner. */
    private static int shootCornerRed(CameraActivity activity, CameraFragment fragment, View page) {
        CameraPhotoPageTest.tap(activity, page.findViewById(R.id.jf));
        assertEquals(null, page.getParent());
        ScanThrottle.lastAllowTime = 0;
        ScanThrottle.lastTimedAllowTime = 0;
        CameraPhotoPageTest.tap(activity, fragment.bottomLayout.shutterButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap photo = BitmapFactory.decodeFile(fragment.currentImagePath);
        return Color.red(photo.getPixel(photo.getWidth() - 20, photo.getHeight() - 20));
    }

    @Test
    public void aTapOnTheTogglesPlaceSwitchesTheWatermarkOffAndOnFromTheHomeTile() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        CameraPhotoPageTest.tap(home, home.findViewById(R.id.waterLayout));
        Intent tile = shadowOf(home).getNextStartedActivity();
        ScanThrottle.lastAllowTime = 0;
        ScanThrottle.lastTimedAllowTime = 0;
        CameraFragment fragment = CameraScreenCaptureTest.openCameraScreen(tile);
        CameraActivity activity = (CameraActivity) fragment.requireActivity();
        // the camera's hand tip shows on its first start; a tap closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CameraPhotoPageTest.tap(activity, activity.getWindow().getDecorView().findViewWithTag("HandGestureViewTag"));

        // off: the mark leaves the camera screen and the photo
        View page = chooseOfficial(activity, fragment);
        View mark = fragment.getView().findViewById(R.id.camera_watermark_mark);
        CameraPhotoPageTest.tap(activity, page.findViewById(R.id.anq));
        assertEquals(View.GONE, mark.getVisibility());
        assertTrue(shootCornerRed(activity, fragment, page) < 50);

        // on again: back on the camera screen and in the photo
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment = activity.cameraFragment;
        page = chooseOfficial(activity, fragment);
        mark = fragment.getView().findViewById(R.id.camera_watermark_mark);
        CameraPhotoPageTest.tap(activity, page.findViewById(R.id.anq));
        assertEquals(View.GONE, mark.getVisibility());
        CameraPhotoPageTest.tap(activity, page.findViewById(R.id.anq));
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(shootCornerRed(activity, fragment, page) > 200);
    }
}
