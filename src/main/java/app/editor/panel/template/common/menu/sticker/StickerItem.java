package app.editor.panel.template.common.menu.sticker;

import app.core.base.AppConfig;
import app.ui.lifecycle.BasePage;

/**
 * The menu's sticker entry (id 10003). It has no view of its own: choosing it lets the editor's
 * presenter open the sticker layer.
 */
public class StickerItem extends BasePage<AppConfig> {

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
