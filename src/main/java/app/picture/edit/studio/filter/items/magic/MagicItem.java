package app.picture.edit.studio.filter.items.magic;

import app.editor.panel.edit.menu.widget.RotatePanelListener;
import app.ui.lifecycle.BasePage;

/**
 * The menu's rotate entry (id 10011): the editor registers its rotate panel listener under that id. It has no
 * view of its own; choosing it lets the editor open the tool.
 */
public class MagicItem extends BasePage<RotatePanelListener> {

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
