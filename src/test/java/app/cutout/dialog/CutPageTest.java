package app.cutout.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.cutout.core.feature.edit.host.CutoutHost;
import app.photo.editor.feature.cutout.dialog.BitmapResult;

/**
 * The cut page as its host opens it: a chosen photo is loaded, cut by the segmentation and the cut
 * delivered to the host with its mask kept in the bitmap cache.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutPageTest {

    private static final class RecordingHost implements CutoutHost {
        Integer code;
        BitmapResult result;
        boolean finished;
        boolean closed;

        @Override public void deliver(int code, BitmapResult result, int mode) {
            this.code = code;
            this.result = result;
        }

        @Override public void setMode(int mode) {
        }

        @Override public void close() {
            closed = true;
        }

        @Override public void finish() {
            finished = true;
        }
    }

    @Test
    public void chosenPhotoIsCutAndDelivered() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        new Canvas(picture).drawBitmap(subject, 25, 25, null);
        File file = new File(activity.getCacheDir(), "subject.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CutoutEditActivity page = new CutoutEditActivity();
        RecordingHost host = new RecordingHost();
        page.attach(host, null);
        View view = page.createView(activity.getLayoutInflater());
        activity.setContentView(view);
        page.startCut(file.getPath(), 0);

        long end = System.currentTimeMillis() + 20000;
        while (host.code == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(Integer.valueOf(0), host.code);
        assertTrue(host.finished);
        BitmapResult result = host.result;
        assertNotNull(result.maskPath);
        // The cut is the subject alone, at the place it had in the photo.
        Bitmap cut = result.getMaskBitmap();
        assertEquals(new android.graphics.Rect(25, 25, 55, 55), result.cropRect);
        assertEquals(30, cut.getWidth());
        assertEquals(Color.RED, cut.getPixel(0, 0));
        assertEquals(Color.RED, cut.getPixel(29, 29));
        assertNotNull(result.getOriginalBitmap());
    }
}
