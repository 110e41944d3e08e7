package app.studio.base.camera.cutout.action;

import app.cutout.menu.NavigationHistory;
import app.drawing.layers.LayerGroup;
import app.photo.edit.ui.history.record.RenderItem;

/** A history step of the cutout edit page: a sticker added to, or taken from, a layer. */
public class AppContext extends RenderItem {
    public NavigationHistory history;
    public LayerGroup sticker;
    public int layerId;

    public static AppContext create(NavigationHistory history, LayerGroup sticker, int layerId, int type) {
        AppContext step = new AppContext();
        step.history = history;
        step.sticker = sticker;
        step.layerId = layerId;
        step.type = type;
        return step;
    }
}
