package app.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cartoon.filter.download.Filter;
import app.cutout.core.feature.page.menu.StickerView;
import app.cutout.core.feature.page.model.PageModel;
import app.drawing.layers.LayerGroup;
import app.editor.adjust.UnlockInfo;
import app.edit.layer.FilterItem;
import app.ui.page.model.PageState;
import camera.focus.EdgeState;

/**
 * The cutout background page: an edit notice moves it to state 3, and its filter tool shows a
 * filter on the layer being handled and applies it, remembering it as the background's last one.
 */
@RunWith(RobolectricTestRunner.class)
public class CutoutBackgroundPageTest {

    @After
    public void tearDown() {
        EditNotifier.INSTANCE.subscribers.clear();
    }

    private CutoutBackgroundPage newPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerView editor = new StickerView(activity, null);
        return new CutoutBackgroundPage(activity, editor, null, true);
    }

    @Test
    public void editNoticeMovesThePageToState3() {
        CutoutBackgroundPage page = newPage();
        assertEquals(3, page.layerCount);
        assertSame(page.stickerView.getNavigationHistory(), page.navigationHistory);

        EditNotifier.INSTANCE.notifyEdited();

        assertEquals(3, page.pageState);
    }

    @Test
    public void filterToolShowsThenAppliesTheFilterOnTheBackground() {
        CutoutBackgroundPage page = newPage();
        page.pageModel = new PageModel();
        page.setState(new PageState(21101));
        CutoutToolListener tool = new CutoutToolListener(page);
        tool.onShow();
        Filter filter = new Filter();
        filter.id = 7;
        filter.name = "warm";

        tool.onFilterChanged(filter);
        tool.onStrengthChanged(40);
        tool.onApply();

        FilterItem applied = page.getEditRecord().lastFilterItem;
        assertEquals(7, applied.key);
        assertEquals(0.4f, applied.strength, 0.0001f);
        EdgeState background = page.stickerHelper.getBackgroundLayerElement();
        assertSame(applied, background.filterItem);
        assertTrue(!page.busy);
    }

    @Test
    public void unlockOnABlankLayerLeavesThePageFree() {
        CutoutBackgroundPage page = newPage();
        page.pageModel = new PageModel();
        page.setState(new PageState(21101));
        CutoutToolListener tool = new CutoutToolListener(page);
        tool.onShow();
        Bitmap blank = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        valrirel.StickerView.setSelectedLayerOf((valrirel.StickerView) page.stickerHelper.getStickerView(),
                new LayerGroup(new EdgeState(), blank));

        assertFalse(tool.onUnlockSelected(new UnlockInfo()));

        assertFalse(page.busy);
    }
}
