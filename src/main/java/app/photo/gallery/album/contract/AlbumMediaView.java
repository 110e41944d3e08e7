/*
 * The presenter's calls into the grid: a fresh photo list, a taken photo with its index, and the
 * return from the camera.
 */
package app.photo.gallery.album.contract;

import java.util.List;

import app.gallery.picture.model.Picture;
import presenters.ItemListCallbacks;

/** The album grid as AlbumMediaPresenter drives it. */
public interface AlbumMediaView extends ItemListCallbacks {
    void onPhotosUpdated(List<Object> data);

    void onTakePhotoSelected(Picture picture, int index);

    void onCameraBack();
}
