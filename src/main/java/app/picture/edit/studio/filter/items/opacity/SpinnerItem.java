package app.picture.edit.studio.filter.items.opacity;

import app.editor.panel.edit.menu.widget.SpiralPanelListener;
import app.ui.lifecycle.BasePage;

/**
 * The menu's spiral entry (id 10015): the editor registers its spiral panel listener under that id. It has no
 * view of its own; choosing it lets the editor open the tool.
 */
public class SpinnerItem extends BasePage<SpiralPanelListener> {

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
