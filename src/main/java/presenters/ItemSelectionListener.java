package presenters;

import java.util.ArrayList;

import app.gallery.picture.model.Picture;
import app.ui.preview.ItemListener;

/**
 * Adds messaging, insertion and selection clearing to the inherited onItemsChanged.
 */
public interface ItemSelectionListener extends ItemListener {

    void showMessage(String message);

    void onItemInserted(ArrayList<Picture> pictures, int position);

    void onSelectionCleared();

}
