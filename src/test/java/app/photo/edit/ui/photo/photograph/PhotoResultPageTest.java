/*
 * Runs CameraActivity under Robolectric with native graphics, so the red JPEG written as the shot
 * is really encoded and decoded, and with CameraCaptureTest.FrameCamera shadowing the camera.
 * openPhotoPage places the page built by AdConfig2 in the activity's container and sets the
 * activity's fields as if it had shown that page itself. Each test then clicks a button and
 * follows the started intent. Static camera info and the click throttle are reset after each test,
 * since both outlive the activity.
 */
package app.photo.edit.ui.photo.photograph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.abc.camera.view.camera.CameraCaptureTest;
import com.camera.core.feature.util.ClickThrottle;
import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.photo.camera.editor.order.AdConfig2;
import valrirel.CameraActivity;
import valrirel.CameraEditActivity;
import valrirel.ShareActivity;

/**
 * The camera's photo page (built by the editor order's builder) shows the shot; Edit opens the editor with
 * it and the camera comes back; Share opens the share sheet with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraCaptureTest.FrameCamera.class)
public class PhotoResultPageTest {

    @After
    public void reset() {
        ShadowCamera.clearCameraInfo();
        // Setting lastClick one interval below zero lets the next click pass the throttle.
        ClickThrottle.lastClick = -ClickThrottle.INTERVAL;
    }

    /**
     * Polls for up to ten seconds, sleeping 50 ms of real time and advancing the main looper's
     * clock by 50 ms each round, so delayed posts also run. It returns quietly on timeout and
     * leaves the caller's assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Shows the photo page for a red shot in place of the camera, as the activity shows its other pages. */
    private ActivityHolder openPhotoPage(CameraActivity activity) throws Exception {
        // A back-facing camera at id 0 and the granted permissions give the activity a camera and
        // the permissions it asks for.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ClickThrottle.lastClick = -ClickThrottle.INTERVAL;
        // A 60x80 red JPEG at quality 95; the edit test later samples its centre pixel.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Bitmap picture = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        // The builder must produce an ActivityHolder, the fragment type the rest of the test
        // reads.
        Fragment page = new AdConfig2().setImagePath(shot.getAbsolutePath()).setFormSource("camera").buildFragment();
        assertTrue(page instanceof ActivityHolder);
        // commitNow attaches the page at once, so its view exists for the lookups below.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(org.lorvaria.mediation.ssp.R.id.container, page).commitNow();
        activity.currentFragment = page;
        activity.initialLoad = false;
        // Clearing cameraFragment gives the edit test its signal, since it waits for the activity
        // to set the field again when the camera returns.
        activity.cameraFragment = null;
        ActivityHolder holder = (ActivityHolder) page;
        // The shot loads asynchronously, so the page's bitmap must arrive before its image view is
        // checked.
        waitFor(() -> holder.bitmap != null);
        assertNotNull(((ImageView) holder.getView().findViewById(R.id.a1q)).getDrawable());
        return holder;
    }

    @Test
    public void editOnThePhotoPageOpensTheEditorWithTheShot() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityHolder holder = openPhotoPage(activity);
        // The editor activity may start only after background work, so the started intent is
        // polled for, not read once.
        holder.getView().findViewById(R.id.a78).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(CameraEditActivity.class.getName(), started[0].getComponent().getClassName());
        String edited = started[0].getStringExtra("image_path");
        assertEquals("photograph_edit_page", started[0].getStringExtra("form_source"));
        // The editor gets the page's own copy of the shot, not an empty path.
        Bitmap copy = BitmapFactory.decodeFile(edited);
        assertNotNull(copy);
        // (30, 40) is the centre of the 60x80 shot; the wide bounds allow for JPEG loss while
        // still requiring red.
        assertTrue(Color.red(copy.getPixel(30, 40)) > 200 && Color.green(copy.getPixel(30, 40)) < 50);
        // The page then steps back to the camera.
        waitFor(() -> activity.cameraFragment != null);
        assertNotNull(activity.cameraFragment);
        // The activity stays open while it switches back to the camera.
        assertTrue(!activity.isFinishing());
    }

    /** Share opens the compact share sheet with the page's saved copy of the shot. */
    @Test
    public void shareOnThePhotoPageOpensTheCompactSheetWithTheSavedShot() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityHolder holder = openPhotoPage(activity);

        holder.shareButton.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(ShareActivity.class.getName(), started[0].getComponent().getClassName());

        // Builds the share activity from the captured intent, so the fields it read from that
        // intent can be checked.
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(sheet.imagePath);
        // The sheet must share the page's outputPath, and that file must exist.
        assertEquals(holder.outputPath, sheet.imagePath);
        assertTrue(new File(sheet.imagePath).isFile());
        // photograph_page is the statistics source the sheet receives, unlike the form_source
        // "photograph_edit_page" the editor gets.
        assertEquals("photograph_page", sheet.statistic.source);
        // No share id: WeChat gets the picture directly rather than through the share rule.
        assertNull(sheet.shareId);
        // The page's sheet: three columns in the compact style, with neither close button nor cancel row.
        RecyclerView apps = sheet.findViewById(R.id.share_app_recycler_view);
        assertEquals(3, ((StaggeredGridLayoutManager) apps.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_cancel).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.share_close_btn).getVisibility());
    }
}
