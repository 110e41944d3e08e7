package app.camera.edit.cutout.common.sticker.material.model;

import java.util.List;

/**
 * One group of a category's sticker list, with the stickers it holds.
 */
public class StickerListItem {
    public final int id;
    public final String name;
    public final List<StickerItem> items;

    public StickerListItem(int id, String name, List<StickerItem> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }

    public List<StickerItem> getItems() {
        return items;
    }
}
