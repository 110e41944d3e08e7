package app.studio.ui.editor.cutout.util;

import app.drawing.layers.LayerGroup;
import app.studio.core.feature.cutout.util.EditRecord;

/** A history step of the cutout editor: a sticker added at the page index. */
public class HistoryEntry extends EditRecord {
    public static HistoryEntry create(LayerGroup sticker, int pageIndex) {
        return fill(new HistoryEntry(), sticker, pageIndex, TYPE_ADD);
    }
}
