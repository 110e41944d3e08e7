package app.menu.config.panel.tabs.tools;

import app.ui.lifecycle.BasePage;

/** The menu's layer tab: it holds its entry's state and has no layout of its own. */
public class Layer extends BasePage<Object> {
    @Override
    public int getLayoutId() {
        return 0;
    }
}
