package app.editor.panel.template.common.menu.ad;

import app.core.base.AppConfig;
import app.ui.lifecycle.BasePage;

/**
 * The menu's fill entry (id 10014). It has no view of its own: choosing it lets the editor's
 * presenter fill the layer; it keeps the id of the layer chosen when the menu was filled.
 */
public class AdConfig2 extends BasePage<AppConfig> {

    public int selectedId;

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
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
