package app.studio.camera.feature.cutout.util;

import app.cutout.menu.NavigationHistory;
import app.drawing.layers.LayerGroup;
import app.studio.core.feature.cutout.util.EditRecord;

/** A history step of the camera studio's cutout page: a sticker added on the layer with the index. */
public class AppContext extends EditRecord {
    public static AppContext create(NavigationHistory history, LayerGroup sticker, int index, int type) {
        return fill(new AppContext(), sticker, index, type);
    }
}
