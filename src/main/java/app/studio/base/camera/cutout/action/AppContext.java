package app.studio.base.camera.cutout.action;

import app.cutout.menu.NavigationHistory;
import app.drawing.layers.LayerGroup;
import app.studio.core.feature.cutout.util.EditRecord;

/** A history step of this cutout edit page: the cutout page's edit record for a layer. */
public class AppContext extends EditRecord {
    public static AppContext create(NavigationHistory history, LayerGroup sticker, int layerId, int type) {
        return fill(new AppContext(), sticker, layerId, type);
    }
}
