package app.cutout.photo.editor.edit.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.cutout.photo.editor.edit.callback.AdEventListener2;
import app.cutout.photo.editor.edit.panel.composite.CompositePanel;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.ui.view.preview.PreviewPage;

/**
 * The cutout editor's menu: the entries it lists under a parent, and the panel each entry opens,
 * kept and rebound to the latest state.
 */
@RunWith(RobolectricTestRunner.class)
public class CutoutMenuTest {

    @After
    public void tearDown() {
        StickerView.loaded = false;
    }

    private static List<Integer> ids(List<PageState> states) {
        List<Integer> ids = new ArrayList<>();
        for (PageState state : states) {
            ids.add(state.id);
        }
        return ids;
    }

    @Test
    public void entriesOpenTheirPanels() {
        StickerView menu = new StickerView();

        List<PageState> all = menu.getPages(21150);
        assertEquals(14, all.size());
        assertTrue(ids(all).contains(22026));
        assertSame(menu.getLayerItem(), all.get(12));
        assertSame(menu.getSaveItem(), all.get(13));
        assertEquals(false, ids(menu.getPages(21200)).contains(22026));
        assertEquals(8, menu.getPages(22022).size());
        assertTrue(menu.getPages(1).isEmpty());

        PageState first = new PageState(22013);
        PageState second = new PageState(22013);
        BasePage composite = menu.getPage(first);
        assertTrue(composite instanceof CompositePanel);
        assertSame(composite, menu.getPage(second));
        assertSame(second, composite.getState());

        PageState other = new PageState(23999);
        BasePage preview = menu.getPage(other);
        assertTrue(preview instanceof PreviewPage);
        assertSame(other, preview.getState());
        assertNotSame(preview, menu.getPage(other));
    }

    @Test
    public void brightnessLayerGetsTheViewRegisteredForItsEntry() {
        StickerView menu = new StickerView();
        AdEventListener2 view = new AdEventListener2() { };
        menu.putItemView(22032, view);
        menu.setLocked(true);

        assertSame(view, menu.getBrightnessLayer().item);
        assertTrue(menu.getBrightnessLayer().isVisible());
        assertEquals(22032, menu.getBrightnessLayer().getState().id);
    }
}
