package app.camera.studio.cutout.edit.util;

import app.cutout.menu.NavigationHistory;
import app.photo.edit.ui.history.record.RenderItem;

/**
 * A step of the cutout background page's history: the background item taken off, with the code
 * of what happened (101 and 103 are template events the page answers).
 */
public class AppContext extends RenderItem {
    public int code;
    public LayerItem layerItem;

    /** The step that takes off the background item the history holds now. */
    public static AppContext of(NavigationHistory history) {
        AppContext step = new AppContext();
        step.layerItem = history.layerItem.layerItem;
        return step;
    }
}
