/*
 * Pairs a filter item with whether it is chosen, and bind sets both together.
 */
package app.filter.preview.params;

import app.edit.layer.FilterItem;

public class StickerSelection {
    public boolean selected;
    public FilterItem item;

    public void bind(FilterItem item, boolean isSelected) {
        this.item = item;
        this.selected = isSelected;
    }
}
