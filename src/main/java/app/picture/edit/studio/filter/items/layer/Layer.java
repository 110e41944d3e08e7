package app.picture.edit.studio.filter.items.layer;

import app.editor.panel.edit.menu.widget.CurvesPanelListener;
import app.ui.lifecycle.BasePage;

/**
 * The menu's curves entry (id 10012): the editor registers its curves panel listener under that id. It has no
 * view of its own; choosing it lets the editor open the tool.
 */
public class Layer extends BasePage<CurvesPanelListener> {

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
