package app.cache.entry;

import java.util.List;

/**
 * The items stored at one position of a strategy: row (orientation) and column (serial), both from 1.
 */
public class ItemBatch {
    public final int orientation;
    public final int serial;
    public List<ContentItem> items;

    public ItemBatch(int orientation, int serial) {
        this.orientation = orientation;
        this.serial = serial;
    }

    public List<ContentItem> getItems() {
        return items;
    }

    public void setItems(List<ContentItem> items) {
        this.items = items;
    }
}
