/*
 * View-host callbacks for loaded pictures, starting a crop from a path, and adding pictures at a
 * position to a sticker.
 */
package presenters;

import java.util.ArrayList;
import java.util.List;

import app.gallery.picture.model.Picture;
import app.ui.loading.ViewHost;

public interface ItemListCallbacks extends ViewHost {

    void onDataLoaded(List<? extends Picture> items);

    void startCrop(String path);

    void onAddToSticker(ArrayList<Picture> pictures, int position);

}
