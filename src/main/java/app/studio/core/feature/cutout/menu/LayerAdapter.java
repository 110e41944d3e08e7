package app.studio.core.feature.cutout.menu;

import app.ui.camera.feature.edit.contract.CutoutEditHost;

/**
 * The cutout page's layer list: which entry is selected. Every change is told to the screen.
 */
public class LayerAdapter {
    public final CutoutEditHost host;
    public int selectedId;

    public LayerAdapter(CutoutEditHost host) {
        this.host = host;
    }

    public void select(int id) {
        selectedId = id;
        update();
    }

    /** Tells the screen the list changed. */
    public void update() {
        if (host != null) {
            host.onPageChanged(selectedId);
        }
    }
}
