package app.cutout.menu;

import java.util.HashMap;
import java.util.Map;

import app.drawing.layers.Layer;
import app.ui.lifecycle.BasePage;

/**
 * Knows which editor page edits which layer of the sticker canvas.
 */
public class StickerLayerController {
    public final Map<Layer, BasePage> pages = new HashMap<>();

    /**
     * The page that edits the layer, or null when no page is open for it.
     */
    public BasePage findPage(Layer layer) {
        return pages.get(layer);
    }
}
