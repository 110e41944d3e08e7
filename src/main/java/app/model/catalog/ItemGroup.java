/*
 * Pairs a list of SeriesBook items with an expanded flag; both fields are public and are set only
 * by the constructor here.
 */
package app.model.catalog;

import java.util.List;

import app.display.hdr.device.StringDecryptor;

public class ItemGroup {
    public boolean expanded;
    public List<SeriesBook> items;

    public ItemGroup(boolean expanded, List<SeriesBook> items) {
        this.expanded = expanded;
        this.items = items;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public List<SeriesBook> getItems() {
        return items;
    }

    @Override
    public String toString() {
        // items is appended through the list's own toString, so a null list prints as "null".
        return StringDecryptor.decrypt("") +
                expanded + StringDecryptor.decrypt("") +
                items +
                "}";
    }
}
