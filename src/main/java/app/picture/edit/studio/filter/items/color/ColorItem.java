package app.picture.edit.studio.filter.items.color;

import app.editor.panel.edit.menu.widget.MosaicPanelListener;
import app.ui.lifecycle.BasePage;

/**
 * The menu's mosaic entry (id 10009): the editor registers its mosaic panel listener under that id. It has no
 * view of its own; choosing it lets the editor open the tool.
 */
public class ColorItem extends BasePage<MosaicPanelListener> {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onViewInflated() {
    }

    @Override
    public void onDetach() {
    }
}
