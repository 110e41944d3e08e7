/*
 * Callbacks for an item's click and long click, carrying no arguments.
 */
package app.album.bucket.ui;

public interface ItemEventListener {
    void onItemClick();

    void onItemLongClick();
}
