package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.lanlevel.cameraaccts.R;

import app.backend.LocalBackend;
import app.camera.effects.EffectPanelFragment;
import app.filter.panel2.PhotoViewHolder;
import app.cutout.photo.editor.edit.panel.adjust.AdjustPanel;
import app.cutout.photo.editor.edit.panel.hue.HuePanel;
import app.cartoon.filter.download.Filter;
import androidx.recyclerview.widget.RecyclerView;
import standin.face.SharedFaceServer;
import app.drawing.layers.LayerGroup;

/**
 * The cutout editor opened from its deep link: after the cut, the menu's filter entry (22021) puts
 * the chosen filter on the background (the background's menu) or on the tapped cut (its layer
 * menu), drawn through the filter's colour table into its bitmap;
 * the mask entry (22024) lays the material server's mask over the background in the saved picture,
 * and the defocus entry blurs the background through the blur tool (RenderScript, which does not
 * blur on the host).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutFilterMaskDefocusTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static CutoutEditActivity openOnSubject() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        new Canvas(photo).drawBitmap(subject, 25, 25, null);
        File file = new File(application.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/cut_edit?cut_mode=group_photo"))
                .setClass(application, CutoutEditActivity.class);
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, link).setup().visible().get();
        shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        activity.onActivityResult(1015, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> activity.page.selectedSticker != null);
        return activity;
    }

    /** Taps the menu's tab of the entry and hands back its page's view. */
    private static ViewGroup openTab(CutoutEditActivity activity, int entry) {
        for (int i = 0; i < activity.page.tabs.size(); i++) {
            if (((app.ui.lifecycle.BasePage) activity.page.tabs.get(i)).getState().id == entry) {
                activity.page.menuTabs.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return (ViewGroup) activity.page.menuPage.getChildAt(0);
            }
        }
        throw new AssertionError(entry);
    }

    private static Bitmap save(CutoutEditActivity activity) throws Exception {
        activity.getSharedPreferences("vip_status_sp", android.content.Context.MODE_PRIVATE).edit()
                .putInt("key_vip_status", 1)
                .putLong("key_vip_end_time", System.currentTimeMillis() + 3_600_000L).commit();
        app.camera.order.ScanThrottle.lastTimedAllowTime = 0;
        activity.findViewById(R.id.cutout_edit_save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("image_path"));
    }

    @After
    public void dropHostSettings() throws Exception {
        SharedFaceServer.dropFromApp();
    }

    /** The panel's apply (R.id.anq) or cancel (R.id.jf) button, past the double-tap guard. */
    private static void tap(android.view.View root, int id) {
        app.camera.order.ScanThrottle.lastAllowTime = 0;
        app.camera.order.ScanThrottle.lastTimedAllowTime = 0;
        root.findViewById(id).performClick();
    }

    /** A finger's tap through the window at the middle of where the view shows, past the double-tap guard. */
    private static void touch(Activity activity, View view) {
        app.camera.order.ScanThrottle.lastAllowTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the named filter's cell in the filter panel's list. */
    private static void touchFilter(CutoutEditActivity activity, HuePanel panel, String name) throws Exception {
        RecyclerView list = panel.filterLayout.recyclerView;
        waitFor(() -> list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((PhotoViewHolder) list.getChildViewHolder(list.getChildAt(i))).boundFilter.name)) {
                touch(activity, list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void filterOnTheBackgroundsMenuFiltersTheBackgroundAndCancelKeepsTheAppliedOne() throws Exception {
        LocalBackend.start();
        try {
            CutoutEditActivity activity = openOnSubject();
            StickerView view = (StickerView) activity.page.stickerEditView.getStickerView();
            camera.focus.EdgeState background = activity.page.stickerEditView.getBackgroundLayerElement();
            Bitmap original = view.bm;

            // Nothing selected: the background's menu; its Filter tab, then Kodak (the store's
            // table warms the picture: less blue), applied.
            int tab = 0;
            while (((app.ui.lifecycle.BasePage) activity.page.tabs.get(tab)).getState().id != 22021) {
                tab++;
            }
            // The tab bar is swiped along to the Filter tab.
            View filterTab = activity.page.menuTabs.getChildAt(tab);
            ((View) activity.page.menuTabs.getParent()).scrollTo(filterTab.getLeft(), 0);
            touch(activity, filterTab);
            HuePanel filter = activity.page.stickerMenuView.huePanel;
            touchFilter(activity, filter, "Kodak");
            waitFor(() -> view.bm != original);
            assertEquals(2001, background.filter.key);
            touch(activity, filter.rootView.findViewById(R.id.anq));
            assertEquals(2001, background.filterItem.key);
            Bitmap applied = view.bm;

            // Opened again, Fuji is shown and cancelled: Kodak stays, on the background and in the
            // saved picture, and the cut is not filtered.
            touch(activity, filterTab);
            touchFilter(activity, filter, "Fuji");
            waitFor(() -> view.bm != applied);
            assertEquals(2002, background.filter.key);
            touch(activity, filter.rootView.findViewById(R.id.jf));
            assertEquals(2001, background.filter.key);
            assertSame(applied, view.bm);
            Bitmap saved = save(activity);
            int corner = saved.getPixel(2, 2);
            int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
            assertTrue(Integer.toHexString(corner), Color.blue(corner) < 235 && Color.red(corner) < 60);
            assertTrue(Integer.toHexString(centre), Color.red(centre) > 240 && Color.blue(centre) < 20);
        } finally {
            LocalBackend.stop();
        }
    }

    @Test
    public void filterEntryDrawsTheChosenFilterOnTheCutAndCancelKeepsTheAppliedOne() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        LayerGroup cut = activity.page.selectedSticker;
        Bitmap original = cut.getBitmap();

        // The filter panel's list hands a filter over (its table swaps red and green); its bar sets
        // the strength, and the cut's bitmap is drawn from the unfiltered one through the table.
        File table = new File(RuntimeEnvironment.getApplication().getFilesDir(), "swap.cube");
        java.nio.file.Files.write(table.toPath(), ("LUT_3D_SIZE 2\n0 0 0\n0 1 0\n1 0 0\n1 1 0\n"
                + "0 0 1\n0 1 1\n1 0 1\n1 1 1\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // A tap on the cut gives the tabs its layer menu.
        float[] point = {15, 15};
        cut.getMatrix().mapPoints(point);
        View canvas = (View) activity.page.stickerEditView.getStickerView();
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, point[0], point[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        openTab(activity, 22021);
        HuePanel filter = activity.page.stickerMenuView.huePanel;
        Filter chosen = new Filter();
        chosen.id = 7;
        chosen.onLineFilterPath = table.getAbsolutePath();
        filter.filterLayout.filterClickListener.onResult(0, chosen);
        waitFor(() -> cut.getBitmap() != original);
        Bitmap shown = cut.getBitmap();
        filter.seekBar.setProgress(40);
        waitFor(() -> cut.getBitmap() != shown);
        assertEquals(7, cut.getEdgeState().filter.key);
        assertEquals(0.4f, cut.getEdgeState().filter.strength, 0.001f);
        tap(filter.rootView, R.id.anq);
        assertEquals(7, cut.getEdgeState().filterItem.key);
        Bitmap applied = cut.getBitmap();

        // Opened again, another filter (nothing to draw: the unfiltered cut) is shown and
        // cancelled: the applied one stays, on the cut and in the saved picture.
        openTab(activity, 22021);
        Filter other = new Filter();
        other.id = 9;
        filter.filterLayout.filterClickListener.onResult(0, other);
        assertEquals(9, cut.getEdgeState().filter.key);
        waitFor(() -> cut.getBitmap() == original);
        tap(filter.rootView, R.id.jf);
        assertEquals(7, cut.getEdgeState().filter.key);
        assertSame(applied, cut.getBitmap());
        Bitmap saved = save(activity);
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Integer.toHexString(centre), Color.red(centre) < 200 && Color.green(centre) > 60);
    }

    @Test
    public void maskEntryMasksTheBackgroundWithTheServersMaterial() throws Exception {
        SharedFaceServer.useInApp();
        CutoutEditActivity activity = openOnSubject();

        openTab(activity, 22024);
        AdjustPanel mask = activity.page.stickerMenuView.adjustPanel;
        assertEquals(5, activity.page.stickerEditView.editMode);
        waitFor(() -> mask.exceptionLayout.getCurrentState() == ExceptionLayout.LayoutState.DATA);
        RecyclerView list = mask.spiralTabView.findViewById(R.id.anc);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        list.getChildAt(0).performClick();
        waitFor(() -> activity.page.stickerEditView.getStickerView().getBackgroundLayerMask() != null);
        tap(mask.rootView, R.id.anq);
        assertEquals(0, activity.page.stickerEditView.editMode);

        Bitmap saved = save(activity);
        // The material's opaque left half lies over the blue background; the cut stays on top.
        int left = saved.getPixel(2, saved.getHeight() / 2);
        int right = saved.getPixel(saved.getWidth() - 3, saved.getHeight() / 2);
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Integer.toHexString(left), Color.red(left) > 240 && Color.blue(left) > 240);
        assertTrue(Integer.toHexString(right), Color.red(right) < 20 && Color.blue(right) > 240);
        assertTrue(Integer.toHexString(centre), Color.red(centre) > 240 && Color.blue(centre) < 20);
    }

    /**
     * A finger on the window at the view's place: down at the given share of its width, moved to
     * the next share (if any), then up.
     */
    private static void touch(CutoutEditActivity activity, android.view.View view, float... along) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        android.view.View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight());
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        float x = at[0] + view.getWidth() * along[0];
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i < along.length; i++) {
            x = at[0] + view.getWidth() * along[i];
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps the menu's Effect tab (22018) where it shows and hands back the panel. */
    private static EffectPanelFragment openEffect(CutoutEditActivity activity) {
        for (int i = 0; i < activity.page.tabs.size(); i++) {
            if (((app.ui.lifecycle.BasePage) activity.page.tabs.get(i)).getState().id == 22018) {
                touch(activity, activity.page.menuTabs.getChildAt(i), 0.5f);
                return activity.page.stickerMenuView.defocusPanel;
            }
        }
        throw new AssertionError(22018);
    }

    @Test
    public void effectPanelBlursTheBackgroundBelowTheCanvasAndCancelDropsIt() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        LayerGroup cut = activity.page.selectedSticker;
        camera.focus.EdgeState background = activity.page.stickerEditView.getBackgroundLayerElement();

        // The blur type from the list and a drag on its bar blur the background behind the cut;
        // the panel sits under the canvas with the tabs and Save still in view.
        EffectPanelFragment effect = openEffect(activity);
        assertTrue(activity.page.menuPage.getChildAt(0) == effect.contentView);
        Bitmap before = ((StickerView) activity.page.stickerEditView.getStickerView()).bm;
        touch(activity, effect.recyclerView.getChildAt(1), 0.5f);
        touch(activity, effect.firstSeekBar, 0.5f, 0.3f, 0.2f);
        assertEquals(1, background.params.type);
        assertEquals(20, background.params.size, 3);
        assertNotSame(before, ((StickerView) activity.page.stickerEditView.getStickerView()).bm);
        assertTrue(activity.page.stickerEditView.getStickerView().getLayersList().contains(cut));
        int[] panel = new int[2];
        effect.contentView.getLocationInWindow(panel);
        int[] save = new int[2];
        activity.findViewById(R.id.cutout_edit_save).getLocationInWindow(save);
        assertTrue(panel[1] > save[1] + activity.findViewById(R.id.cutout_edit_save).getHeight());
        assertTrue(activity.page.menuTabs.getHeight() > 0);
        assertTrue(activity.page.menuTabs.isShown());

        // Cancel puts back the background's blur from before; opened again, apply keeps the new one.
        touch(activity, effect.cancelButton, 0.5f);
        assertEquals(0, background.params.type);
        effect = openEffect(activity);
        touch(activity, effect.recyclerView.getChildAt(3), 0.5f);
        touch(activity, effect.recyclerView.getChildAt(1), 0.5f);
        touch(activity, effect.hiddenArea, 0.5f);
        assertEquals(1, background.params.type);
        assertEquals(0, activity.page.stickerEditView.editMode);
    }
}
