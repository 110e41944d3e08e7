package app.album.adapter.holder;

import java.util.ArrayList;

import app.gallery.picture.model.Picture;

/**
 * Callbacks from album rows; holders receive it when they are created.
 */
public interface AlbumListener {

    void onPictureClick(Picture picture, int i);

    void onPreview(ArrayList<Picture> arrayList, int i);

    void onCameraClick();

    boolean canSelect();

    void onLimitReached();

    void onSelect(Picture picture, int index);

}
