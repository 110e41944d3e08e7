package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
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
import android.view.ViewGroup;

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

import app.camera.effects.EffectPanelFragment;
import app.cutout.photo.editor.edit.panel.adjust.AdjustPanel;
import app.cutout.photo.editor.edit.panel.hue.HuePanel;
import app.drawing.layers.LayerGroup;

/**
 * The cutout editor opened from its deep link: after the cut, the menu's hue and adjust entries
 * change the subject's colours on the canvas and in the saved picture, and the defocus entry blurs
 * the background through the blur tool (RenderScript, which does not blur on the host).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutHueAdjustDefocusTest {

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
        photo.eraseColor(Color.WHITE);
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

    @Test
    public void hueAndAdjustSlidersRecolourTheSubjectAndTheSaveKeepsIt() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        LayerGroup cut = activity.page.selectedSticker;

        // Hue: its one slider at 3/4 turns the red subject's hue by 90 degrees.
        assertTrue(openTab(activity, 22021) != null);
        HuePanel hue = activity.page.stickerMenuView.huePanel;
        assertEquals(1, hue.adapter.getItemCount());
        hue.seekBarController.getOnChange().invoke(8, 1.5f, 75f);
        assertEquals(1.5f, cut.getAdjustments().hue, 0.001f);
        hue.rootView.findViewById(R.id.jf).performClick();

        // Adjust: brightness up on top of the hue.
        openTab(activity, 22024);
        AdjustPanel adjust = activity.page.stickerMenuView.adjustPanel;
        assertEquals(3, adjust.adapter.getItemCount());
        adjust.seekBarController.getOnChange().invoke(0, 1.2f, 60f);
        assertEquals(1.2f, cut.getAdjustments().brightness, 0.001f);
        assertEquals(1.5f, cut.getAdjustments().hue, 0.001f);
        adjust.rootView.findViewById(R.id.jf).performClick();

        Bitmap saved = save(activity);
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Red turned to green by the hue, and lighter than the hue alone (about 0x5a) by the brightness.
        assertTrue(Integer.toHexString(centre), Color.red(centre) < 100 && Color.green(centre) > 120);
        int corner = saved.getPixel(1, 1);
        assertTrue(Integer.toHexString(corner), Color.red(corner) > 240 && Color.green(corner) > 240);
    }

    @Test
    public void cancelPutsTheSubjectBackAndDefocusBlursTheBackground() throws Exception {
        CutoutEditActivity activity = openOnSubject();
        LayerGroup cut = activity.page.selectedSticker;

        openTab(activity, 22021);
        HuePanel hue = activity.page.stickerMenuView.huePanel;
        hue.seekBarController.getOnChange().invoke(8, 1.5f, 75f);
        hue.rootView.findViewById(R.id.anq).performClick();
        assertEquals(1f, cut.getAdjustments().hue, 0.001f);

        // Defocus: the first blur type blurs the background behind the cut at the bar's strength.
        ViewGroup view = openTab(activity, 22018);
        EffectPanelFragment defocus = activity.page.stickerMenuView.defocusPanel;
        assertTrue(view == defocus.contentView);
        Bitmap before = ((StickerView) activity.page.stickerEditView.getStickerView()).bm;
        defocus.recyclerView.measure(0, 0);
        defocus.recyclerView.layout(0, 0, 1000, 200);
        defocus.recyclerView.getChildAt(1).performClick();
        defocus.firstSeekBar.setProgress(20);
        camera.focus.EdgeState background = activity.page.stickerEditView.getBackgroundLayerElement();
        assertEquals(1, background.params.type);
        assertEquals(20, background.params.size);
        assertNotSame(before, ((StickerView) activity.page.stickerEditView.getStickerView()).bm);
        assertTrue(activity.page.stickerEditView.getStickerView().getLayersList().contains(cut));
    }
}
