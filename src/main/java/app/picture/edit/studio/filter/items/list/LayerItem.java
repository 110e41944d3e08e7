package app.picture.edit.studio.filter.items.list;

import app.editor.panel.edit.menu.widget.ImagePickPanelListener;
import app.ui.lifecycle.BasePage;

/**
 * The menu's image-pick entry (id 10001): the editor registers its image-pick panel listener under that id. It has no
 * view of its own; choosing it lets the editor open the tool.
 */
public class LayerItem extends BasePage<ImagePickPanelListener> {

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
