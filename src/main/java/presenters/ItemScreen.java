/*
 * View-host contract for an album screen: preparing, refreshing, showing and clearing the view,
 * plus selecting, adding and replacing albums and updating the bucket.
 */
package presenters;

import java.util.List;

import app.gallery.picture.model.AlbumItem;
import app.ui.loading.ViewHost;

public interface ItemScreen extends ViewHost {
    void prepareView();

    void selectAlbum(AlbumItem album);

    void refresh();

    void showContent();

    void refreshSelection();

    void onDataLoaded();

    void clearView();

    void resetState();

    void updateBucket();

    void addAlbum(AlbumItem item);

    void setAlbums(List<? extends AlbumItem> list);

}
