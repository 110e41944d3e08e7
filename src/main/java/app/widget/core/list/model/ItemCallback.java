package app.widget.core.list.model;

import app.gallery.picture.model.Picture;

/** Told when an ad row of a picture list is ready, or failed, with the row's item. */
public interface ItemCallback {
    void onItemLoaded(int position, Picture item);

    void onItemFailed(int position, Picture item, boolean isAdExisted);
}
