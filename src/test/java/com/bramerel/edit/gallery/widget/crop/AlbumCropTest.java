/*
 * Tests AlbumCropView with a 400x300 bitmap whose left half is red and right half blue, after
 * laying the view out at exactly 400x300. Each save hands its bitmap to the listener, which
 * collects them in results, and the tests read the crop's size and sample colours to see where the
 * frame sat. Native graphics mode is needed so drawing and getPixel work on real pixel values.
 */
package com.bramerel.edit.gallery.widget.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumCropTest {
    private AlbumCropView cropView;
    /**
     * Filled by the listener set in setUp; JUnit creates a new test instance for each method, so
     * each test starts with an empty list.
     */
    private final List<Bitmap> results = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        cropView = new AlbumCropView(activity, null);
        cropView.setMListener(results::add);
        activity.setContentView(cropView);
        // Measuring with EXACTLY specs and calling layout directly gives the view its size without
        // waiting for a layout pass.
        layout(400, 300);
    }

    private void layout(int w, int h) {
        cropView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        cropView.layout(0, 0, w, h);
    }

    /** 400x300: left half red, right half blue. */
    private static Bitmap halves() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 200, 300, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 300, paint);
        return bitmap;
    }

    /**
     * Sends one down, move and up sequence straight to the overlay, skipping the view hierarchy's
     * dispatch; the move covers the whole distance in a single event.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        cropView.cropOverlay.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        cropView.cropOverlay.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        cropView.cropOverlay.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void cropsToTheRatioAndHandsTheResultOn() {
        cropView.setImage(halves(), 1, 1);
        // Lets work posted by setImage finish before save reads the crop frame.
        shadowOf(Looper.getMainLooper()).idle();
        cropView.save();

        assertEquals(1, results.size());
        Bitmap out = results.get(0);
        assertEquals(out.getWidth(), out.getHeight());
        // With a 1:1 ratio on a 400x300 image the largest square is 300x300, limited by the
        // height.
        assertEquals(300, out.getHeight());
        // The square frame starts centred, so it holds both halves.
        assertEquals(Color.RED, out.getPixel(10, 150));
        // A centred 300 square spans image x 50 to 350, so output x 10 is image x 60 (red) and
        // output x 290 is image x 340 (blue).
        assertEquals(Color.BLUE, out.getPixel(out.getWidth() - 10, 150));
    }

    @Test
    public void draggedFrameStaysOnTheImageAndKeepsItsRatio() {
        cropView.setImage(halves(), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Drag the frame far to the left: it stops at the image's left edge.
        drag(200, 150, -500, 150);
        // Clamped at the left edge, the square covers image x 0 to 300: x 190 is still red, and
        // width minus 10, x 290, lies past the 200 midline in blue.
        cropView.save();

        Bitmap out = results.get(0);
        assertEquals(out.getWidth(), out.getHeight());
        assertEquals(Color.RED, out.getPixel(10, 10));
        assertEquals(Color.RED, out.getPixel(190, 10));
        assertEquals(Color.BLUE, out.getPixel(out.getWidth() - 10, 10));
    }

    @Test
    public void freeCropKeepsTheWholeImageAndNoImageGivesNoResult() {
        // With no image set, save hands nothing to the listener.
        cropView.save();
        assertEquals(0, results.size());

        // Ratio -1, -1 is the free-crop case, where the saved bitmap keeps the full 400x300 image.
        cropView.setImage(halves(), -1, -1);
        shadowOf(Looper.getMainLooper()).idle();
        cropView.save();
        assertEquals(400, results.get(0).getWidth());
        assertEquals(300, results.get(0).getHeight());
    }
}
