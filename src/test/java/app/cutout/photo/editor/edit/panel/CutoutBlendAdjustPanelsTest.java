package app.cutout.photo.editor.edit.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.lanlevel.cameraaccts.R;

import app.cutout.photo.editor.edit.panel.blend.BlendPanel;
import app.cutout.photo.editor.edit.panel.composite.CompositePanel;
import app.cutout.photo.editor.edit.panel.cut.ClearCacheDialog;
import app.ui.page.model.PageState;
import valrirel.CutoutEditActivity;

/**
 * The cutout editor's tool panels opened from its deep link on a cut subject: the overlay entry's
 * blend mode and the adjust entry's brightness change the picture, and Save keeps the change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutBlendAdjustPanelsTest {
    /** The subject's colour: neither channel at an end, so a blend or an adjustment moves it. */
    private static final int SUBJECT = Color.rgb(200, 120, 60);

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The route, the picker and a subject photo: the editor with the subject cut onto its canvas. */
    private static CutoutEditActivity openOnSubject() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(SUBJECT);
        new Canvas(photo).drawBitmap(subject, 25, 25, null);
        File file = new File(application.getCacheDir(), "panels.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/cut_edit?cut_mode=group_photo"))
                .setClass(application, CutoutEditActivity.class);
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, link).setup().visible().get();
        assertEquals(1015, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).getNextStartedActivity();
        activity.onActivityResult(1015, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> activity.page.selectedSticker != null);
        return activity;
    }

    /** Save as a member (the cutout save is locked for others): the saved picture. */
    private static Bitmap save(CutoutEditActivity activity) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("vip_status_sp", Context.MODE_PRIVATE).edit()
                .putInt("key_vip_status", 1)
                .putLong("key_vip_end_time", System.currentTimeMillis() + 3_600_000L).commit();
        app.camera.order.ScanThrottle.lastTimedAllowTime = 0;
        activity.findViewById(R.id.cutout_edit_save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("image_path"));
    }

    /**
     * A touch on the canvas at the subject's point (x, y), held, then dragged down by dy and let go;
     * dy 0 is a tap.
     */
    private static void touch(CutoutEditActivity activity, float x, float y, float dy) {
        float[] point = {x, y};
        activity.page.selectedSticker.getMatrix().mapPoints(point);
        float[] end = {x, y + dy};
        activity.page.selectedSticker.getMatrix().mapPoints(end);
        View canvas = (View) activity.page.stickerEditView.getStickerView();
        long down = android.os.SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        long now = down;
        if (dy != 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            now = android.os.SystemClock.uptimeMillis();
            for (int i = 1; i <= 10; i++) {
                float moveY = point[1] + (end[1] - point[1]) * i / 10;
                canvas.dispatchTouchEvent(MotionEvent.obtain(down, now + i * 20, MotionEvent.ACTION_MOVE, point[0], moveY, 0));
            }
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, now + 50, MotionEvent.ACTION_UP, end[0], end[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int centre(Bitmap picture) {
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    @Test
    public void overlayBlendModeIsDrawnOnTheCutAndSaved() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        // A tap on the subject makes it the layer the tools handle.
        touch(activity, 15, 15, 0);
        // The overlay entry is one of the menu's layer entries (not a tab of the background menu).
        PageState overlay = activity.page.stickerMenuView.getPages(21150).stream()
                .filter(state -> state.id == 22013).findFirst().get();
        CompositePanel panel = (CompositePanel) activity.page.stickerMenuView.getPage(overlay);
        assertNotNull(panel.createView(LayoutInflater.from(activity)));
        // Multiply (the photo list's sixth mode) over the subject's own colour darkens it.
        panel.selectView.listener.onItemSelected(5);
        assertEquals(19, activity.page.selectedSticker.getEdgeState().blendSettings.blendMode);
        int saved = centre(save(activity));
        assertTrue(Integer.toHexString(saved), Color.red(saved) < 180 && Color.green(saved) < 80);
    }

    /**
     * The adjust tab of the menu shown (a tapped layer's own), its first sub-entry, Brightness, its
     * ruler dragged from the middle by part of its width (-0.5: to the left end), then Done. The
     * ruler opens on the entry's value (1, the middle of 0..2), so half its width reaches an end.
     */
    private static void adjustBrightness(CutoutEditActivity activity, float part, float value) {
        int index = 0;
        while (((app.ui.lifecycle.BasePage) activity.page.tabs.get(index)).getState().id != 22022) {
            index++;
        }
        activity.page.menuTabs.getChildAt(index).performClick();
        ClearCacheDialog panel = (ClearCacheDialog) activity.page.tabs.get(index);
        assertEquals(8, panel.adapter.getItemCount());
        // The panel is laid out (the ruler measured) before Brightness is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        TextView brightness = (TextView) panel.recyclerView.getChildAt(0);
        assertEquals("Brightness", brightness.getText().toString());
        drag(activity, brightness, 0);
        drag(activity, panel.seekBar, part);
        assertEquals(value, panel.adjustments.brightness, 0.01f);
        assertEquals("Brightness " + Math.round(value * 50), ((TextView) panel.recyclerView.getChildAt(0)).getText().toString());
        panel.rootView.findViewById(R.id.anq).performClick();
    }

    /** A finger put on the view's middle through the window and moved by part of its width (0: a tap). */
    private static void drag(Activity activity, View view, float part) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x + view.getWidth() * part * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, x + view.getWidth() * part, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adjustBrightnessChangesTheSavedPicture() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        adjustBrightness(activity, -0.5f, 2f);
        int saved = centre(save(activity));
        assertTrue(Integer.toHexString(saved), Color.green(saved) > Color.green(SUBJECT) + 20);
    }

    @Test
    public void adjustRulerRightEndDarkensTheSavedPicture() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        adjustBrightness(activity, 0.5f, 0f);
        int saved = centre(save(activity));
        assertTrue(Integer.toHexString(saved), Color.red(saved) < Color.red(SUBJECT) - 20);
    }

    @Test
    public void eraserStrokeShowsThePhotoThroughTheCut() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        // The tapped subject alone is brightened, so where it is erased the photo shows through.
        touch(activity, 15, 15, 0);
        adjustBrightness(activity, -0.5f, 2f);
        PageState eraser = activity.page.stickerMenuView.getPages(21150).stream()
                .filter(state -> state.id == 22008).findFirst().get();
        BlendPanel panel = (BlendPanel) activity.page.stickerMenuView.getPage(eraser);
        assertNotNull(panel.createView(LayoutInflater.from(activity)));
        ((android.widget.SeekBar) panel.contentView.findViewById(R.id.apz)).setProgress(100);
        // A stroke down through the subject's middle, then Done.
        touch(activity, 15, 5, 20);
        panel.contentView.findViewById(R.id.anq).performClick();
        Bitmap saved = save(activity);
        assertClose(SUBJECT, centre(saved));
        assertTrue(Color.green(saved.getPixel(27, 27)) > Color.green(SUBJECT) + 20);
    }

    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }
}
