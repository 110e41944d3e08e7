package app.studio.photo.feature.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cutout.menu.NavigationHistory;
import app.studio.photo.feature.cutout.menu.MenuHelper;
import app.studio.photo.feature.cutout.snapshot.AppContext;
import app.studio.photo.feature.cutout.snapshot.LayerChange;
import app.studio.photo.feature.style.LayerStyle;
import app.tile.snapshot.ImageTaskHelper;
import camera.focus.EdgeState;
import valrirel.StickerEditView3;

/** Undo and redo of the photo cutout page's recorded edits. */
@RunWith(RobolectricTestRunner.class)
public class CutoutEditPageTest {

    private static CutoutEditPage page() {
        CutoutEditPage page = new CutoutEditPage();
        page.stickerView = new StickerEditView3(RuntimeEnvironment.getApplication(), null);
        page.navigationHistory = new NavigationHistory();
        page.menuHelper = new MenuHelper();
        return page;
    }

    @Test
    public void undoingALayerEditRestoresThePictureStyleAndLayers() {
        CutoutEditPage page = page();
        page.styles.put("warm", "Warm");
        Layer layer = new Layer();
        layer.type = 5;
        page.stickerHelper.layers.add(layer);

        ImageTaskHelper before = ImageTaskHelper.create();
        before.type = 1;
        before.mask = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        before.secondary = new LayerStyle();
        before.secondary.key = "warm";
        before.secondary.id = "s1";
        before.secondary.flag = true;
        EdgeState change = new EdgeState();
        change.secondary = new EdgeState();
        change.secondary.type = 5;
        change.primary = new EdgeState();
        AppContext edit = new AppContext();
        edit.type = 0x67;
        edit.layer = new LayerChange();
        edit.layer.type = before;
        edit.layer.secondary = ImageTaskHelper.create();
        edit.layer.primary.add(change);

        page.applyRenderer(edit, true);

        assertSame(before, page.boundState);
        assertNotSame(before, page.navigationHistory.primary);
        assertSame(before.mask, page.navigationHistory.primary.buildMask());
        assertEquals("Warm", page.editLayer.key);
        assertEquals("s1", page.editLayer.styleId);
        assertTrue(page.editLayer.flag);
        assertSame(edit, page.lastEvent);
        // The undo side of the layer's edge state goes back on the layer of its kind.
        assertSame(change.secondary, layer.state);
        assertSame(change.secondary, page.navigationHistory.edges.get(0));
    }

    @Test
    public void redoingAStyleChangeAppliesItsNewSide() {
        CutoutEditPage page = page();
        EdgeState change = new EdgeState();
        change.type = 1;
        change.primary = new EdgeState();
        change.primary.primary = new EdgeState();
        change.primary.primary.key = "cool";
        page.styles.put("cool", "Cool");
        AppContext edit = new AppContext();
        edit.type = 0x66;
        edit.secondary = change;

        page.applyRenderer(edit, false);

        assertSame(change.primary.primary, page.menuHelper.selected);
        assertEquals("Cool", page.menuHelper.selectedName);
        assertEquals(1, page.tracker.changes.size());
    }
}
