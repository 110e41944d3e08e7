package app.menu.config.panel.tabs.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.calrilia.template.editor.StripPanel;
import app.ui.page.model.PageState;

/** The editor menu: its four tabs on the strip, in order, and the adjust tab over the eight adjust entries. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void tabsGoOnTheStripAndOnlyTheAdjustTabHasEntries() {
        AppConfig menu = new AppConfig();
        StripPanel strip = new StripPanel(null);
        menu.populate(strip);

        assertEquals(4, strip.getAdapter().selectables.size());
        assertSame(menu.getDimenUtils(), strip.getAdapter().selectables.get(0));
        assertSame(menu.getImageLoader(), strip.getAdapter().selectables.get(1));
        assertSame(menu.layer, strip.getAdapter().selectables.get(3));
        assertEquals(71004, menu.layer.getState().id);
        assertSame(menu, menu.getImageLoader().menu);
        assertEquals(8, menu.getImageLoader().page.pages.size());

        assertNull(menu.getStates(71001));
        List<Integer> ids = new ArrayList<>();
        for (PageState state : menu.getStates(71002)) {
            ids.add(state.id);
        }
        assertEquals(List.of(72001, 72002, 72003, 72004, 72006, 72007, 72008, 72005), ids);
    }
}
