package app.camera.feature.module.cutout.edit;

import android.util.SparseArray;

import app.ui.lifecycle.BasePage;

/** The edit panels by id; an element type has its panel. */
public class PanelManager {
    public final SparseArray<BasePage> panels = new SparseArray<>();
    public BasePage shown;
    public Sticker target;

    /** Type 1 stickers have the sticker panel (1), others the layer panel (5). */
    public int getPanelType(int elementType) {
        return elementType == 1 ? 1 : 5;
    }

    /** The panel for the sticker shows; null when no such panel is registered. */
    public BasePage showPanel(Sticker sticker, int panelId) {
        BasePage panel = panels.get(panelId);
        if (panel != null) {
            target = sticker;
            shown = panel;
            panel.setVisible(true);
        }
        return panel;
    }
}
