/*
 * Callbacks the adapter hands to each holder it creates, covering selection changes, refresh and
 * the multi-select query.
 */
package app.album.adapter.holder;

import java.util.ArrayList;

import app.gallery.picture.model.Picture;

public interface AlbumListener {

    void onPictureSelected(Picture picture, int i);

    void onPicturesSelected(ArrayList<Picture> arrayList, int i);

    void refresh();

    boolean isMultiSelect();

    void onSelectionCleared();

    void onPictureDeselected(Picture picture, int index);

}
