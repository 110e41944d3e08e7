package presenters;

import java.util.ArrayList;

import app.gallery.picture.model.Picture;
import app.ui.preview.ItemListener;

/**
 * Adds the preview of one path, the toggle of one picture and the empty state to the inherited onItemsChanged.
 */
public interface ItemSelectionListener extends ItemListener {

    void showPreview(String path);

    void toggleItem(ArrayList<Picture> pictures, int position);

    void showEmpty();

}
