package app.editor.core.feature.widget.util.slider;

import app.camera.edit.portrait.menu.common.adapter.Layer;
import app.editor.core.feature.control.shared.ItemListener;
import app.ui.lifecycle.PageContract;

/**
 * The adjust panel's strip of entries: the editors' tool row, under the names the adjust panel
 * uses. A tap chooses the entry, tells the item listener and centres the entry.
 */
public class AdjustAdapter extends Layer {

    public void setItemListener(ItemListener itemListener) {
        setOnItemClick(itemListener::onItemSelected);
    }

    /** Told with the view of the entry just chosen. */
    public void setOnItemCentered(OnSelect onItemCentered) {
        setOnSelect(onItemCentered);
    }

    public void add(PageContract page) {
        addItem(page);
    }

    /** The chosen entry, or null when none is. */
    public PageContract selectedHolder() {
        return items != null && selectedPosition >= 0 && selectedPosition < items.size()
                ? items.get(selectedPosition) : null;
    }
}
