package app.studio.core.feature.cutout.common;

import app.cutout.menu.NavigationHistory;
import app.drawing.layers.Layer;
import app.photo.edit.ui.history.record.RenderItem;
import app.ui.page.model.PageState;

/** The history step of a layer whose picture was replaced in place, from the given state. */
public class HistoryEntry extends RenderItem {
    public Layer layer;
    public PageState state;

    public static HistoryEntry create(NavigationHistory history, Layer layer, PageState state, int type) {
        HistoryEntry entry = new HistoryEntry();
        entry.layer = layer;
        entry.state = state;
        entry.type = type;
        return entry;
    }
}
