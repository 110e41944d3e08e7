package app.menu.config.panel.tabs.config;

import app.editor.adjust.ImageAdjustments;
import app.menu.config.panel.tabs.sections.AppConfig;
import app.ui.adjust.AdjustPanel;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/**
 * The menu's adjust tab: the adjust panel over the entries the menu lists below the tab, each
 * entry's page made by the menu.
 */
public class ImageLoader2 extends AdjustPanel {
    public final AppConfig menu;

    public ImageLoader2(AppConfig menu) {
        super(new app.editor.core.feature.adjust.common.AppConfig() {
            @Override
            public PageContract pageFor(PageState state) {
                return menu.createView(state);
            }

            @Override
            public ImageAdjustments getAdjustments(PageState state) {
                return null;
            }
        });
        this.menu = menu;
    }

    /** The tab's state, with the menu's entries below it. */
    @Override
    public void bind(PageState state) {
        state.pages = menu.getStates(state.id);
        super.bind(state);
    }
}
