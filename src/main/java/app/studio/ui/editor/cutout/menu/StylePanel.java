package app.studio.ui.editor.cutout.menu;

import app.drawing.layers.LayerGroup;

/** The style page of the cutout editor, bound to the layer it styles. */
public class StylePanel {
    public LayerGroup layer;

    public void bind(LayerGroup layer) {
        this.layer = layer;
    }
}
