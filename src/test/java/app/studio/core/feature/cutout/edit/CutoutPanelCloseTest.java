package app.studio.core.feature.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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

import app.cutout.photo.editor.edit.panel.composite.CompositePanel;
import app.ui.lifecycle.BasePage;
import valrirel.CutoutEditActivity;

/**
 * The cutout editor opened from its deep link: each tool panel's tick and X show and close it (the
 * editor's menu stays), and Back closes an open panel, putting its change back, before a second Back leaves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutPanelCloseTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static CutoutEditActivity openOnSubject() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        new Canvas(photo).drawBitmap(subject, 25, 25, null);
        File file = new File(application.getCacheDir(), "close.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/cut_edit?cut_mode=group_photo"))
                .setClass(application, CutoutEditActivity.class);
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, link).setup().visible().get();
        activity.onActivityResult(1015, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> activity.page.selectedSticker != null);
        return activity;
    }

    /** A tap on the cut subject: the tabs give its layer's menu. */
    static void tapSubject(CutoutEditActivity activity) {
        float[] point = {15, 15};
        activity.page.selectedSticker.getMatrix().mapPoints(point);
        View canvas = (View) activity.page.stickerEditView.getStickerView();
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, point[0], point[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger's tap at the middle of where the view shows on the window, past the panels' double-tap guard. */
    public static void tap(Activity activity, View view) {
        app.camera.order.ScanThrottle.lastAllowTime = 0;
        app.camera.order.ScanThrottle.lastTimedAllowTime = 0;
        assertTrue(view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth()
                && at[1] + view.getHeight() <= window.getHeight());
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps the shown menu's tab of the entry through the window, the tab strip swiped to it first; its page. */
    static BasePage tapTab(CutoutEditActivity activity, int entry) {
        for (int i = 0; i < activity.page.tabs.size(); i++) {
            BasePage page = (BasePage) activity.page.tabs.get(i);
            if (page.getState().id == entry) {
                View tab = activity.page.menuTabs.getChildAt(i);
                ((View) activity.page.menuTabs.getParent()).scrollTo(tab.getLeft(), 0);
                tap(activity, tab);
                return page;
            }
        }
        throw new AssertionError(entry);
    }

    /** Taps the shown menu's tab of the entry; its page, shown. */
    private static BasePage openTab(CutoutEditActivity activity, int entry) {
        BasePage page = tapTab(activity, entry);
        assertTrue(page.contentView.isShown());
        return page;
    }

    /**
     * The entry's panel opened, and its button (tick R.id.anq or X R.id.jf) tapped: an icon button draws
     * its picture, and after the tap the panel is gone, the tabs stay.
     */
    private static void closesWith(CutoutEditActivity activity, int entry, int button) {
        BasePage page = openTab(activity, entry);
        View view = page.contentView.findViewById(button);
        if (view instanceof ImageView) {
            Drawable art = ((ImageView) view).getDrawable();
            assertTrue(art != null && art.isVisible() && !art.getBounds().isEmpty());
        }
        tap(activity, view);
        assertFalse(page.contentView.isShown());
        assertNull(activity.page.shownTool);
        assertTrue(activity.page.menuTabs.isShown());
    }

    @Test
    public void eachPanelsTickAndXShowAndCloseIt() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        // The background's menu: Filter, Mask, Adjust and Effect.
        for (int entry : new int[] {22021, 22024, 22022, 22018}) {
            closesWith(activity, entry, R.id.jf);
            closesWith(activity, entry, R.id.anq);
        }

        // A tapped layer's menu: Overlay's X and tick, the eraser's Done.
        tapSubject(activity);
        closesWith(activity, 22013, R.id.jf);
        closesWith(activity, 22013, R.id.anq);
        closesWith(activity, 22008, R.id.anq);
        assertEquals(0, activity.page.stickerEditView.editMode);
    }

    @Test
    public void backClosesAnOpenPanelPuttingItBackThenLeaves() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        tapSubject(activity);
        // Overlay's Multiply on the cut, then Back: the panel closes and the cut's blend is put back.
        CompositePanel overlay = (CompositePanel) openTab(activity, 22013);
        overlay.selectView.listener.onItemSelected(5);
        assertEquals(19, activity.page.selectedSticker.getEdgeState().blendSettings.blendMode);
        activity.onBackPressed();
        assertFalse(overlay.contentView.isShown());
        app.blend.modes.BlendModeSettings blend = activity.page.selectedSticker.getEdgeState().blendSettings;
        assertTrue(blend == null || blend.blendMode != 19);
        assertFalse(activity.isFinishing());

        // The eraser has no X: Back leaves its mode and closes it.
        BasePage eraser = openTab(activity, 22008);
        assertEquals(2, activity.page.stickerEditView.editMode);
        activity.onBackPressed();
        assertFalse(eraser.contentView.isShown());
        assertEquals(0, activity.page.stickerEditView.editMode);
        assertFalse(activity.isFinishing());

        // With no panel open, Back leaves the editor.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
