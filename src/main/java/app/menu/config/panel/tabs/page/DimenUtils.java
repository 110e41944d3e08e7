package app.menu.config.panel.tabs.page;

import app.ui.lifecycle.BasePage;

/** The menu's filter tab, of the given kind: it holds its entry's state and has no layout of its own. */
public class DimenUtils extends BasePage<Object> {
    public final int kind;

    public DimenUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
