package cutout.makehead.feed;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.cutout.edit.cutout.makehead.feed.operation.bean.AppConfig;
import app.cutout.edit.cutout.render.model.Layer;
import app.cutout.menu.StickerLayerController;
import app.studio.core.feature.cutout.edit.LayerPage;
import app.ui.contract.PageHost;
import app.ui.page.model.PageState;
import camera.focus.EdgeState;

/** The makehead list: outline row, the head layers last to first labelled by their page, the add row. */
@RunWith(RobolectricTestRunner.class)
public class MakeheadListFragmentTest {
    @Test
    public void listsOutlineHeadsAndAddRow() {
        Layer first = new Layer(null, null);
        Layer second = new Layer(null, null);
        StickerLayerController controller = new StickerLayerController(null);
        LayerPage page = new LayerPage();
        page.setState(new PageState(21152));
        controller.pages.put(first, page);
        EdgeState outline = new EdgeState();
        MakeheadListFragment fragment = new MakeheadListFragment();
        fragment.setOperation(new Host(outline, Arrays.asList(first, second), controller));

        fragment.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        List<? extends AppConfig> rows = fragment.adapter.items;
        assertEquals(4, rows.size());
        assertEquals(1, rows.get(0).getType());
        assertEquals(outline, rows.get(0).getEdgeState());
        assertEquals(second, rows.get(1).getPreview());
        assertEquals("Layer", rows.get(1).getTitle());
        assertEquals(first, rows.get(2).getPreview());
        assertEquals("Layer 2", rows.get(2).getTitle());
        assertEquals(3, rows.get(3).getType());
    }

    static class Host implements PageHost {
        final EdgeState selected;
        final List<Layer> layers;
        final StickerLayerController controller;

        Host(EdgeState selected, List<Layer> layers, StickerLayerController controller) {
            this.selected = selected;
            this.layers = layers;
            this.controller = controller;
        }

        public void onShow() {}
        public void onRetry() {}
        public void onSubmit() {}
        public void onPrimaryAction() {}
        public void onSecondaryAction() {}
        public void onTertiaryAction() {}
        public void onOpenSettings() {}
        public void onOpenItem(Layer layer) {}
        public void onRemoveItem(Layer layer) {}
        public void onSelectItem(Layer layer) {}
        public EdgeState getSelected() { return selected; }
        public List<Layer> getLayers() { return layers; }
        public StickerLayerController getThrottle() { return controller; }
    }
}
