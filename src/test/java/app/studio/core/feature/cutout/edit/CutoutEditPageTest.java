package app.studio.core.feature.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.studio.core.feature.cutout.menu.StickerView;
import app.ui.camera.feature.edit.contract.CutoutEditHost;
import app.ui.camera.feature.edit.cutout.result.CutoutResult;

/**
 * The cutout edit page as its screen opens it: a picked photo is cut by the cut page over it and
 * the cut lands on the page's sticker canvas as a layer of its own, which the layer list reports.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutEditPageTest {

    private static final class RecordingHost implements CutoutEditHost {
        Integer page;

        @Override public Intent getIntentFor(String requestType, String uniqueId, String adId, boolean loadOk,
                CutoutResult result) {
            return null;
        }

        @Override public void onPageChanged(int current) {
            page = current;
        }
    }

    private static String writePicture(FragmentActivity activity, String name, int background, int subjectColor)
            throws Exception {
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(background);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(subjectColor);
        new Canvas(picture).drawBitmap(subject, 25, 25, null);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static CutoutEditPage openPage(FragmentActivity activity) {
        CutoutEditPage page = new CutoutEditPage(activity, new StickerView(), null, false);
        View view = page.createView(activity.getLayoutInflater());
        activity.setContentView(view);
        page.attach(new RecordingHost());
        return page;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the cut page's brush view at a point of the picture. */
    private static void touchImage(valrirel.BitmapSticker view, float x, float y) {
        float[] point = {x, y};
        view.imageToView.mapPoints(point);
        touch(view, point[0], point[1] + view.getOffset());
    }

    @Test
    public void pickedPhotoIsCutOntoTheCanvas() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String file = writePicture(activity, "subject.png", Color.WHITE, Color.RED);
        CutoutEditPage page = openPage(activity);
        page.onPickImage(file, false, 0);

        waitFor(() -> page.selectedSticker != null);
        LayerGroup cut = page.selectedSticker;
        assertNotNull(cut);
        assertTrue(page.stickerEditView.getStickerView().getLayersList().contains(cut));
        assertEquals(30, cut.getBitmap().getWidth());
        assertEquals(Color.RED, cut.getBitmap().getPixel(15, 15));
        // The cut page is gone once its cut is delivered, and the page shows the canvas.
        assertEquals(null, page.cutPage);
        assertEquals(View.GONE, page.cutContainer.getVisibility());

        // Tapping the layer selects it through the page's listener.
        page.layerListener.onLayerAction(1, cut);
        Layer current = page.stickerEditView.getStickerView().getSelectedLayer();
        assertEquals(cut, current);
    }

    @Test
    public void eraserAndBrushOnTheCutPageChangeTheCutThatReachesTheCanvas() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String file = writePicture(activity, "subject.png", Color.WHITE, Color.RED);
        CutoutEditPage page = openPage(activity);
        // A pick the cut page keeps open for the brush (the sticker replace pick, type 6).
        page.onPickImage(file, false, 6);
        waitFor(() -> page.cutPage != null && page.cutPage.graffiti != null
                && page.cutPage.graffiti.isOutsideDraw() && page.cutPage.graffiti.getWidth() > 0);
        app.cutout.dialog.CutoutEditActivity cut = page.cutPage;
        assertNotNull(cut);
        assertEquals(null, page.selectedSticker);

        // The eraser takes the middle of the subject away (a smaller brush from the size slider).
        cut.rootView.findViewById(com.lanlevel.cameraaccts.R.id.adq).performClick();
        assertEquals(valrirel.BitmapSticker.PenType.ERASER, cut.graffiti.pen);
        cut.graffiti.setPaintSize(10);
        touchImage(cut.graffiti, 40, 40);
        // The brush paints the picture's top-left corner back into the cut.
        cut.rootView.findViewById(com.lanlevel.cameraaccts.R.id.adr).performClick();
        assertEquals(valrirel.BitmapSticker.PenType.HAND, cut.graffiti.pen);
        touchImage(cut.graffiti, 6, 6);

        // Done hands the edited cut to the page's canvas.
        com.camera.core.feature.util.ClickThrottle.lastClick = -com.camera.core.feature.util.ClickThrottle.INTERVAL;
        cut.rootView.findViewById(com.lanlevel.cameraaccts.R.id.ac7).performClick();
        waitFor(() -> page.selectedSticker != null);
        LayerGroup layer = page.selectedSticker;
        // The cut sits on the scaled photo: its matrix is the photo's moved by the crop offset.
        android.graphics.Matrix inPicture = new android.graphics.Matrix();
        page.stickerEditView.getImageMatrix().invert(inPicture);
        inPicture.preConcat(layer.getMatrix());
        float[] at = new float[9];
        inPicture.getValues(at);
        assertEquals(1f, at[android.graphics.Matrix.MSCALE_X], 0.01f);
        int left = (int) at[android.graphics.Matrix.MTRANS_X];
        int top = (int) at[android.graphics.Matrix.MTRANS_Y];
        Bitmap result = layer.getBitmap();
        assertEquals(0, Color.alpha(result.getPixel(40 - left, 40 - top)));
        assertEquals(Color.RED, result.getPixel(27 - left, 27 - top));
        assertEquals(Color.WHITE, result.getPixel(6 - left, 6 - top));
    }

    @Test
    public void pickedBackgroundGoesUnderTheCut() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CutoutEditPage page = openPage(activity);
        page.onPickImage(writePicture(activity, "subject.png", Color.WHITE, Color.RED), false, 0);
        waitFor(() -> page.selectedSticker != null);
        LayerGroup cut = page.selectedSticker;

        // A picture picked for the background (handed back with the back flag) replaces the
        // canvas under the cut.
        Bitmap background = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.GREEN);
        File file = new File(activity.getCacheDir(), "background.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            background.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.onPickImage(file.getPath(), true, 0);
        Bitmap shown = page.stickerEditView.getBackgroundBitmap();
        assertEquals(60, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(5, 5));
        assertTrue(page.stickerEditView.getStickerView().getLayersList().contains(cut));
        assertEquals(Color.RED, cut.getBitmap().getPixel(15, 15));
    }

    @Test
    public void theCutIsMovedAndScaledByTouch() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CutoutEditPage page = openPage(activity);
        page.onPickImage(writePicture(activity, "subject.png", Color.WHITE, Color.RED), false, 0);
        waitFor(() -> page.selectedSticker != null);
        LayerGroup cut = page.selectedSticker;
        page.layerListener.onLayerAction(1, cut);
        View canvas = (View) page.stickerEditView.getStickerView();
        float[] before = new float[9];
        cut.getMatrix().getValues(before);
        // The cut lands over its subject on the scaled photo: the photo's scale, moved by the crop
        // offset (25, 25) times that scale.
        float[] photo = new float[9];
        page.stickerEditView.getImageMatrix().getValues(photo);
        assertEquals(photo[android.graphics.Matrix.MSCALE_X], before[android.graphics.Matrix.MSCALE_X], 0.01f);
        assertEquals(photo[android.graphics.Matrix.MTRANS_X] + 25 * photo[android.graphics.Matrix.MSCALE_X],
                before[android.graphics.Matrix.MTRANS_X], 0.5f);
        assertEquals(photo[android.graphics.Matrix.MTRANS_Y] + 25 * photo[android.graphics.Matrix.MSCALE_Y],
                before[android.graphics.Matrix.MTRANS_Y], 0.5f);

        // One finger drags the cut 30 px right and 40 px down (beyond the 20 dp snap to the canvas centre).
        long now = android.os.SystemClock.uptimeMillis();
        float half = 15 * before[android.graphics.Matrix.MSCALE_X];
        float x = before[android.graphics.Matrix.MTRANS_X] + half, y = before[android.graphics.Matrix.MTRANS_Y] + half;
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x + 30, y + 40, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x + 30, y + 40, 0));
        float[] moved = new float[9];
        cut.getMatrix().getValues(moved);
        assertEquals(before[android.graphics.Matrix.MTRANS_X] + 30, moved[android.graphics.Matrix.MTRANS_X], 0.5f);
        assertEquals(before[android.graphics.Matrix.MTRANS_Y] + 40, moved[android.graphics.Matrix.MTRANS_Y], 0.5f);

        // Two fingers spread to twice their distance scale it up twice.
        page.layerListener.onLayerAction(1, cut);
        now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent.PointerProperties[] ids = {new android.view.MotionEvent.PointerProperties(),
                new android.view.MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        float cx = moved[android.graphics.Matrix.MTRANS_X] + half, cy = moved[android.graphics.Matrix.MTRANS_Y] + half;
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, cx - 10, cy, 0));
        canvas.dispatchTouchEvent(pinch(now, now + 10, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, cx, cy, 10));
        canvas.dispatchTouchEvent(pinch(now, now + 60, android.view.MotionEvent.ACTION_MOVE, ids, cx, cy, 20));
        float[] scaled = new float[9];
        cut.getMatrix().getValues(scaled);
        assertEquals(2 * moved[android.graphics.Matrix.MSCALE_X], scaled[android.graphics.Matrix.MSCALE_X], 0.05f);
    }

    private static android.view.MotionEvent pinch(long down, long time, int action,
            android.view.MotionEvent.PointerProperties[] ids, float cx, float cy, float half) {
        android.view.MotionEvent.PointerCoords a = new android.view.MotionEvent.PointerCoords();
        a.x = cx - half;
        a.y = cy;
        android.view.MotionEvent.PointerCoords b = new android.view.MotionEvent.PointerCoords();
        b.x = cx + half;
        b.y = cy;
        return android.view.MotionEvent.obtain(down, time, action, 2, ids,
                new android.view.MotionEvent.PointerCoords[] {a, b}, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
