package app.common.gallery.core.settings;

/** How many items the album grid's selection takes (1 until a multi-item selection is made). */
public final class ItemCountSettings {
    public static final ItemCountSettings INSTANCE = new ItemCountSettings();

    public int maxItemCount = 1;

    private ItemCountSettings() {
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setMaxItemCount(int count) {
        maxItemCount = count;
    }
}
