/*
 * Declares one callback that receives a changed list of items.
 */
package app.ui.preview;

import java.util.List;

public interface ItemListener {
    void onItemsChanged(List<? extends Object> items);
}
