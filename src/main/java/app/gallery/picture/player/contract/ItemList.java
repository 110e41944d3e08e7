/*
 * Contract for a mutable collection of Picture objects with bulk add, sorting, removal, size and
 * emptiness queries, and change notification.
 */
package app.gallery.picture.player.contract;

import java.util.ArrayList;

import app.gallery.picture.model.Picture;

public interface ItemList {
    void add2(Picture picture);
    void addAll(ArrayList<Picture> pictures, int sortOrder, String number_of);

    void clear();
    void notifyChanged();
    void sort();
    void remove(Picture picture);
    int getSize();

    boolean isEmpty();

    boolean isSelectionMode();
}
