package app.menu.config.panel.base.nav;

import java.util.List;

import app.menu.config.panel.tabs.tools.Layer;

/** A menu of tabs: the layer tab it holds, and the entries below each tab. */
public abstract class AdContent {
    public Layer layer;

    /** The entries below the tab with this id, or null when it has none. */
    public abstract List<app.ui.page.model.PageState> getStates(int id);
}
