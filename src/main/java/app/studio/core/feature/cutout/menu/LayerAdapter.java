package app.studio.core.feature.cutout.menu;

import java.util.function.IntConsumer;

import app.ui.camera.feature.edit.contract.CutoutEditHost;

/**
 * The cutout page's layer list and the listener of its menu tabs: which entry is selected. A
 * selection shows that tab; a change of the layers shows the selected tab again.
 */
public class LayerAdapter {
    public final CutoutEditHost host;
    /** None before the first tap on a tab. */
    public int selectedId = -1;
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

    /** The layers changed: the selected tab is shown again. */
    public void update() {
        select(selectedId);
    }
}
