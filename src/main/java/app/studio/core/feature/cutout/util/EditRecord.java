package app.studio.core.feature.cutout.util;

import app.cutout.menu.NavigationHistory;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.LayerGroup;
import app.photo.edit.ui.history.record.RenderItem;

/**
 * One step of the cutout page's edit history: a layer added, deleted or flipped on the page with
 * the given id.
 */
public class EditRecord extends RenderItem {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_FLIP = 3;

    public LayerGroup sticker;
    public int pageId;
    /** Where the layer stood among the controller's layers, for undoing a delete. */
    public int position = -1;
    /** Whether the layer was flipped before the flip. */
    public boolean flipped;

    public static EditRecord createBean(NavigationHistory history, LayerGroup sticker, int pageId, int type) {
        return fill(new EditRecord(), sticker, pageId, type);
    }

    /** Sets the record up as a step of the type for the layer on the page. */
    protected static <T extends EditRecord> T fill(T record, LayerGroup sticker, int pageId, int type) {
        record.type = type;
        record.sticker = sticker;
        record.pageId = pageId;
        return record;
    }

    public static EditRecord createDelete(NavigationHistory history, StickerLayerController controller,
            LayerGroup sticker, int pageId) {
        EditRecord record = createBean(history, sticker, pageId, TYPE_DELETE);
        record.position = controller.layers.indexOf(sticker);
        return record;
    }

    public static EditRecord createFlip(NavigationHistory history, LayerGroup sticker, boolean flipped,
            StickerLayerController controller) {
        EditRecord record = createBean(history, sticker, -1, TYPE_FLIP);
        record.flipped = flipped;
        record.position = controller.layers.indexOf(sticker);
        return record;
    }
}
