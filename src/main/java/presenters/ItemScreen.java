package presenters;

import java.util.List;

import app.gallery.picture.model.AlbumItem;
import app.ui.loading.ViewHost;

public interface ItemScreen extends ViewHost {
    void onStart();

    void onAlbumSelected(AlbumItem album);

    void onRefresh();

    void onEmpty();

    void onError();

    void onDone();

    void onCancel();

    void onRetry();

    void onClear();

    void onItemRemoved(AlbumItem item);

    /**
     * Because of the wildcard, this list can be read but nothing except null can be added to it.
     */
    void onItemsLoaded(List<? extends AlbumItem> list);

}
