package app.studio.core.feature.cutout.menu;

import java.util.function.IntConsumer;

import app.ui.camera.feature.edit.contract.CutoutEditHost;

/**
 * The cutout page's layer list and the listener of its menu tabs: which entry is selected. A
 * selection shows that tab; every change of the list is told to the screen.
 */
public class LayerAdapter {
    public final CutoutEditHost host;
    public int selectedId;
    /** Shows the tab of the given index. */
    public IntConsumer tabs;

    public LayerAdapter(CutoutEditHost host) {
        this.host = host;
    }

    public void select(int id) {
        selectedId = id;
        if (tabs != null) {
            tabs.accept(id);
        }
    }

    /** Tells the screen the list changed. */
    public void update() {
        if (host != null) {
            host.onPageChanged(selectedId);
        }
    }
}
