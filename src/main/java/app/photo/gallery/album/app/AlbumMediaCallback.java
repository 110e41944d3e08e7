package app.photo.gallery.album.app;

import java.util.ArrayList;

import app.gallery.picture.model.Picture;

/** What the album grid (AlbumMediaFragment2) tells the picker screen that hosts it. */
public interface AlbumMediaCallback {
    void stopLoading();

    /** True when the pick is full, so further pictures can't be added. */
    boolean hasMore();

    void openCamera();

    void onItemSelected(Picture picture);

    void onItemDeleted(Picture picture);

    /** Opens the pictures of the album named name at position. */
    void onAlbumListChanged(ArrayList<Picture> pictures, int position, String name);

    void reload();
}
