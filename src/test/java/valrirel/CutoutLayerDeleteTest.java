package valrirel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.drawing.layers.LayerGroup;

/**
 * The cutout editor opened from its deep link: after the cut a tap on the subject selects it with
 * its handles, and its delete handle removes the layer while the editor stays open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutLayerDeleteTest {

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void theCutShowsItsHandlesAndItsDeleteLeavesTheEditorOpen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        new Canvas(photo).drawBitmap(subject, 25, 25, null);
        File file = new File(application.getCacheDir(), "person.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/cut_edit?cut_mode=group_photo"))
                .setClass(application, CutoutEditActivity.class);
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, link).setup().visible().get();
        activity.onActivityResult(1015, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        long end = System.currentTimeMillis() + 20000;
        while (activity.page.selectedSticker == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        LayerGroup cut = activity.page.selectedSticker;
        StickerView canvas = (StickerView) activity.page.stickerEditView.getStickerView();

        // A tap on the subject selects it; drawn, it shows its delete handle.
        float[] m = new float[9];
        cut.getMatrix().getValues(m);
        tap(canvas, m[android.graphics.Matrix.MTRANS_X] + 15 * m[0], m[android.graphics.Matrix.MTRANS_Y] + 15 * m[0]);
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(canvas.controlPoints.contains(canvas.deleteButton));

        // The delete handle removes the layer; the editor stays open.
        tap(canvas, canvas.deleteButton.getCenterX(), canvas.deleteButton.getCenterY());
        assertFalse(canvas.getLayersList().contains(cut));
        assertFalse(activity.isFinishing());
    }
}
