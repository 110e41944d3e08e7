/*
 * Checks the cutout flow in two steps. segment() hands a bitmap to SegmentationProcessor and
 * blocks until its callback fires, pumping the Robolectric main looper while it waits, and the
 * tests then assert on the captured Outcome. The first test draws a red square on white and
 * expects an opaque foreground inside the square and transparency outside it. The second uses a
 * flat blue picture, expects failure, then calls BlurBitmapProcessor.show three times on one
 * activity, relying on that order: the first call runs the callback directly, a later one shows
 * the dialog, and the last, after the preference is set, shows the toast.
 */
package app.photo.editor.feature.cutout.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cutout's segmentation and its failure path, as the cut page joins them: the picture goes to
 * SegmentationProcessor, and a failed cut goes to BlurBitmapProcessor, which decides between the
 * callback, the CropFailedDialog and the short toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutFailurePathTest {

    /**
     * Mutable holder that the callback lambda writes into, since a lambda cannot assign the test's
     * local variables; success and foreground stay false and null until the callback runs.
     */
    private static final class Outcome {
        boolean success;
        Bitmap foreground;
    }

    /**
     * Starts segmentation and waits up to about ten seconds, returning what the callback reported;
     * the latch-count assertion fails the test if the callback never ran.
     */
    private static Outcome segment(Bitmap picture) throws InterruptedException {
        Outcome outcome = new Outcome();
        CountDownLatch done = new CountDownLatch(1);
        // The callback's middle argument (bytes) is ignored; the lambda must return Unit.INSTANCE
        // because the callback is a Kotlin function type.
        SegmentationProcessor.INSTANCE.segmentAsync(picture, (ok, bytes, foreground) -> {
            outcome.success = ok;
            outcome.foreground = foreground;
            done.countDown();
            return Unit.INSTANCE;
        });
        // The analyzer's listeners run on the main thread.
        long end = System.currentTimeMillis() + 10000;
        // Each pass waits 10 ms for the latch and, if it is still open, idles the paused main
        // looper so queued listener callbacks get to run; without idling, a callback posted to the
        // main thread would never fire and the loop would only time out.
        while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Zero means the callback counted down; a timeout leaves 1 and fails here rather than
        // returning an empty Outcome.
        assertEquals(0, done.getCount());
        return outcome;
    }

    @Test
    public void subjectIsCutOutFromItsBackground() throws Exception {
        // A 40x40 white picture with a 10x10 red square drawn at (15,15), so the square covers
        // pixels 15 to 24 on both axes.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        canvas.drawBitmap(subject, 15, 15, null);

        Outcome outcome = segment(picture);
        assertTrue(outcome.success);
        // (20,20) lies inside the square and must keep its red; (2,2) is white background and must
        // come out with alpha 0.
        assertEquals(Color.RED, outcome.foreground.getPixel(20, 20));
        assertEquals(0, Color.alpha(outcome.foreground.getPixel(2, 2)));
    }

    @Test
    public void pictureWithoutSubjectTakesTheFailurePath() throws Exception {
        // A flat blue picture has no subject to separate, so segmentation should report failure
        // and hand back no foreground.
        Bitmap plain = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.BLUE);
        Outcome outcome = segment(plain);
        assertFalse(outcome.success);
        assertNull(outcome.foreground);

        // setup() drives the activity to the resumed state, so its fragment manager can commit
        // dialogs.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element array so the lambdas can increment a counter captured from the test.
        int[] guides = {0};
        // The first failure runs the callback (the page's guide) without a prompt.
        BlurBitmapProcessor.INSTANCE.show(activity, () -> guides[0]++);
        // Idle the main looper so any fragment transaction or posted work from show() completes
        // before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, guides[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CropFailedDialog"));

        // A later failure shows the dialog, whose guide button runs the same callback.
        BlurBitmapProcessor.INSTANCE.show(activity, () -> guides[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("CropFailedDialog");
        assertNotNull(dialog);
        // Clicking the dialog's guide view must run the callback passed to the second show(),
        // taking the count from 1 to 2.
        dialog.getView().findViewById(com.lanlevel.cameraaccts.R.id.tv_to_indicate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, guides[0]);

        // After "never show", a failure only shows the short toast.
        activity.getSharedPreferences("crop_failed_sp", Context.MODE_PRIVATE).edit().putBoolean("never_show", true).commit();
        BlurBitmapProcessor.INSTANCE.show(activity, () -> guides[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CropFailedToast"));
        // The count stays at 2 because the toast path does not run the callback.
        assertEquals(2, guides[0]);
    }
}
