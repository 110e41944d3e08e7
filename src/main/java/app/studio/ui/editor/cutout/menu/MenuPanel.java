package app.studio.ui.editor.cutout.menu;

import app.drawing.layers.Layer;
import camera.focus.EdgeState;

/** A menu page of the cutout editor; it edits the layer, or the background element, it is given. */
public class MenuPanel {
    public Layer layer;
    public EdgeState background;

    public void setLayers(Layer layer, EdgeState background) {
        this.layer = layer;
        this.background = background;
    }
}
