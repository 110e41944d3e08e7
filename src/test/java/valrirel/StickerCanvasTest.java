package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.brush.LayerOperationListener;

import app.drawing.layers.LayerGroup;
import camera.focus.EdgeState;
import com.lanlevel.cameraaccts.R;

/**
 * The sticker canvas as the layer editor hosts it: a background picture, a bitmap sticker added
 * through the canvas, selected by a tap, dragged by a finger, scaled and turned by two, drawn into
 * the exported bitmap, then deleted while selected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasTest {

    private static long downTime;

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        return MotionEvent.obtain(downTime, now, action, x, y, 0);
    }

    /** A two-finger event: the first finger at (x0, y0), the second at (x1, y1). */
    private static MotionEvent pinch(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean shows(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bitmap filled(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A tap on the canvas; it counts once the double-tap time is over. */
    private static void tap(StickerView canvas, float x, float y) {
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The layer editor laid out at 400 x 400, its canvas (first child) on a white picture. */
    private static ViewGroup layerEditor() {
        ViewGroup host = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.a_r, null);
        StickerView canvas = (StickerView) host.getChildAt(0);
        host.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 400, 400);
        canvas.setBgImageBitmap(filled(400, Color.WHITE));
        return host;
    }

    @Test
    public void stickerIsTappedDraggedPinchedExportedAndDeleted() {
        ViewGroup host = layerEditor();
        StickerView canvas = (StickerView) host.getChildAt(0);

        LayerGroup sticker = new LayerGroup(new EdgeState(), filled(100, Color.RED));
        canvas.addLayer(sticker);
        assertEquals(1, canvas.getStickerCount());
        // Laid out, the canvas clips stickers to its own bounds, so the sticker is drawn.
        assertTrue("sticker pixels in the exported canvas", shows(canvas.getGraffitiBitmap(), Color.RED));

        // A tap on the sticker selects it (the tap is confirmed once the double-tap time is over).
        tap(canvas, 50, 50);
        assertSame(sticker, canvas.getHandingLayer());

        // With the icons on, the selected sticker shows its delete handle on its top-right corner.
        Bitmap plain = drawn(canvas);
        ((LayerEditView) host).setIcons(true);
        Bitmap withHandles = drawn(canvas);
        boolean handleShown = false;
        for (int x = 90; x < 110 && !handleShown; x++) {
            for (int y = 0; y < 10 && !handleShown; y++) {
                handleShown = plain.getPixel(x, y) != withHandles.getPixel(x, y);
            }
        }
        assertTrue("delete handle drawn", handleShown);

        float[] before = new float[9];
        sticker.getMatrix().getValues(before);
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 80));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 110));
        float[] moved = new float[9];
        sticker.getMatrix().getValues(moved);
        assertEquals(before[Matrix.MTRANS_X] + 80, moved[Matrix.MTRANS_X], 0.5f);
        assertEquals(before[Matrix.MTRANS_Y] + 60, moved[Matrix.MTRANS_Y], 0.5f);

        // Two fingers spread to twice their distance and turned by 90 degrees scale and rotate it.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 110, 130));
        canvas.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                110, 130, 150, 130));
        canvas.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 130, 110, 130, 190));
        canvas.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                130, 110, 130, 190));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 110));
        Matrix matrix = sticker.getMatrix();
        float[] corners = {0, 0, 100, 0};
        matrix.mapPoints(corners);
        float width = (float) Math.hypot(corners[2] - corners[0], corners[3] - corners[1]);
        float angle = (float) Math.toDegrees(Math.atan2(corners[3] - corners[1], corners[2] - corners[0]));
        assertEquals(200, width, 1f);
        assertEquals(90, angle, 1f);
        assertTrue(shows(canvas.getGraffitiBitmap(), Color.RED));

        // Deleting the selected sticker leaves the canvas without selection or sticker.
        assertTrue(canvas.removeLayer(sticker));
        assertEquals(0, canvas.getStickerCount());
        assertNull(canvas.getHandingLayer());
        assertFalse(shows(canvas.getGraffitiBitmap(), Color.RED));
    }

    @Test
    public void deleteHandleRemovesTheStickerAndTellsTheLayerListener() {
        ViewGroup host = layerEditor();
        StickerView canvas = (StickerView) host.getChildAt(0);
        List<String> heard = new ArrayList<>();
        ((LayerEditView) host).setLayerOperationListener((LayerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LayerOperationListener.class},
                (proxy, method, args) -> heard.add(method.getName()) ? null : null));
        LayerGroup sticker = new LayerGroup(new EdgeState(), filled(100, Color.RED));
        canvas.addLayer(sticker);
        tap(canvas, 50, 50);
        ((LayerEditView) host).setIcons(true);
        drawn(canvas);

        // A press on the delete handle at the sticker's top-right corner.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 0));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 0));
        assertEquals(0, canvas.getStickerCount());
        assertTrue(heard.toString(), heard.contains("onLayerRemoved"));
    }

    @Test
    public void doubleClickTipIsDrawnOverTheSelectedSticker() {
        ViewGroup host = layerEditor();
        StickerView canvas = (StickerView) host.getChildAt(0);
        LayerGroup sticker = new LayerGroup(new EdgeState(), filled(100, Color.RED));
        canvas.addLayer(sticker);
        sticker.getMatrix().postTranslate(150, 250);
        tap(canvas, 200, 300);
        assertSame(sticker, canvas.getHandingLayer());

        Bitmap plain = drawn(canvas);
        ((LayerEditView) host).setEnableDoubleClickTip(true);
        Bitmap withTip = drawn(canvas);
        int changed = 0;
        for (int x = 100; x < 300; x++) {
            for (int y = 0; y < 245; y++) {
                if (plain.getPixel(x, y) != withTip.getPixel(x, y)) changed++;
            }
        }
        assertTrue("tip label drawn above the sticker", changed > 100);
    }

    @Test
    public void aStickerSnappedToTheCentreGuideKeepsFollowingTheFinger() {
        StickerView canvas = (StickerView) layerEditor().getChildAt(0);
        LayerGroup sticker = new LayerGroup(new EdgeState(), filled(100, Color.RED));
        canvas.addLayer(sticker);
        tap(canvas, 50, 50);
        assertSame(sticker, canvas.getHandingLayer());

        // Dragged until its centre is 5 px short of the canvas centre, it snaps onto the centre.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 195, 195));
        float[] snapped = new float[9];
        sticker.getMatrix().getValues(snapped);
        assertEquals(150, snapped[Matrix.MTRANS_X], 0.5f);
        assertEquals(150, snapped[Matrix.MTRANS_Y], 0.5f);

        // The finger goes on 40 px to the right and the sticker goes with it.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 235, 195));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 235, 195));
        float[] moved = new float[9];
        sticker.getMatrix().getValues(moved);
        assertEquals(190, moved[Matrix.MTRANS_X], 0.5f);
        assertEquals(150, moved[Matrix.MTRANS_Y], 0.5f);
    }
}
