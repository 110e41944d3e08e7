/*
 * Exercises the photo editor under Robolectric. Each case writes a small PNG, launches the editor
 * through launchForResult as a caller would, builds the editor from the intent the caller started,
 * and polls the main looper until the presenter's background bitmap is loaded. Each tool is
 * reached by casting the edit controller's item for a page state to its panel listener, driven
 * directly, and applied with onStart; the background bitmap's size or pixels are checked after
 * that. The drawing cases run in native graphics mode so pixels are rendered, and the last case
 * feeds non-image bytes.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import com.lanlevel.cameraaccts.R;

import android.view.MotionEvent;
import android.view.View;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.crop.panel.frame.bitmap.AdCallback;
import app.data.core.common.DimenUtils;
import app.editor.panel.edit.menu.widget.AdjustPanelListener;
import app.editor.panel.edit.menu.widget.GraffitiPanelListener;
import app.editor.panel.edit.menu.widget.MosaicPanelListener;
import app.filter.preview.params.AdjustmentValues;
import app.editor.panel.edit.menu.widget.RotatePanelListener;
import app.ui.page.model.PageState;

/**
 * The photo editor, opened for a result as its callers do, rotates the photo and hands the saved file back;
 * its graffiti pen paints on the photo with undo and redo, its mosaic pen blocks it, its adjust panel lightens
 * it; a photo it can't read leaves its tools closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest {

    @Test
    public void rotatedPhotoIsSavedAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage read and write are granted before the editor opens, since saving the rotated
        // photo writes a file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "photo.png");
        // 40 wide and 20 high, so the width going from 40 to 20 shows a quarter turn.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Resets the launch guard's timestamp so a launch from an earlier case doesn't get this
        // one refused.
        DimenUtils.lastLaunchTime = 0;
        PhotoEditActivity.launchForResult(caller, 7, file.getPath(), "test", null);
        // Robolectric only records the started intent; the editor is built from that intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);

        ActivityController<PhotoEditActivity> controller = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
        PhotoEditActivity screen = controller.get();
        AdCallback editor = screen.presenter;
        // The photo loads asynchronously; poll up to 100 times, 20 ms apart, idling the looper,
        // until the background bitmap appears.
        for (int i = 0; i < 100 && editor.forwardBitsO.getBackgroundBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(editor.forwardBitsO.getBackgroundBitmap());
        assertEquals(40, editor.forwardBitsO.getBackgroundBitmap().getWidth());

        // The rotate panel turns the photo a quarter and applies it.
        RotatePanelListener rotate = (RotatePanelListener) screen.editController.getItem(new PageState(10011));
        // The width is checked only after onStart, which applies the panel's change; the new width
        // is the old height, 20.
        rotate.onRotate90();
        rotate.onStart();
        assertEquals(20, editor.forwardBitsO.getBackgroundBitmap().getWidth());

        // Save writes the photo off the UI thread; the screen hands its path back and finishes.
        screen.findViewById(R.id.anq).performClick();
        // Poll up to 200 rounds of 20 ms, about 4 s, until the save has finished the screen.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent's data URI holds the saved file's path; decoding that file checks the
        // turn reached disk: 40x20 in, 20x40 out.
        String saved = shadowOf(screen).getResultIntent().getData().getPath();
        Bitmap result = BitmapFactory.decodeFile(saved);
        assertNotNull(result);
        assertEquals(20, result.getWidth());
        assertEquals(40, result.getHeight());
    }

    /** Opens the editor as its callers do on the file and waits for its photo load to settle. */
    private static PhotoEditActivity open(File file, int tries) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The editor's launch guard refuses a launch 1.5 s after another one (another case's).
        DimenUtils.lastLaunchTime = 0;
        PhotoEditActivity.launchForResult(caller, 7, file.getPath(), "test", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhotoEditActivity screen = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        // tries bounds the wait: 1000 rounds of 20 ms for a readable photo, 100 for the unreadable
        // one, where no bitmap ever appears.
        for (int i = 0; i < tries && screen.presenter.forwardBitsO.getBackgroundBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are 0 with no meta state; the coordinates are in the layer's
        // own frame, which starts at 0,0 after layout.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched.
        event.recycle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graffitiStrokeIsUndoneRedoneAndApplied() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "white.png");
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFFFFFF);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoEditActivity screen = open(file, 1000);
        AdCallback editor = screen.presenter;
        assertNotNull(editor.forwardBitsO.getBackgroundBitmap());

        // A red pen picked in the graffiti panel paints a line across the photo's middle.
        GraffitiPanelListener graffiti = (GraffitiPanelListener) screen.editController.getItem(new PageState(10008));
        // A 4x4 solid red bitmap serves as the pen.
        Bitmap pen = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        pen.eraseColor(0xFFFF0000);
        graffiti.onPenSelected(pen);
        graffiti.setPenSize(6);
        View layer = editor.forwardBitsO.graffitiView;
        // The layer has no size until laid out; 40x40 matches the photo, so touch points line up
        // with its pixels.
        layer.layout(0, 0, 40, 40);
        // A horizontal stroke along y = 20 from x = 2 to 38, so (20,20) lies on it and (20,5) is
        // 15 pixels away, outside a size-6 pen.
        touch(layer, MotionEvent.ACTION_DOWN, 2, 20);
        touch(layer, MotionEvent.ACTION_MOVE, 38, 20);
        touch(layer, MotionEvent.ACTION_UP, 38, 20);
        // Undo must empty the layer's stroke list; redo puts the stroke back, and onStart then
        // applies it to the photo.
        graffiti.undo();
        assertTrue(editor.forwardBitsO.graffitiView.strokes.isEmpty());
        graffiti.redo();
        graffiti.onStart();

        Bitmap result = editor.forwardBitsO.getBackgroundBitmap();
        assertEquals(0xFFFF0000, result.getPixel(20, 20));
        assertEquals(0xFFFFFFFF, result.getPixel(20, 5));
    }

    /** Writes a photo of 1-pixel black and white stripes. */
    private static File stripes(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Even columns are black and odd ones white, so any two horizontal neighbours differ until
        // something blocks them.
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, x % 2 == 0 ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mosaicStrokeBlocksThePhoto() throws Exception {
        PhotoEditActivity screen = open(stripes("mosaic.png"), 1000);
        AdCallback editor = screen.presenter;
        MosaicPanelListener mosaic = (MosaicPanelListener) screen.editController.getItem(new PageState(10009));
        mosaic.preparePen();
        // Style 0 with pen size 8; the stroke along y = 20 covers (20,20) and (21,20) but stays
        // away from row 5.
        mosaic.onStyleSelected(0);
        mosaic.setPenSize(8);
        View layer = editor.forwardBitsO.graffitiView;
        layer.layout(0, 0, 40, 40);
        touch(layer, MotionEvent.ACTION_DOWN, 2, 20);
        touch(layer, MotionEvent.ACTION_MOVE, 38, 20);
        touch(layer, MotionEvent.ACTION_UP, 38, 20);
        mosaic.onStart();

        // Under the stroke two neighbouring stripes now share one block's colour; away from it they still differ.
        Bitmap result = editor.forwardBitsO.getBackgroundBitmap();
        // Neighbouring columns hold different colours in the written photo, so they read alike
        // only where the mosaic replaced the stripes.
        assertEquals(result.getPixel(20, 20), result.getPixel(21, 20));
        assertTrue(result.getPixel(20, 5) != result.getPixel(21, 5));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adjustBrightnessLightensThePhoto() throws Exception {
        PhotoEditActivity screen = open(stripes("adjust.png"), 1000);
        AdCallback editor = screen.presenter;
        AdjustPanelListener adjust = (AdjustPanelListener) screen.editController.getItem(new PageState(10002));
        // Reads the panel's current values so that only brightness changes before they are set
        // back.
        AdjustmentValues values = adjust.getAdjustBean();
        values.brightness = 0.5f;
        adjust.setAdjustBean(values);
        adjust.onStart();

        // The black stripes are lighter; undo takes the step back.
        int black = editor.forwardBitsO.getBackgroundBitmap().getPixel(0, 0);
        // The low byte is the blue channel of pixel (0,0), which starts black at 0 and must rise
        // above 100.
        assertTrue((black & 0xFF) > 100);
        // Undo goes through the editor's button; the idle runs what the click posted, and then
        // pixel (0,0) must read opaque black again.
        editor.undoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF000000, editor.forwardBitsO.getBackgroundBitmap().getPixel(0, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreadablePhotoKeepsTheToolsClosed() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Text bytes that cannot be decoded as an image, so the background bitmap stays null.
            out.write("not a picture".getBytes());
        }
        // A shorter wait than the other cases, since no bitmap ever appears for this file.
        PhotoEditActivity screen = open(file, 100);
        assertEquals(null, screen.presenter.forwardBitsO.getBackgroundBitmap());

        // A tool picked from the strip tells the user the photo isn't ready and opens nothing.
        screen.presenter.menu.selectById(10010);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.ajt), ShadowToast.getTextOfLatestToast());
        assertEquals(null, screen.presenter.menu.getTopPage());
    }
}
