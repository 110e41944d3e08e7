package app.camera.core.ui.menu.item;

import app.common.model.MenuInfo;

/** One tool of the editor's menu. */
public class EditMenuItem {
    public final MenuInfo info;

    public EditMenuItem(MenuInfo info) {
        this.info = info;
    }

    public MenuInfo getInfo() {
        return info;
    }
}
