package app.studio.photo.feature.cutout.edit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.lifecycle.BasePage;
import camera.focus.EdgeState;

/** The cutout page's layers and the edit page each sticker layer is shown with. */
public class StickerHelper {
    public final List<Layer> layers = new ArrayList<>();
    public final Map<Layer, BasePage> fragments = new HashMap<>();

    /** The first layer of the kind; null when the page has none. */
    public Layer findLayer(int type) {
        for (Layer layer : layers) {
            if (layer.type == type) {
                return layer;
            }
        }
        return null;
    }

    public void attachLayer(Layer layer, EdgeState state) {
        layer.state = state;
    }

    public BasePage findFragment(Layer sticker) {
        return fragments.get(sticker);
    }

    /** Drops the edit page and lets it go. */
    public void release(BasePage page) {
        fragments.values().remove(page);
        page.onDestroy();
    }
}
