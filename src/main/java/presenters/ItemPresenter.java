/*
 * Extends ItemListener with the host Activity and callbacks for changed data, a bound picture with
 * an integer, an empty state, messages, and pictures inserted at an index.
 */
package presenters;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.gallery.picture.model.Picture;
import app.ui.preview.ItemListener;

public interface ItemPresenter extends ItemListener {
    Activity getActivity();

    void onDataChanged(List<Object> items);

    void onItemBound(Picture picture, int increaseValue);

    void onEmpty();

    void showMessage(String message);

    void onItemInserted(ArrayList<Picture> pictures, int index);

}
