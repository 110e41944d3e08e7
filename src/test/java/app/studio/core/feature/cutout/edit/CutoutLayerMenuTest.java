package app.studio.core.feature.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import app.cutout.photo.editor.edit.panel.defocus.CanvasBlur;
import app.drawing.layers.Layer;
import app.ui.lifecycle.BasePage;
import app.cutout.photo.editor.edit.panel.composite.CompositePanel;
import valrirel.CutoutEditActivity;

/**
 * The cutout editor opened from its deep link: a tap on the cut subject gives the tabs that layer's
 * menu, whose Overlay tab opens the blend-mode panel and whose Copy, Move Up, Move Down and Save act at
 * once; a second tap leaves the background's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutLayerMenuTest {

    private static List<String> tabTitles(CutoutEditActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.page.menuTabs.getChildCount(); i++) {
            titles.add(((TextView) activity.page.menuTabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aTappedSubjectGetsItsLayerMenuWithTheOverlayTab() throws Exception {
        CutoutEditActivity activity = CutoutPanelCloseTest.openOnSubject();
        // Nothing selected: the background's menu, with neither the overlay nor the eraser.
        assertFalse(tabTitles(activity).contains("Overlay"));

        CutoutPanelCloseTest.tapSubject(activity);
        List<String> titles = tabTitles(activity);
        assertTrue(titles.toString(), titles.contains("Eraser"));
        int overlay = titles.indexOf("Overlay");
        activity.page.menuTabs.getChildAt(overlay).performClick();
        CompositePanel panel = (CompositePanel) activity.page.tabs.get(overlay);
        assertEquals(1, activity.page.menuPage.getChildCount());
        assertEquals(panel.rootView, activity.page.menuPage.getChildAt(0));
        // The layer menu's Effect tab blurs the tapped layer, not the background.
        CanvasBlur blur = (CanvasBlur) ((BasePage) activity.page.tabs.get(titles.indexOf("Effect"))).getOperation();
        assertSame(activity.page.stickerEditView.getHandingLayer().getEdgeState(), blur.element());

        // A second tap lets the subject go: the background's menu again.
        CutoutPanelCloseTest.tapSubject(activity);
        assertFalse(tabTitles(activity).contains("Overlay"));
    }

    @Test
    public void theLayerMenusCopyMoveUpMoveDownAndSaveActOnTheTappedSubject() throws Exception {
        CutoutEditActivity activity = CutoutPanelCloseTest.openOnSubject();
        CutoutPanelCloseTest.tapSubject(activity);
        app.brush.StickerView canvas = activity.page.stickerEditView.getStickerView();
        List<Layer> layers = canvas.getLayersList();
        Layer subject = canvas.getHandingLayer();

        // Copy: a second subject 20 px to the lower right, under the first (index 0 is drawn on top), handled.
        CutoutPanelCloseTest.tapTab(activity, 22026);
        assertEquals(2, layers.size());
        Layer copy = layers.get(1);
        assertSame(copy, canvas.getHandingLayer());
        Matrix moved = new Matrix(subject.getMatrix());
        moved.postTranslate(20, 20);
        assertEquals(moved, copy.getMatrix());

        // Move Up draws the copy on top, Move Down under the subject again.
        CutoutPanelCloseTest.tapTab(activity, 22011);
        assertSame(copy, layers.get(0));
        CutoutPanelCloseTest.tapTab(activity, 22012);
        assertSame(copy, layers.get(1));

        // Save ends as the Save button's does (for a member; the cutout save is locked for others): the
        // result page with the saved picture, the copy in it past the subject's lower-right corner.
        RuntimeEnvironment.getApplication().getSharedPreferences("vip_status_sp", Context.MODE_PRIVATE).edit()
                .putInt("key_vip_status", 1)
                .putLong("key_vip_end_time", System.currentTimeMillis() + 3_600_000L).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        float[] corner = {subject.getWidth() - 2, subject.getHeight() - 2};
        copy.getMatrix().mapPoints(corner);
        Matrix toPhoto = new Matrix();
        canvas.getImageMatrix().invert(toPhoto);
        toPhoto.mapPoints(corner);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the picker that opened the editor
        }
        CutoutPanelCloseTest.tapTab(activity, 22009);
        CutoutPanelCloseTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("image_path"));
        int pixel = saved.getPixel((int) corner[0], (int) corner[1]);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }
}
