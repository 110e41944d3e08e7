package app.studio.camera.feature.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import app.model.base.Layer;

/** The stickers placed on the cutout page, in layer order. */
public class StickerHelper {
    public final List<Sticker> stickers = new ArrayList<>();

    /** Where a sticker of the type goes: after the stickers placed so far. */
    public int fetchTemplate(int type) {
        return stickers.size();
    }

    public Layer addSticker(Sticker sticker, int index) {
        int at = Math.min(Math.max(index, 0), stickers.size());
        stickers.add(at, sticker);
        return new Layer(at);
    }
}
