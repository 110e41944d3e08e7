package app.picture.edit.studio.filter.items.crop;

import app.editor.panel.edit.menu.widget.AdjustPanelListener;
import app.filter.preview.OptionsMenu;
import app.ui.lifecycle.BasePage;

/**
 * The menu's adjust entry (id 10002): the editor registers its adjust panel listener under that id. It has no
 * view of its own; choosing it lets the editor open the tool.
 */
public class ConstructorMarker extends BasePage<AdjustPanelListener> {

    /** The menu, which holds the sub-states of this entry (the adjust tools 10201..10206). */
    public final OptionsMenu menu;

    public ConstructorMarker(OptionsMenu menu) {
        this.menu = menu;
    }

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
