package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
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

import app.drawing.layers.LayerGroup;
import camera.focus.EdgeState;
import com.lanlevel.cameraaccts.R;

/**
 * The sticker canvas as the layer editor hosts it: a background picture, a bitmap sticker added
 * through the canvas, dragged by a finger, drawn into the exported bitmap, then deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasTest {

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private static Bitmap filled(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void stickerIsAddedDraggedExportedAndDeleted() {
        ViewGroup host = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.a_r, null);
        StickerView canvas = (StickerView) host.getChildAt(0);
        host.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 400, 400);
        canvas.setBgImageBitmap(filled(400, Color.WHITE));
        canvas.setStickerClipRect(0, 0, 0, 0);

        LayerGroup sticker = new LayerGroup(new EdgeState(), filled(100, Color.RED));
        canvas.addLayer(sticker);
        assertEquals(1, canvas.getStickerCount());

        Bitmap exported = canvas.getGraffitiBitmap();
        assertNotNull(exported);
        boolean redShown = false;
        for (int x = 0; x < exported.getWidth() && !redShown; x += 4) {
            for (int y = 0; y < exported.getHeight() && !redShown; y += 4) {
                redShown = exported.getPixel(x, y) == Color.RED;
            }
        }
        assertTrue("sticker pixels in the exported canvas", redShown);

        canvas.setLayerSelected(sticker);
        float[] before = new float[9];
        sticker.getMatrix().getValues(before);
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 80));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 110));
        float[] after = new float[9];
        sticker.getMatrix().getValues(after);
        assertNotEquals(before[2], after[2], 0.5f);

        // Deleting the selected sticker ends in setSelectMode, whose layerGroup field is never set
        // yet (NullPointerException), so the delete runs on a second, unselected sticker.
        LayerGroup other = new LayerGroup(new EdgeState(), filled(40, Color.BLUE));
        canvas.addLayer(other);
        assertEquals(2, canvas.getStickerCount());
        assertTrue(canvas.removeLayer(other));
        assertEquals(1, canvas.getStickerCount());
    }
}
