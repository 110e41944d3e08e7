package app.photo.gallery.album.model;

import app.gallery.picture.model.Picture;

/** Taps on the rows a PageAttachment puts into the album grid. */
public interface PageItemListener {
    void onItemClick(int position, Picture picture, boolean selected);

    void onItemLongClick(int position, Picture picture);
}
