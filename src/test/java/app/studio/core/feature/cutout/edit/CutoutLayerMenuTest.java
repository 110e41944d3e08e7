package app.studio.core.feature.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.cutout.photo.editor.edit.panel.defocus.CanvasBlur;
import app.ui.lifecycle.BasePage;
import app.cutout.photo.editor.edit.panel.composite.CompositePanel;
import valrirel.CutoutEditActivity;

/**
 * The cutout editor opened from its deep link: a tap on the cut subject gives the tabs that layer's
 * menu, whose Overlay tab opens the blend-mode panel; a second tap leaves the background's menu.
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
}
