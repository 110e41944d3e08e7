/*
 * Runs the camera screen end to end for the change_gender effect against the face server. openOn
 * points the app at that server by writing camera_common_host.prop and signalling AppContext. It
 * then saves a one-colour JPEG and opens CameraActivity for change_gender. It hands the activity
 * the photo as an activity result and returns the FeaturePictureFragment now shown. Each test
 * polls the main looper until the fragment holds a result bitmap or a toast appears.
 */
package app.ui.core.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.camera.core.feature.util.FeaturePictureFragment;
import standin.face.SharedFaceServer;
import valrirel.CameraActivity;

/**
 * The gender effect: the camera screen opened for change_gender takes the album's picture to the
 * face server's gender change (the stand-in tints it) and shows the result; a photo without a face
 * gets the server's refusal as a message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenderEffectTest {

    private FeaturePictureFragment openOn(int colour) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The prop file's tricks.host line carries the server's base URL; AppContext is told of
        // the change only after the try block has closed the file, so the whole line is written by
        // then.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + SharedFaceServer.get().baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        // A flat 32x32 bitmap in one colour, saved as a JPEG at quality 95 in the cache directory.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File photo = new File(context.getCacheDir(), "gender.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("extra_type", "change_gender");
        intent.putExtra("extra_arg3", true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // The photo comes back as the result for request code 50000 with the file's Uri as data;
        // idling the looper lets the screen react before currentFragment is read.
        camera.onActivityResult(50000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        return (FeaturePictureFragment) camera.currentFragment;
    }

    @Test
    public void genderPageShowsTheGenderChangedPicture() throws Exception {
        FeaturePictureFragment page = openOn(Color.rgb(40, 90, 200));
        // Polls up to 200 times with 25 ms sleeps, about five seconds, idling the main looper each
        // round so work posted back from the request gets run.
        for (int i = 0; i < 200 && page.result == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page.result);
        // (16, 16) is the centre of the 32x32 picture; the input was rgb(40, 90, 200), so the
        // checks need red under 32 and blue between 219 and 241.
        int pixel = page.result.getPixel(16, 16);
        // The male step cools the photo (less red, more blue); an age change would fade it to sepia.
        assertTrue(Color.red(pixel) < 32);
        assertTrue(Math.abs(Color.blue(pixel) - 230) < 12);
    }

    @Test
    public void aPhotoWithoutAFaceGetsTheServersNoFaceMessage() throws Exception {
        // Too dark for a face: the server refuses it (code 407).
        FeaturePictureFragment page = openOn(Color.BLACK);
        // Same polling bound, stopping at the first toast; the server's refusal text is shown as
        // is and no result bitmap is set.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no face", ShadowToast.getTextOfLatestToast());
        assertNull(page.result);
    }
}
