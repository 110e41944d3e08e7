package app.menu.config.panel.tabs.config;

import app.menu.config.panel.tabs.sections.AppConfig;
import app.ui.lifecycle.BasePage;

/**
 * The menu's adjust tab: it keeps the menu that lists its entries, holds its entry's state and has
 * no layout of its own.
 */
public class ImageLoader2 extends BasePage<Object> {
    public final AppConfig menu;

    public ImageLoader2(AppConfig menu) {
        this.menu = menu;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
