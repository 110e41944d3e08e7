package app.studio.ui.editor.cutout.edit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.face.LayerRecord;
import app.drawing.layers.LayerGroup;
import app.ui.page.model.PageState;
import valrirel.StickerEditView3;

/** The stickers of the cutout editor in layer order, each type kept together, with their layer entries. */
public class StickerHelper {
    public final List<LayerGroup> stickers = new ArrayList<>();
    public final Map<LayerGroup, LayerRecord> records = new HashMap<>();
    public final Map<LayerGroup, Integer> kinds = new HashMap<>();

    public int count() {
        return stickers.size();
    }

    /** The slot for a new sticker of the element type: after the last one of the type, or the end. */
    public int typeOf(int elementType) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getEdgeState() != null && stickers.get(i).getEdgeState().type == elementType) {
                return i + 1;
            }
        }
        return stickers.size();
    }

    /** The sticker is listed at the slot; its entry says where it stands. */
    public LayerRecord createPage(LayerGroup sticker, int slot) {
        stickers.add(Math.max(0, Math.min(slot, stickers.size())), sticker);
        LayerRecord record = new LayerRecord(slot);
        records.put(sticker, record);
        refresh();
        return record;
    }

    public void bindSticker(LayerGroup sticker, int pageKind) {
        kinds.put(sticker, pageKind);
    }

    /** The state of the page that shows the sticker: the layer menu (21100) without one, else the sticker's page. */
    public PageState getPageState(StickerEditView3 view, LayerGroup sticker) {
        LayerRecord record = sticker == null ? null : records.get(sticker);
        return new PageState(record == null ? 21100 : 21150 + record.index);
    }

    /** Each entry takes the index its sticker stands at now. */
    public void refresh() {
        for (int i = 0; i < stickers.size(); i++) {
            LayerRecord record = records.get(stickers.get(i));
            if (record != null) {
                record.index = i;
            }
        }
    }
}
