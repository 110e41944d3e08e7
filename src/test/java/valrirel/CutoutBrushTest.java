package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cut page's brush: the tool panel picks the eraser or the restore brush on the mask editor,
 * strokes change the cut, undo takes a stroke back, and a disabled panel keeps its pen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutBrushTest {

    private static void tap(BitmapSticker view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void eraserAndBrushChangeTheCut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] undo = {false};
        BitmapSticker editor = new BitmapSticker(activity, new BitmapSticker.UndoListener() {
            @Override public void onUndoStateChanged(boolean enabled) { undo[0] = enabled; }
            @Override public void onRedoStateChanged(boolean enabled) { }
        });
        SmartCropPanel panel = new SmartCropPanel(activity, null);
        panel.setGraffitiView(editor);

        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        Bitmap foreground = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 40; y < 60; y++) {
            for (int x = 40; x < 60; x++) {
                foreground.setPixel(x, y, Color.RED);
            }
        }
        editor.setImageSize(100, 100);
        editor.setSize(100, 100);
        editor.setImageBitmap(picture);
        editor.start();
        editor.enable();
        editor.applyMask(foreground, null, false);
        Rect bounds = new Rect();
        Bitmap cut = editor.getMask(picture, true, bounds);
        assertEquals(new Rect(40, 40, 60, 60), bounds);
        assertEquals(Color.GREEN, cut.getPixel(10, 10));

        // The eraser takes the middle of the cut away.
        panel.selectEraser();
        assertEquals(BitmapSticker.PenType.ERASER, editor.pen);
        tap(editor, 50, 50);
        assertTrue(undo[0]);
        assertEquals(0, Color.alpha(editor.makeBitmap(picture, false).getPixel(50, 50)));

        // The brush paints a part outside the subject back into the cut.
        editor.setPaintSize(10);
        panel.selectHand();
        tap(editor, 10, 10);
        assertEquals(Color.GREEN, editor.makeBitmap(picture, false).getPixel(10, 10));
        editor.getMask(picture, true, bounds);
        assertTrue(bounds.contains(10, 10));

        // Undo takes the brush stroke back.
        editor.undo();
        assertEquals(0, Color.alpha(editor.makeBitmap(picture, false).getPixel(10, 10)));

        // A disabled panel leaves the pen as it is.
        panel.disable();
        panel.selectEraser();
        assertEquals(BitmapSticker.PenType.HAND, editor.pen);

        // Erasing everything leaves no cut.
        panel.enable();
        panel.selectEraser();
        editor.setPaintSize(400);
        tap(editor, 50, 50);
        assertFalse(editor.isOutsideDraw());
        assertNull(editor.getMask(picture, true, bounds));
    }
}
