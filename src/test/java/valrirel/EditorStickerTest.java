package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.gallery.picker.select.data.LayerStack;
import com.lanlevel.cameraaccts.R;

import app.album.image.SelectionHelper;
import app.data.core.common.DimenUtils;
import app.gallery.picture.model.PictureConfig;
import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.crop.panel.frame.bitmap.AdCallback;
import app.drawing.layers.LayerGroup;
import app.sticker.ui.panel.GridPageFragment;
import app.sticker.ui.panel.ImageLoader2;
import app.sticker.ui.panel.StickerPanelFragment;

/**
 * The photo editor's sticker entry opens the sticker panel; a sticker tapped there is downloaded and
 * put on the photo, dragged by a finger, kept by the panel's apply button, and saved with the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStickerTest {

    @BeforeClass
    @AfterClass
    public static void dropHostSettings() throws Exception {
        // Host settings other tests wrote stay cached for the process; the asset's are read here.
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static MotionEvent touch(long down, int action, float x, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private static int redPixels(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                if (((c >> 16) & 0xFF) > 200 && ((c >> 8) & 0xFF) < 100 && (c & 0xFF) < 100) count++;
            }
        }
        return count;
    }

    @Test
    public void stickerFromThePanelIsPutOnThePhotoMovedAndSaved() throws Exception {
        LocalBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The editor's launch guard refuses a launch 1.5 s after another one (another test's).
        DimenUtils.lastLaunchTime = 0;
        PhotoEditActivity.launchForResult(caller, 7, file.getPath(), "test", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhotoEditActivity screen = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().visible().get();
        screen.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        AdCallback editor = screen.presenter;
        waitFor(() -> editor.forwardBitsO.getBackgroundBitmap() != null);

        // The menu's sticker entry opens the sticker panel on top, with the editor as its host.
        RecyclerView strip = editor.menu.stripList;
        View entry = null;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            if (editor.menu.getAdapter().getItems().get(strip.getChildAdapterPosition(child)).getState().id == 10006) {
                entry = child;
            }
        }
        assertNotNull(entry);
        entry.performClick();
        waitFor(() -> editor.menu.getTopPage() instanceof StickerPanelFragment);
        StickerPanelFragment panel = (StickerPanelFragment) editor.menu.getTopPage();

        // A tapped sticker is downloaded and put on the photo.
        waitFor(() -> panel.viewPager != null && panel.viewPager.getAdapter() != null
                || panel.exceptionLayout.getCurrentState() == ExceptionLayout.LayoutState.ERROR);
        assertEquals(ExceptionLayout.LayoutState.DATA, panel.exceptionLayout.getCurrentState());
        RecyclerView grid = ((GridPageFragment) ((ImageLoader2) panel.viewPager.getAdapter()).getItem(0))
                .getView().findViewById(R.id.and);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        StickerView canvas = (StickerView) editor.forwardBitsO.getStickerView();
        waitFor(() -> canvas.getStickerCount() == 1);
        LayerGroup sticker = (LayerGroup) editor.forwardBitsO.getLayersList().get(0);
        assertEquals("c1", sticker.getEdgeState().key);

        // A finger drags it across the photo.
        float[] centre = {sticker.getBitmap().getWidth() / 2f, sticker.getBitmap().getHeight() / 2f};
        sticker.getMatrix().mapPoints(centre);
        float[] before = new float[9];
        sticker.getMatrix().getValues(before);
        long down = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, centre[0], centre[1]));
        canvas.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, centre[0] + 10, centre[1] + 8));
        canvas.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, centre[0] + 20, centre[1] + 16));
        canvas.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, centre[0] + 20, centre[1] + 16));
        float[] moved = new float[9];
        sticker.getMatrix().getValues(moved);
        // (The canvas beside the open panel is short, so the sticker stops at its edge.)
        assertTrue(moved[Matrix.MTRANS_X] >= before[Matrix.MTRANS_X] + 10);
        assertTrue(moved[Matrix.MTRANS_Y] >= before[Matrix.MTRANS_Y] + 8);

        // The panel's apply button keeps it and closes the panel; the sticker is not free, so the
        // edit needs unlocking before it is saved.
        panel.contentView.findViewById(R.id.anq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.menu.getTopPage() instanceof StickerPanelFragment);
        assertTrue(editor.editState.needsUnlock);

        // A VIP member saves it: the saved photo carries the sticker.
        app.getSharedPreferences("vip_status_sp", Context.MODE_PRIVATE).edit()
                .putInt("key_vip_status", 1)
                .putLong("key_vip_end_time", System.currentTimeMillis() + 3_600_000L).commit();
        screen.findViewById(R.id.anq).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getData().getPath());
        assertNotNull(result);
        assertTrue("sticker pixels in the saved photo", redPixels(result) > 50);
        assertEquals(0, redPixels(photo));
        LocalBackend.stop();
    }

    /** The home Sticker tile's picked photo opens in the editor with its sticker panel open. */
    @Test
    public void theHomeStickerTileOpensTheEditorOnTheStickerPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "tile.png");
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.stickLayout).performClick();
        PictureConfig config = LayerStack.INSTANCE.getTop().getConfig();
        LayerStack.INSTANCE.getStack().clear();
        // The picker hands the picked photo on as it does on a pick.
        DimenUtils.lastLaunchTime = 0;
        new SelectionHelper(config).handlePath(home, file.getPath());
        Intent intent = shadowOf(home).getNextStartedActivity();
        while (!PhotoEditActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        PhotoEditActivity screen = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().visible().get();
        AdCallback editor = screen.presenter;
        waitFor(() -> editor.forwardBitsO.getBackgroundBitmap() != null);
        // The strip clicks the start menu's entry half a second after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> editor.menu.getTopPage() instanceof StickerPanelFragment);
    }
}
