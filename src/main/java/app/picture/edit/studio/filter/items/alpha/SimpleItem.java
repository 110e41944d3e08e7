package app.picture.edit.studio.filter.items.alpha;

import app.editor.panel.edit.menu.widget.GraffitiPanelListener;
import app.ui.lifecycle.BasePage;

/**
 * The menu's graffiti entry (id 10008): the editor registers its graffiti panel listener under that id. It has no
 * view of its own; choosing it lets the editor open the tool.
 */
public class SimpleItem extends BasePage<GraffitiPanelListener> {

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
