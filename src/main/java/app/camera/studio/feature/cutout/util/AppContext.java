package app.camera.studio.feature.cutout.util;

import app.cutout.edit.LayerController;
import app.cutout.edit.StickerLayer;
import app.cutout.menu.NavigationHistory;
import app.cutout.menu.StickerLayerController;
import app.photo.edit.ui.history.record.RenderItem;

/** The history step of a cutout layer whose picture was cut again. */
public class AppContext extends RenderItem {
    public StickerLayer layer;
    public LayerController controller;
    public int index;

    public static AppContext create(NavigationHistory history, StickerLayer layer, LayerController controller,
                                    StickerLayerController stickerHelper) {
        AppContext step = new AppContext();
        step.layer = layer;
        step.controller = controller;
        step.index = stickerHelper.layers.indexOf(layer);
        return step;
    }
}
